/*
 * Loads one splash ad into fl_splash_container and shows it as soon as it has loaded, while a
 * five-second timeout runs beside it. Ad outcomes are handed to LaunchAdResultAction and the
 * timeout to LaunchAdFinishAction; the page's own way out is onAdResult, where the done flag lets
 * only the first call act. The static current field, set in onCreate and cleared in onDestroy, is
 * how the static timeout path reaches the live page. onAdShowed cancels the timeout, so an ad that
 * is on screen runs until it closes, is skipped or fails.
 */
package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.step_obraren.StringLookup;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * The splash ad page: loads the splash ad into its container and shows it. Whatever the ad does (shown
 * and closed, failed, not there in time) it ends on the main screen; on a hot start (the main screen is
 * below it) it just closes.
 */
public class LaunchAdActivity extends AppCompatActivity {

    /**
     * The timeout fires 5000 ms after onCreate unless onAdShowed, onAdResult or onDestroy has
     * removed it first.
     */
    private static final long AD_TIMEOUT_MS = 5000L;

    /**
     * Static so that onAdTimedOut, which has no instance, can find the page; onDestroy clears it
     * only while it still points at this page, so an older page's destroy cannot wipe a newer
     * page's reference.
     */
    private static LaunchAdActivity current;

    /**
     * Only the timeout is posted here, so each removeCallbacksAndMessages(null) on it cancels just
     * that.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LaunchAdResultAction resultAction = new LaunchAdResultAction(this);
    private AdWorker adWorker;
    /**
     * Set by the first onAdResult; onAdLoaded also checks it, so an ad that arrives after the page
     * has decided to leave is not shown.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_ad);
        current = this;
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer((FrameLayout) findViewById(R.id.fl_splash_container));
        // Closed or skipped counts as shown (true); a load or show failure counts as not shown
        // (false).
        adWorker = new AdWorker(this, new SceneAdRequest(StringLookup.decode("")), params, new DefaultAdListener() {
            @Override
            public void onAdLoaded() {
                if (!done && adWorker != null) {
                    adWorker.showAdSimple(LaunchAdActivity.this);
                }
            }

            @Override
            public void onAdShowed() {
                // Once the ad is visible the timeout no longer applies; only the ad's own close,
                // skip or failure ends the page.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAdFailed(String s) {
                resultAction.invoke(false);
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                resultAction.invoke(false);
            }

            @Override
            public void onAdClosed() {
                resultAction.invoke(true);
            }

            @Override
            public void onSkippedVideo() {
                resultAction.invoke(true);
            }
        });
        adWorker.loadNow();
        handler.postDelayed(LaunchAdFinishAction.INSTANCE::invoke, AD_TIMEOUT_MS);
    }

    // LaunchAdFinishAction's call: the ad did not come in time
    static void onAdTimedOut() {
        // Null after onDestroy, so a timeout that still runs late does nothing.
        if (current != null) {
            current.onAdResult(false);
        }
    }

    /**
     * The Boolean is not read: every outcome takes the same path. Example: the load fails at 1 s,
     * so done becomes true, the timeout is removed, the main screen is started if this is the task
     * root, and the page finishes; a later close or skip call then returns at the done check.
     */
    public void onAdResult(Boolean shown) {
        if (done) {
            return;
        }
        done = true;
        handler.removeCallbacksAndMessages(null);
        // Task root means no screen lies below this page, so it must start the main screen itself,
        // passing its own launch extras on (MainActivity reads a shortcut parcel from its intent);
        // otherwise finishing simply uncovers the screen below.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (adWorker != null) {
            // Released and set to null, so onAdLoaded's null check skips showing anything after
            // destroy.
            adWorker.releaseAsync();
            adWorker = null;
        }
        if (current == this) {
            current = null;
        }
    }
}
