/*
 * Debug screen that loads one ad for a given ad number and shows the worker's log text once the
 * load succeeds or fails. start passes the number as an intent extra, and onCreate reads it back
 * under the same key. onCreate then builds the worker with its listener, tracks, and loads.
 * onDestroy releases the worker.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringLookup;

/**
 * 调试用
 */
public class FeedTestDialogActivity extends AppCompatActivity {
    
    /**
     * Created in onCreate and cleared in onDestroy; the listener callbacks check it for null so
     * they do nothing once it has been cleared.
     */
    private AdWorker adWorker;
    private TextView debugMessage;
    
    public static void start(Context context, String adNum) {
        Intent intent = new Intent(context, FeedTestDialogActivity.class);
        // This key must match the one read in onCreate, or the ad number arrives there as null.
        intent.putExtra(StringLookup.decode(""), adNum);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_feed_test_dialog);
        debugMessage = findViewById(R.id.debug_message);
        // The lambda forwards to the instrumented method so the click is also reported to the
        // analytics helper.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            onCloseClick(v);
        });
        
        TextView tvTestAdNum = findViewById(R.id.test_ad_num);
        String adNum = getIntent().getStringExtra(StringLookup.decode(""));
        // The label shows the ad number after a prefix; a missing extra is printed as "null" by
        // string concatenation.
        tvTestAdNum.setText(StringLookup.decode("") + adNum);
        
        FrameLayout interstitialAdLayout = findViewById(R.id.fl_ad_container);
        AdWorkerParams advWorkerParams = new AdWorkerParams();
        // The frame is handed to the worker as its container for the ad view.
        advWorkerParams.setBannerContainer(interstitialAdLayout);
        adWorker = new AdWorker(this,
                new SceneAdRequest(adNum),
                advWorkerParams,
                new DefaultAdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (adWorker != null) {
                            // Shows the ad right after loading, then copies the worker's
                            // accumulated log into the debug text.
                            adWorker.showAdSimple(FeedTestDialogActivity.this);
                            // 展示日志
                            debugMessage.setText(adWorker.getLog());
                        }
                    }
                    
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                    
                    @Override
                    public void onAdFailed(String message) {
                        super.onAdFailed(message);
                        
                        // 展示日志
                        if (adWorker != null) {
                            debugMessage.setText(adWorker.getLog());
                        }
                    }
                });
        
        
        // The listener is already attached through the constructor, so loadNow's result reaches
        // the callbacks above; the two tracking calls bracket the load.
        adWorker.trackMPrepare();
        adWorker.loadNow();
        adWorker.trackMGet();
    }
    
    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // Closing only finishes the activity; onDestroy then releases the worker.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // Release runs asynchronously, and the field is nulled at once so any later listener
            // callback skips showing and logging.
            adWorker.releaseAsync();
            adWorker = null;
        }
    }
}
