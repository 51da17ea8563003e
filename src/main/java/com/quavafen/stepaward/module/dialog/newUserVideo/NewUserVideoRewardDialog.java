/*
 * Offers a reward video to a new user: the ad worker built in loadAd shows the video as soon as it
 * loads, and its listener passes failure, finished reward and close on to action objects.
 * rewardUser asks the server for the guide reward and stores whether the guide is done; showError
 * puts the message in the title and turns OK into a retry. The one ad worker is replaced on each
 * load and destroyed on dismiss.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.main.model.MainDataRepository;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;

import unnamed.AdWorkerFactory;

/**
 * The new-user reward: a reward video, then the new-user guide reward from the server. A failed
 * load shows its message and offers a retry.
 */
public class NewUserVideoRewardDialog extends Dialog {

    private final Activity activity;
    private final TextView title;
    private AdWorkerExt adWorker;

    public NewUserVideoRewardDialog(Activity activity) {
        super(activity, R.style.common_dialog_with_dim);
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        setContentView(R.layout.dialog_step_common);
        title = findViewById(R.id.tv_dialog_title);
        title.setText(R.string.step_new_user_video_title);
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> new NewUserVideoLoadAction(this).invoke());
        findViewById(R.id.btn_dialog_close).setOnClickListener(v -> new NewUserVideoCloseAction(this).invoke());
    }

    public void loadAd() {
        // Any earlier worker is destroyed first, so a retry leaves only one worker live.
        if (adWorker != null) {
            adWorker.destroy();
        }
        adWorker = AdWorkerFactory.create(activity, StringLookup.lookup(""));
        adWorker.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                adWorker.show(activity);
            }

            @Override
            public void onAdFailed(String msg) {
                new NewUserVideoStringAction(NewUserVideoRewardDialog.this).invoke(msg);
            }

            @Override
            public void onRewardFinish() {
                new NewUserVideoRewardAction(NewUserVideoRewardDialog.this).invoke();
            }

            @Override
            public void onAdClosed() {
                new NewUserVideoFinishAction(NewUserVideoRewardDialog.this).invoke();
            }
        });
        adWorker.load();
    }

    public void retryAd() {
        loadAd();
    }

    /** Asks the server for the new-user reward; it marks the guide done. */
    public void rewardUser() {
        MainDataRepository.fetchNewUserGuideReward(new IResponse<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo data) {
                // A null answer leaves the guide flag as it was; otherwise the flag becomes the
                // server's notNew value.
                if (data != null) {
                    GuideRewardUtils.setIsFinishGuide(data.notNew());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // The server's failure message is shown as is, and the guide flag stays unchanged.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void finishReward() {
        dismiss();
    }

    public void showError(String message) {
        title.setText(message);
        // After an error, OK runs the retry action instead of the load action set in the
        // constructor.
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> new NewUserVideoRetryAction(this).invoke());
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Both finishReward and closeDialog end here, so either path also destroys the ad worker.
        super.dismiss();
        if (adWorker != null) {
            adWorker.destroy();
        }
    }
}
