/*
 * Shows a step-reward dialog that cannot be cancelled and offers a rewarded video. The watch
 * button creates an ad worker, loads it and shows it as soon as it loads. When the reward
 * finishes, the dialog asks StepRewardPresenter to claim the stored step count, coins and task id,
 * then notifies the optional listener. Give-up, a load or show failure, and closing the ad all
 * dismiss the dialog, and each dismiss reports onDismiss to the listener.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringLookup;

import unnamed.AdWorkerFactory;
import unnamed.EventReporter;

public class StepRewardDialog extends Dialog {
    
    private Activity activity;
    private StepRewardPresenter presenter;
    /**
     * Step count, coins and task id are kept only so requestReward can send them after the video's
     * reward finishes.
     */
    private int stepCount;
    private int coinCount;
    private String taskId;

    /**
     * Optional: every use checks it for null, so a dialog with no listener set still works.
     */
    private StepRewardDialogListener dialogListener;
    /**
     * Reassigned on every watch click, and onAdLoaded reads this field, so it shows whichever
     * worker was created most recently.
     */
    private AdWorkerExt adWorker;

    public StepRewardDialog(Activity activity, int stepCount, int coins, String taskId) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back-press cancel and outside-touch cancel are both off, so the dialog closes only when
        // dismiss is called.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        this.stepCount = stepCount;
        this.taskId = taskId;
        this.coinCount = coins;

        // Inflated with a null parent, so the root view's XML layout params are not applied; both
        // buttons are wired before setContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.step_reward_dialog_layout, null, false);
        view.findViewById(R.id.watch_video_btn).setOnClickListener(this::onWatchVideoClicked);
        view.findViewById(R.id.give_up_btn).setOnClickListener(this::onGiveUpClicked);
        setContentView(view);

        // Built from the Activity rather than the dialog's own context.
        presenter = new StepRewardPresenter(this.activity);
    }

    @SensorsDataInstrumented
    private void onWatchVideoClicked(View view) {
        // The ad load starts before the click is reported to tracking.
        loadRewardAd();
        EventReporter.trackPairWithEmpty(StringLookup.lookup(""), StringLookup.lookup(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @SensorsDataInstrumented
    private void onGiveUpClicked(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        for(int a = 0; a < 10; a++ ){}
    }

    private void requestReward() {
        if (presenter != null) {
            presenter.requestStepReward(stepCount, coinCount, taskId);
        }
        for(int a = 0; a < 10; a++ ){}
    }

    private void loadRewardAd() {
        // Each call builds a fresh worker and attaches the listener before load, so the loaded
        // callback is in place when loading begins.
        adWorker = AdWorkerFactory.create(activity, StringLookup.lookup(""));
        adWorker.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                for(int a = 0; a < 10; a++ ){}
            }

            @Override
            public void onAdLoaded() {
                // Shows immediately on load, so callers need no separate show step.
                adWorker.show(activity);
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdShowFailed() {
                // Show and load failures both close the dialog without requesting any reward.
                StepRewardDialog.this.dismiss();
                if((64*1024*1024) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String errorInfo) {
                StepRewardDialog.this.dismiss();
                if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdClicked() {
                for(int a = 0; a < 10; a++ ){}
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad dismisses the dialog whether or not the reward callback has run.
                StepRewardDialog.this.dismiss();
                if((64*1024*1024) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                // The reward is requested before the listener hears onVideoFinish; the dialog is
                // not dismissed here but in onAdClosed.
                requestReward();
                if (dialogListener != null) {
                    dialogListener.onVideoFinish();
                }
                if(Math.floorDiv( 12 , 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        adWorker.load();
        if(Math.floorDiv( 12 , 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, so onDismiss sees an already dismissed dialog; it fires on
        // every dismiss path, including give-up and ad failures.
        super.dismiss();
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
        if ((64*1024*1024) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setDialogListener(StepRewardDialogListener dialogListener) {
        this.dialogListener = dialogListener;
        if ((64*1024*1024) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for(int a = 0; a < 10; a++ ){}
    }

    /**
     * onVideoFinish fires right after the reward request is sent, and onDismiss fires after each
     * dismiss.
     */
    public interface StepRewardDialogListener {
        void onVideoFinish();
        void onDismiss();
    }
}
