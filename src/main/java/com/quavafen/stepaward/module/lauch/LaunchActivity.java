package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepAwardApplication;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.privacyAgreement.PrivacyListener;

/**
 * The launcher: shows the launch screen and asks for the privacy agreement; once it is accepted the
 * SDK starts in full and the splash ad page ({@link LaunchAdActivity}) follows, which ends on the main
 * screen. A refusal closes the app.
 */
public class LaunchActivity extends AppCompatActivity {

    private static final int PRIVACY_REFUSED = 2;

    private static LaunchActivity current;

    private boolean flowStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        current = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!flowStarted) {
            flowStarted = true;
            AdSdkInitializer.requestPrivacy(this, new PrivacyListener() {
                @Override
                public void onSelect(int type) {
                    if (type == PRIVACY_REFUSED) {
                        finish();
                    }
                }

                @Override
                public void onAccept() {
                    StepAwardApplication.getInstance().startAfterConsent();
                    openSplash();
                }
            });
        }
    }

    private void openSplash() {
        startActivity(new Intent(this, LaunchAdActivity.class).putExtras(getIntent()));
        LaunchFinishAction.INSTANCE.invoke();
    }

    // LaunchFinishAction's call: closes the launch page
    static void closeLaunchPage() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
