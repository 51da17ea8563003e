/*
 * An activity styled as a dialog that shows a coin amount in a ticker view, an optional
 * hours-minutes-seconds countdown and a banner ad. Callers start it through open, which packs the
 * coin count, countdown length and ad path into intent extras. onCreate reads those extras back,
 * starts the countdown when its length is positive, then loads the ad once. Listener callbacks
 * hide the ad area when the ad closes or fails to show, or when loading fails. onDestroy releases
 * the ad worker and cancels the timer.
 */
package com.xm.ark.support.functions.jddFirstDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.CoinNames;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringLookup;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示获得金币数、倒计时和广告的弹框
 */
public class JddFirstDialog extends BaseActivity implements View.OnClickListener {
    private static final String encodedTag = StringLookup.lookup("");

    /**
     * Extra keys shared by open, which writes them, and onCreate, which reads them back, so both
     * sides must use these same constants.
     */
    public static final String USER_GET_COIN = StringLookup.lookup("");
    public static final String USER_TIME = StringLookup.lookup("");
    /**
     * Scene ad id passed with the ad path into the SceneAdRequest built in loadAd.
     */
    private static final String sceneAdId = StringLookup.lookup("");
    private AdWorker adWorker;
    private LinearLayout adLayout;
    private TickerView tickerView;
    private SceneAdPath adPath;
    private long userTime; //倒计时时长（毫秒）
    private CountDownTimer countDownTimer;
    /**
     * Deadline of the running countdown on the elapsedRealtime clock, set each time startCountDown
     * runs.
     */
    private long endRealtime;
    private TextView tipView;

    /**
     * Runs a CountDownTimer for userTime milliseconds that ticks every 1000 ms and rewrites
     * tipView with the time left. For example, 3725000 ms left gives hour 1, minute 62 % 60 = 2,
     * second 3725 % 60 = 5. Hours are not wrapped, so 25 hours left shows as 25.
     */
    private void startCountDown(long userTime) {
        this.endRealtime = SystemClock.elapsedRealtime() + userTime;
        countDownTimer = new CountDownTimer(userTime, 1000) {
            public void onFinish() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            public void onTick(long millisUntilFinished) {
                TimeUnit unit = TimeUnit.MILLISECONDS;
                //计算剩余的时、分、秒
                long hour = unit.toHours(millisUntilFinished);
                long minute = unit.toMinutes(millisUntilFinished) % 60;
                long second = unit.toSeconds(millisUntilFinished) % 60;
                // Locale.CHINA fixes how the three long values are formatted, whatever the device
                // locale is.
                tipView.setText(String.format(Locale.CHINA, (StringLookup.lookup("")), hour, minute, second));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        countDownTimer.start();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Creates the ad worker only on the first call, so a repeated call neither reloads the ad nor
     * creates a second worker. The banner goes into the xmSceneAdContainer view, and the load
     * result comes back through the listener below.
     */
    private void loadAd() {
        if (adWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest adRequest = new SceneAdRequest(sceneAdId, adPath);

            adWorker = new AdWorker(JddFirstDialog.this, adRequest, adWorkerParams, new DefaultAdListener() {

                @Override
                public void onAdLoaded() {
                    // The field is assigned only after the AdWorker constructor returns, so the ad
                    // is shown only when the field already holds the worker.
                    if (adWorker != null) {
                        adWorker.showAdSimple(JddFirstDialog.this);
                        StringLookup.lookup("");
                        StringLookup.lookup("");
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }


                @Override
                public void onAdClosed() {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    // Passing 0 hides the ad layout once the ad is closed.
                    updateAdVisibility(0);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    StringLookup.lookup("");
                    String errMsg = StringLookup.lookup("") + errorMsg;
                    // A failed load also hides the ad layout, so no empty ad area is left on
                    // screen.
                    updateAdVisibility(0);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }


                @Override
                public void onAdShowed() {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    // A failed show hides the ad layout in the same way as a failed load.
                    updateAdVisibility(0);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }


                @Override
                public void onAdClicked() {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onVideoFinish() {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
            // Starts the request at once; every outcome arrives through the listener callbacks
            // above.
            adWorker.loadNow();
        }

    }


    /**
     * Posts the change to the UI thread because views may only be changed there; runOnUiThread
     * runs the task at once when already on that thread. Exactly 0 sets GONE, which also frees the
     * layout space; any other value makes the layout visible.
     */
    private void updateAdVisibility(int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility((visibility == 0) ? View.GONE : View.VISIBLE);
                for (int i = 0; i < 10; i++) {

                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Starts the dialog with the coin count, the countdown length in milliseconds (0 or less means
     * no countdown) and the ad path as a Parcelable extra. FLAG_ACTIVITY_NEW_TASK lets a context
     * that is not an activity, such as the application context, start it.
     */
    public static void open(Context context, int coin, long userTime, SceneAdPath path) {
        Intent intent = new Intent(context, JddFirstDialog.class);
        intent.putExtra(USER_GET_COIN, coin);
        intent.putExtra(USER_TIME, userTime);
        intent.putExtra(StringLookup.lookup(""), path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close button finishes the activity. The more button builds a JSON object holding one
        // fixed key and value plus a nested object with the ad path's entrance and source, then
        // passes it as a string to AdSdkInitializer.launchPage.
        if (v.getId() == R.id.sceneAdSdk_close) {
            finish();
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringLookup.lookup(""), StringLookup.lookup(""));
                JSONObject contentJson = new JSONObject();
                contentJson.put(StringLookup.lookup(""), adPath.getActivityEntrance());
                contentJson.put(StringLookup.lookup(""), adPath.getActivitySource());
                jsonObject.put(StringLookup.lookup(""), contentJson);
                AdSdkInitializer.launchPage(this, jsonObject.toString());
            } catch (JSONException e) {
                // A JSONException is only printed, and the page is then not launched.
                e.printStackTrace();
            }
        }
        // Reports every click to Sensors analytics, including the click that closes the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call here, or every lookup returns null.
        setContentView(R.layout.activity_jdd_first_dialog);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        tipView = findViewById(R.id.sceneadsdk_show_tip);
        // The ticker view uses a font loaded from the app assets.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), StringLookup.lookup(""));
        tickerView.setTypeface(fontFace);
        TextView unitTv = findViewById(R.id.general_winning_unit1);
        // CoinNames sets the coin unit label shown next to the amount.
        CoinNames.setCoinName(unitTv);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        findViewById(R.id.sceneAdSd_more_btn).setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing coin extra shows 0.
            int amount = intent.getIntExtra(USER_GET_COIN, 0);
            tickerView.setText(String.valueOf(amount));
            userTime = intent.getLongExtra(USER_TIME, 0);
            // A countdown length of zero or less, including a missing extra, starts no timer and
            // leaves the tip text unchanged.
            if (userTime > 0) {
                startCountDown(userTime);
            }
            Parcelable sceneAdPath = intent.getParcelableExtra(StringLookup.lookup(""));
            // Without a path extra an empty SceneAdPath is used, so loadAd and the more button get
            // a non-null path.
            if (sceneAdPath != null) {
                adPath = (SceneAdPath) sceneAdPath;
            } else {
                adPath = new SceneAdPath();
            }
        } else {
            finish();
        }
        loadAd();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad worker without blocking, then cancels the timer so no later tick writes
        // to tipView after the activity is destroyed.
        super.onDestroy();
        if (adWorker != null) {
            adWorker.releaseAsync();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        for (int i = 0; i < 10; i++) {

        }

    }


}
