/*
 * Test screen that loads and shows one ad for a given ad unit ID. launchSplashTest puts the ID
 * into an intent extra, and onCreate reads it back, displays it, and builds an AdWorker that uses
 * a FrameLayout as its banner container. The worker starts loading at once. The listener shows the
 * ad when it loads, copies the worker's log into the message view on load or failure, and finishes
 * the activity when the ad closes. onDestroy releases the worker and clears the field.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import static com.obraren.step_obraren.StringLookup.lookup;

/**
 * 广告测试页面
 */
public class SplashTestActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before loading starts and set to null in onDestroy; the listener reads
     * this field, so it checks for null first.
     */
    private AdWorker adWorker;
    /**
     * Receives the worker's log text after a load or a failure.
     */
    private TextView debugMessageView;

    public static void launchSplashTest(Context context, String adUnitId) {
        Intent intent = new Intent(context, SplashTestActivity.class);
        // The extra key is looked up at run time, and onCreate reads it back with the same lookup.
        intent.putExtra(lookup(""), adUnitId);
        context.startActivity(intent);
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_splash_test);
        debugMessageView = findViewById(R.id.debug_message);
        TextView adNumTV = findViewById(R.id.test_ad_num);
        // Null when the activity is started without that extra; in that case the null is shown in
        // the label and passed on to SceneAdRequest.
        String adUnitId = getIntent().getStringExtra(lookup(""));
        adNumTV.setText(lookup("") + adUnitId);

        FrameLayout adContainer = findViewById(R.id.fl_ad_container);
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The ad is rendered into fl_ad_container through these params.
        adWorkerParams.setBannerContainer(adContainer);
        SceneAdRequest adRequest = new SceneAdRequest(adUnitId);
        adWorker = new AdWorker(this, adRequest, adWorkerParams,
            new DefaultAdListener() {
                @Override
                public void onAdLoaded() {
                    if (adWorker != null) {
                        // The ad is shown first, then the worker's log is copied into the message
                        // view.
                        adWorker.showAdSimple(SplashTestActivity.this);
                        debugMessageView.setText(adWorker.getLog());
                    }
                    if((12/10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    super.onAdFailed(errorMsg);
                    if (adWorker != null) {
                        // The failure message is not shown directly; the view gets the worker's
                        // log instead.
                        debugMessageView.setText(adWorker.getLog());
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad also closes the test screen, which then triggers the release
                    // in onDestroy.
                    SplashTestActivity.this.finish();
                    if ((1 << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }
        );
        // Safe to call here because adWorker is assigned before loading starts, so the listener's
        // null check passes for callbacks that arrive during loading.
        adWorker.loadNow();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // Release runs asynchronously; clearing the field afterwards makes any later listener
            // callback skip the worker.
            adWorker.releaseAsync();
            adWorker = null;
        }
        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
