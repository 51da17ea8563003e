/*
 * Shows a non-cancelable privacy consent dialog and reports each step through PrivacyReporter
 * under category 5. Agreeing here does not end the flow: it opens a PrivacyAgreementAgainDialog
 * with scene 6. Only that second dialog's agree button closes this one and runs the stored agree
 * callback, while its disagree button runs the stored disagree callback. Opening through
 * showWithCallbacks stores both callbacks before the dialog becomes visible.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {

    /**
     * Both callbacks are optional; every use checks for null first.
     */
    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    /**
     * Static entry point that creates, shows and reports the dialog in one call.
     */
    public static void showAuthorizeDialog(Activity context, Runnable agreeCallback, Runnable disagreeCallback) {
        new BackPrivacyAgreementAuthorizeDialog(context)
                .showWithCallbacks(agreeCallback, disagreeCallback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }



    @Override
    protected int getLayoutResource() {
        int layout = R.layout.dialog_back_privacy_agreement_authorize_layout;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return layout;
    }

    @Override
    protected void init() {
        // Back presses and outside taps cannot close the dialog, so one of the two buttons must be
        // used.
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Code 1 under category 5 marks the agree tap; the disagree button uses code 2.
                PrivacyReporter.trackPrivacyEventAlt(5, 1);

                // The second dialog's agree path dismisses this dialog without animation before
                // running agreeCallback, so the callback runs with it already closed. Its disagree
                // path leaves this dialog open, but with scene 6 the second dialog then finishes
                // all activities.
                new PrivacyAgreementAgainDialog(v.getContext(), 6).showWithCallbacks(new Runnable() {
                    @Override
                    public void run() {
                        dismissNoAnimation();
                        if (agreeCallback != null) {
                            agreeCallback.run();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (disagreeCallback != null) {
                            disagreeCallback.run();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyReporter.trackPrivacyEventAlt(5, 2);
                // The disagree button closes this dialog at once, with no second confirmation.
                dismissNoAnimation();
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
    }

    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        // Callbacks are stored before show() so a tap right after showing already sees them. The
        // category 5 exposure is reported only after show() returns.
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;

        this.show();

        PrivacyReporter.trackPrivacyCategory(5);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
