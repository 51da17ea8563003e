/*
 * Runs as a dialog-style activity that announces a coin reward and loads an ad below it. open
 * copies a coin total, a coin change and an ad path from JSON into an Intent. onCreate sizes the
 * status-bar spacer, binds views, reads those extras and starts the ad load. The shown number
 * counts up from the old balance to the new total, and the added amount is shown beside it. The
 * screen closes when the ad is closed or its video finishes, three seconds after a load failure,
 * or five seconds after loading starts if no ad has loaded.
 */
package com.xm.ark.support.views.others;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.CoinNames;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.R;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class AddCoinDialog extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by open and initData: EXT_DATA carries the coin total and EXT_DATA1
     * the coin change.
     */
    public static final String EXT_DATA = StringLookup.decode("");
    public static final String EXT_DATA1 = StringLookup.decode("");
    public static final String EXT_DATA2 = StringLookup.decode("");

    private FrameLayout adContainer;
    private TextView cashView;
    private TextView changeCountView;
    private TextView countDownView;

    /**
     * Set only by onAdLoaded; the five-second timeout reads it to decide whether to close the
     * screen.
     */
    private boolean adLoaded;
    private AdWorker adWorker;

    /**
     * Filled in initData and passed to the ad request in loadAd, so it must be set before loadAd
     * runs.
     */
    private SceneAdPath scenePath;

    /**
     * Does nothing when the context or the JSON is null; missing numeric fields become 0 through
     * optInt. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    public static void open(Context context, JSONObject object) {
        if (context != null && object != null) {
            Intent intent = new Intent();
            intent.setClass(context, AddCoinDialog.class);
            intent.putExtra(EXT_DATA, object.optInt(StringLookup.decode("")));
            intent.putExtra(EXT_DATA1, object.optInt(StringLookup.decode("")));
            String adId = object.optString(StringLookup.decode(""));
            String sourceId = object.optString(StringLookup.decode(""));
            // The ad id and source id from the JSON form the path that initData reads back to tag
            // the ad request.
            SceneAdPath sceneAdPath = new SceneAdPath(adId, sourceId);
            intent.putExtra(StringLookup.decode(""), sceneAdPath);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.startActivitySafely(context, intent);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_dialog_add_gold_coin_change);
        // The order matters: initView binds the views that initData writes to, and initData sets
        // scenePath before loadAd builds the request from it.
        applyStatusBarHeight();
        initView();
        initData();
        loadAd();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // Releases the worker created in loadAd when the screen goes away.
            adWorker.releaseAsync();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void initData() {
        Intent intent = getIntent();
        final int coinTotal = intent.getIntExtra(EXT_DATA, 0);
        final int coinChange = intent.getIntExtra(EXT_DATA1, 0);
        // Starting value shown before the count-up, e.g. total 150 and change 30 show 120, then
        // count to 150; a change larger than the total shows 0.
        int curCoin = coinTotal - coinChange;
        setCashText(String.valueOf(curCoin < 0 ? 0 : curCoin));
        // The 200 ms delay lets the starting value appear before counting begins.
        cashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateCoins(curCoin, coinTotal);
                for (int i = 0; i < 10; i++) {}
            }
        }, 200);
        changeCountView.setText(String.format(StringLookup.decode(""), coinChange));
        // Any missing or differently typed extra falls back to an empty path, so scenePath is
        // never null when loadAd uses it.
        Parcelable scenePathData = intent.getParcelableExtra(StringLookup.decode(""));
        if (scenePathData instanceof SceneAdPath) {
            scenePath = (SceneAdPath) scenePathData;
        } else {
            scenePath = new SceneAdPath();
        }
    }


    private void initView() {
        cashView = findViewById(R.id.tv_add_coin_cash);
        changeCountView = findViewById(R.id.tv_add_count_change_count);
        countDownView = findViewById(R.id.tv_add_coin_count_down);
        adContainer = findViewById(R.id.dialog_gold_coin_change_xmSceneAdContainer);
        // Both numbers get their unit label text from CoinNames.
        CoinNames.applyUnitText((TextView) findViewById(R.id.tv_add_coin_cash_unit));
        CoinNames.applyUnitText((TextView) findViewById(R.id.tv_add_count_change_count_unit));
    }

    private void loadAd() {
        AdWorkerParams params = new AdWorkerParams();
        // The ad is rendered into this container from the layout.
        params.setBannerContainer(adContainer);
        DefaultAdListener adListener = new DefaultAdListener() {
            @Override
            public void onAdLoaded() {
                // The flag is set first so the five-second timeout no longer closes the screen
                // once an ad has arrived.
                adLoaded = true;
                if (adWorker != null) {
                    adWorker.showAdSimple(AddCoinDialog.this);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // After a failure the reward stays on screen for three more seconds, then the
                // activity finishes.
                ThreadUtils.runInUIThreadDelayed(() -> {
                        finishActivity();

                }, 3000);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdClosed() {
                finish();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            private void finishActivity() {
                finish();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                finish();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        };
        SceneAdRequest adRequest = new SceneAdRequest(StringLookup.decode(""), scenePath);
        adWorker = new AdWorker(this, adRequest, params, adListener);
        adWorker.loadNow();
        // Safety timeout: if onAdLoaded has not fired within five seconds, the screen closes even
        // if a load would finish later.
        ThreadUtils.runInUIThreadDelayed(() -> finishIfAdNotLoaded(), 5000);
    }

    private void finishIfAdNotLoaded() {
        if (!adLoaded) {
            finish();
        }
    }

    private void applyStatusBarHeight() {
        // The spacer view takes the status bar's height so the content below starts under the bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getResources());
        View statusView = findViewById(R.id.view_bar);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
    }

    private void animateCoins(int curCoin, int targetCoin) {
        // A negative start is clamped to 0, e.g. total 10 with change 30 gives -20, so the count
        // runs from 0 to 10.
        if (curCoin < 0 || targetCoin < 0) {
            curCoin = 0;
        }
        // ofInt steps through whole numbers over 1.5 seconds, and each frame writes the current
        // value through onCoinAnimationUpdate.
        ValueAnimator animator = ValueAnimator.ofInt(curCoin, targetCoin);
        animator.setDuration(1500);
        animator.addUpdateListener(animation -> onCoinAnimationUpdate(animation));
        animator.start();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void onCoinAnimationUpdate(ValueAnimator va) {
        // The animated value is an Integer, so toString yields plain digits.
        setCashText(va.getAnimatedValue().toString());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void setCashText(String cash) {
        // Checks for null so that text updates are skipped when the view is not bound.
        if (cashView != null) {
            cashView.setText(cash);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the finish button closes the screen; every click that reaches here is also reported
        // to Sensors Data tracking.
        if (v.getId() == R.id.ll_finish_btn) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
