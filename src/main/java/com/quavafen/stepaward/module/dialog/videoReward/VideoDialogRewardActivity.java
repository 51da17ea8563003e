/*
 * Plays a reward video in a dialog activity: onStartAction builds the ad worker and shows the
 * video once it has loaded, and a finished reward sends the intent's three int extras to
 * VideoRewardPresenter. The presenter reports back through onRewardFinished, which updates the
 * title; onDestroy releases both the presenter and the worker.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.StringLookup;
import com.quavafen.stepaward.R;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;

import unnamed.AdWorkerFactory;

/**
 * The video reward dialog: plays a reward video; when it has run to the end, asks the server
 * for the reward named by the intent.
 */
public class VideoDialogRewardActivity extends AppCompatActivity implements RewardView {

    /**
     * Intent keys for the reward values, read only when the video's reward finishes.
     */
    public static final String EXTRA_REWARD_BI = "reward_bi";
    public static final String EXTRA_REWARD_COIN = "reward_coin";
    public static final String EXTRA_REWARD_NUM = "reward_num";

    private VideoRewardPresenter presenter;
    private AdWorkerExt adWorker;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_common);
        title = findViewById(R.id.tv_dialog_title);
        title.setText(R.string.step_video_reward_title);
        presenter = new VideoRewardPresenter(this, this);
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> new RewardDialogStartAction(this).invoke());
        findViewById(R.id.btn_dialog_close).setOnClickListener(v -> new RewardDialogHideAction(this).invoke());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        // The worker is null if the start button was never pressed.
        if (adWorker != null) {
            adWorker.destroy();
        }
    }

    /** Loads the reward video and shows it once loaded. */
    public void onStartAction() {
        // Each call builds a new worker, which shows itself as soon as it has loaded.
        adWorker = AdWorkerFactory.create(this, StringLookup.lookup(""));
        adWorker.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                adWorker.show(VideoDialogRewardActivity.this);
            }

            @Override
            public void onRewardFinish() {
                // Each value defaults to 0 if its extra is absent; the values are passed in bi,
                // coin, num order.
                presenter.requestReward(getIntent().getIntExtra(EXTRA_REWARD_BI, 0),
                        getIntent().getIntExtra(EXTRA_REWARD_COIN, 0), getIntent().getIntExtra(EXTRA_REWARD_NUM, 0));
            }
        });
        adWorker.load();
    }

    public void onHideAction() {
        finish();
    }

    @Override
    public void onRewardFinished() {
        title.setText(R.string.step_video_reward_done);
    }
}
