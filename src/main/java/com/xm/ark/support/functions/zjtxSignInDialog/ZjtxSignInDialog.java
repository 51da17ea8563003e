/*
 * Runs a full-screen sign-in reward dialog as an activity. onCreate reads the reward bean and ad
 * path from the launching intent, draws the reward, sign-in streak and gift, then starts three ad
 * workers (double-reward video, banner and close ad) and a short countdown on the more button. The
 * double ad's reward callback asks SignInDialogController to double the coins, and the result
 * comes back as a SignInDataEvent. A SignInShowAdEvent decides whether the close ad is shown
 * before finishing. Ad flags, the countdown counter and the bean are shared between ad callbacks,
 * click handling and the EventBus subscribers, and the back key is swallowed so closing goes only
 * through these paths.
 */
package com.xm.ark.support.functions.zjtxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.CoinNames;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDialogBean;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ZjtxSignInDialog extends BaseActivity implements View.OnClickListener {
    private static final String tagKey = StringLookup.decode("");
    public static final String CONFIG = StringLookup.decode("");
    public static final String TYPE = StringLookup.decode("");
    public static final String CONFIG_JSON_OBJECT = StringLookup.decode("");
    public static final String CONFIG_STRING = StringLookup.decode("");
    private static final String doubleAdScene = StringLookup.decode("");
    private static final String bannerAdScene = StringLookup.decode("");
    private static final String closeAdScene = StringLookup.decode("");
    /**
     * Slot 0 is a placeholder so index i holds the view for day i; showSignInData fills days 1 to
     * 6 from this array and handles the day-7 view separately as the gift.
     */
    private int[] signPointIds = {0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3, R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};
    private TickerView tickerView;//金币数量
    private TextView doubleButton;//双倍按钮
    private ImageView headImage;//头部
    private Button moreButton;//更多按钮
    private Timer countdownTimer;//倒计时
    /**
     * Countdown value. The timer first fires at once, so starting at 4 the more button shows 3, 2
     * and 1 and becomes usable about three seconds after opening, when this reaches 0.
     */
    private int remainingCount = 4;
    private ZjtxSignInDialogBean signInBean;
    private SceneAdPath adPath;//广告埋点路径
    /**
     * Set only by the double ad's onAdLoaded; onClick shows the double ad only when this is true.
     */
    private boolean doubleAdLoaded;//双倍广告是否加载完成
    /**
     * Set by the close ad's onAdLoaded; in onClick it decides whether the more button goes through
     * SignInDialogController or simply finishes.
     */
    private boolean closeAdLoaded;//关闭广告是否加载完成
    private LinearLayout adLayout; //广告布局
    private Handler handler;
    /**
     * Holds this activity itself, set in onCreate, and is cast back to BaseActivity to show and
     * hide the loading dialog around the doubling request.
     */
    private Context context;
    private RelativeLayout contentLayout;
    private View animImage;//动画控件
    //加载广告相关
    private AdWorker doubleAdWorker;
    private AdWorker bannerAdWorker;
    private AdWorker closeAdWorker;

    //生成广告请求
    private SceneAdRequest createAdRequest(String adId) {
        // Every ad request carries the shared adPath, so this must run after parseIntentData has
        // set it; onCreate calls the load methods in that order.
        SceneAdRequest adRequest = new SceneAdRequest(adId);
        adRequest.setAdPath(adPath);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adRequest;
    }

    /**
     * 任务统计
     */
    private void requestStatistics(String taskKey) {
        try {
            // Builds a fixed payload, adds one extra entry only for one specific task key, and
            // hands it to QzxSignInDialogController. Any exception, including one from a null
            // taskKey, is dropped so reporting does not interrupt the dialog.
            JSONObject object = new JSONObject();
            object.put(StringLookup.decode(""), StringLookup.decode(""));
            if (taskKey.equals(StringLookup.decode(""))) {
                object.put(StringLookup.decode(""), StringLookup.decode(""));
            }
            QzxSignInDialogController.getIns(context).requestQzxStatistics(taskKey, object);
        } catch (Exception e) {
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    private void loadBannerAd() {
        // Created at most once; a second call while the worker exists does nothing.
        if (bannerAdWorker == null) {
            AdWorkerParams workerParams = new AdWorkerParams();
            // 如果是横幅广告，需要设置一个adcontainer进去
            workerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));

            // The banner renders into the container set on the params just above. The listener
            // hides adLayout when the ad closes or fails, and shows the ad with a background
            // animation once it has loaded.
            bannerAdWorker = new AdWorker(this, createAdRequest(bannerAdScene), workerParams, new DefaultAdListener() {

                // 广告展示
                @Override
                public void onAdShowed() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                // 点击广告
                @Override
                public void onAdClicked() {
                    // Banner clicks are reported through trackEvent, which reads signInBean, so
                    // this relies on the bean having been parsed.
                    trackEvent(StringLookup.decode(""));
                    StringLookup.decode("");
                    StringLookup.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                // 广告关闭
                @Override
                public void onAdClosed() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                    // Closing the banner hides the whole ad area rather than leaving an empty
                    // frame.
                    setAdLayoutVisibility(0);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                // 展示失败
                @Override
                public void onAdShowFailed() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                    // A banner that fails to show collapses the ad area the same way as a closed
                    // one; a failed load below does the same.
                    setAdLayoutVisibility(0);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                }

                // 广告加载失败
                @Override
                public void onAdFailed(String reason) {
                    StringLookup.decode("");
                    String failMsg = StringLookup.decode("") + reason;
                    setAdLayoutVisibility(0);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                }

                // 广告加载成功
                @Override
                public void onAdLoaded() {
                    // ad is loaded, and show it.
                    if (bannerAdWorker != null) {
                        // Shows the banner as soon as it loads and reveals the animated background
                        // behind it through openFlowAdAnimation.
                        bannerAdWorker.showAdSimple(ZjtxSignInDialog.this);
                        openFlowAdAnimation();
                        StringLookup.decode("");
                        StringLookup.decode("");
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                }

                // 广告奖励达成
                @Override
                public void onStimulateSuccess() {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                }

                // 视频类型广告播放完成
                @Override
                public void onVideoFinish() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });

            // Starts loading right away; the outcome arrives only through the listener above.
            bannerAdWorker.loadNow();
        }

    }
    
    private void parseIntentData() {
        Intent intent = getIntent();
        // A JSON string extra takes precedence over a serialized bean. When neither is present a
        // toast is shown and signInBean stays null, which makes showSignInData finish the activity
        // and loadDoubleAd skip its work.
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            signInBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), ZjtxSignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInBean = (ZjtxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringLookup.decode(""), Toast.LENGTH_LONG).show();
        }
        // A missing ad path is replaced by a default SceneAdPath, so later ad requests always get
        // a path object.
        Parcelable adpath = intent.getParcelableExtra(StringLookup.decode(""));
        if (adpath != null) {
            adPath = (SceneAdPath) adpath;
        } else {
            adPath = new SceneAdPath();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void trackEvent(String action) {
        // Each event carries the action plus the reward, coin source and source title from
        // signInBean, so this must not run before the bean is set. All actions are recorded under
        // one event name, with the action as a parameter.
        Map<String, String> extMap = new HashMap<>();
        extMap.put(StringLookup.decode(""), action);
        extMap.put(StringLookup.decode(""), String.valueOf(signInBean.getReward()));
        extMap.put(StringLookup.decode(""), signInBean.getCoinFrom());
        extMap.put(StringLookup.decode(""), signInBean.getFromTitle());
        StatsReporter.getInstance(this).recordEventMap(StringLookup.decode(""), extMap);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");

        }
    }

    private void startCountdown() {
        // A new Timer and Handler are created on each call. The Handler is built on the calling
        // thread, which is the UI thread when called from onCreate, so the posted updates can
        // touch moreButton.
        countdownTimer = new Timer();
        handler = new Handler();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The decrement runs on the timer thread; only the button update is posted to the
                // main thread.
                remainingCount--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // At zero the button gets its final label and the timer is cancelled, so
                        // the count stops at 0 and onClick starts acting on the more button.
                        if (remainingCount <= 0) {
                            moreButton.setText(StringLookup.decode(""));
                            countdownTimer.cancel();
                        } else {
                            // 在这里更新倒计时的显示
                            moreButton.setText("" + remainingCount + StringLookup.decode(""));
                        }
                        for (int i = 0; i < 10; i++) {
                        }

                    }
                });
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };

        // A zero delay makes the first tick happen at once: 4 becomes 3 immediately, then 2, 1 and
        // 0 follow at one-second steps.
        countdownTimer.schedule(task, 0, 1000); // 每秒更新一次
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void loadCloseAd() {

        // Unlike the banner, this worker has no params or container. It is only loaded here and is
        // shown later from showCloseAdEvent.
        closeAdWorker = new AdWorker(this, createAdRequest(closeAdScene), null, new DefaultAdListener() {

            // 广告展示
            @Override
            public void onAdShowed() {
                StringLookup.decode("");
                StringLookup.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");

                }
            }

            // 点击广告
            @Override
            public void onAdClicked() {
                StringLookup.decode("");
                StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // 广告关闭
            @Override
            public void onAdClosed() {
                StringLookup.decode("");
                StringLookup.decode("");
                // Once the user closes the close ad, the dialog itself ends.
                finish();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");

                }
            }

            // 展示失败
            @Override
            public void onAdShowFailed() {
                StringLookup.decode("");
                StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // 广告加载失败
            @Override
            public void onAdFailed(String reason) {
                StringLookup.decode("");
                String failMsg = StringLookup.decode("") + reason;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // 广告加载成功
            @Override
            public void onAdLoaded() {
                // Only a successful load sets this flag; a load failure leaves it false, so
                // onClick falls back to finishing directly.
                closeAdLoaded = true;
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // 广告奖励达成
            @Override
            public void onStimulateSuccess() {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoFinish() {
                for (int i = 0; i < 10; i++) {
                }
            }
        });

        closeAdWorker.loadNow();
    }

    private void setDoubleButtonState(int visiable) {
        // A value of 0 hides the button with GONE so it takes no space; any other value shows it.
        // The label is reset each time.
        doubleButton.setVisibility(visiable == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringLookup.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * @param visiable 0-隐藏，1-显示
     */
    private void setAdLayoutVisibility(int visiable) {
        // Wrapped in runOnUiThread so ad listener callbacks can call it from whatever thread they
        // run on; any value other than 0 shows the layout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visiable == 0 ? View.GONE : View.VISIBLE);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 给动画控件加个平移动画
     */
    private void startImageAnimation() {
        // 创建动画对象
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        // Moves the view vertically from one parent height above its position to one parent height
        // below, with no horizontal motion, over 1.2 seconds.
        translateAnimation.setDuration(1200);
        translateAnimation.setFillAfter(true); // 动画结束后保持最终状态

        // 开始动画
        animImage.startAnimation(translateAnimation);
    }

    /**
     * 显示打卡金币数据
     */
    private void showSignInData() {
        // Without a bean there is nothing to show, so the activity closes. The rest of onCreate
        // still runs after this returns.
        if (signInBean == null) {
            finish();
            for (int i = 0; i < 10; i++) {}
            return;
        }
        String reward = String.valueOf(signInBean.getReward());

        //为TickerView设置文本
        tickerView.setText(String.format(StringLookup.decode("") + reward.length() + StringLookup.decode(""), 0), false);
        tickerView.setText(reward);

        // 显示奖励的单位
        TextView unit1 = (TextView) findViewById(R.id.general_winning_unit1);
        // A unit supplied by the bean wins; otherwise CoinNames fills in the default coin name.
        if (signInBean.getRewardUnit() != null) {
            unit1.setText(signInBean.getRewardUnit());
        } else {
            CoinNames.setCoinName(unit1);
        }

        //设置头图
        if (signInBean.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign);
        }

        //设置打卡天数文本
        if (signInBean.getSignDay() != 7) {
            TextView signText = (TextView) findViewById(R.id.sceneadsdk_signInTxt);
            ForegroundColorSpan nomalSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.decode("")));
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.decode("")));
            // The format receives the sign day, the fixed total of 7 and the rmb amount, with a
            // fallback string when rmb is null.
            String content = String.format(StringLookup.decode(""),
                    signInBean.getSignDay(), 7, signInBean.getRmb() == null ? StringLookup.decode("") : signInBean.getRmb());
            SpannableString spanableInfo = new SpannableString(content);
            // Colours are applied to fixed character ranges of the formatted text, [2,3) and
            // [8,9). The rmb span starts at index 10 and runs for the rmb's length, so an rmb of
            // "1.5" covers [10,13).
            spanableInfo.setSpan(nomalSpan, 2, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanableInfo.setSpan(greenSpan, 8, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (signInBean.getRmb() != null) {
                spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor(StringLookup.decode(""))), 10, 10 + signInBean.getRmb().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            signText.setText(spanableInfo);
        } else {
            ((TextView) findViewById(R.id.sceneadsdk_signInTxt)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.sceneadsdk_signIn7Txt)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.sceneadsdk_signIn7subTxt)).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        }

        //设置签到记录
        for (int i = 1; i <= 6; i++) {
            TextView item = (TextView) findViewById(signPointIds[i]);
            item.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) {
                item.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point_light);
                item.setTextColor(Color.parseColor(StringLookup.decode("")));
            } else {
                item.setTextColor(Color.parseColor(StringLookup.decode("")));
                item.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point);
            }
        }

        //设置第七天的礼物图标
        ImageView  giftImage = (ImageView) findViewById(R.id.sign_point7);
        // A remote red-pack image takes priority and is set asynchronously when loading completes.
        // Otherwise day 7 shows the opened gift and earlier days show the closed one.
        if (signInBean.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(signInBean.getRedPackUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    if (giftImage != null) {
                        giftImage.setImageBitmap(bitmap);
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
        } else if (signInBean.getSignDay() == 7) {
            giftImage.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift_open);
        } else {
            giftImage.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift);
        }
        startImageAnimation(); //开始动画

        //上报弹窗名称
        if (!TextUtils.isEmpty(signInBean.getWindowName())) {
            // A window name, when present, is reported as its own single event.
            StatsReporter.getInstance(getApplicationContext()).recordSingleEvent(signInBean.getWindowName());
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    private void loadDoubleAd() {
        // Loaded only when there is a bean that asks for doubling, and at most once.
        if (signInBean != null && signInBean.showDouble() && doubleAdWorker == null) {
            doubleAdWorker = new AdWorker(this, createAdRequest(doubleAdScene), null, new DefaultAdListener() {

                // 广告展示
                @Override
                public void onAdShowed() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                    for (int i = 0; i < 10; i++) {
                    }
                }

                // 点击广告
                @Override
                public void onAdClicked() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                    for (int i = 0; i < 10; i++) {
                    }
                }

                // 展示失败
                @Override
                public void onAdShowFailed() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                    for (int i = 0; i < 10; i++) {
                    }

                }

                // 广告加载失败
                @Override
                public void onAdFailed(String reason) {
                    StringLookup.decode("");
                    String failMsg = StringLookup.decode("") + reason;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                // 广告加载成功
                @Override
                public void onAdLoaded() {
                    // The double button appears only after the video is ready; until then it keeps
                    // whatever visibility the layout gives it.
                    doubleAdLoaded = true;
                    setDoubleButtonState(1);
                    StringLookup.decode("");
                    StringLookup.decode("");
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                // 广告奖励达成
                @Override
                public void onRewardFinish() {
                    StringLookup.decode("");
                    StringLookup.decode("");
                    // After the reward, the button is hidden so it cannot be pressed again, a
                    // loading dialog is shown, and the controller posts the double request.
                    // handleEvent hides the dialog when the result event arrives.
                    setDoubleButtonState(0);
                    ((BaseActivity) context).showDialog();
                    SignInDialogController.getIns(context).postDouble();

                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onVideoFinish() {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });

            doubleAdWorker.loadNow();
        }

    }

    @Override
    public void finish() {
        // Passing 0, 0 removes the exit transition, so the dialog disappears without animation.
        super.finish();
        overridePendingTransition(0, 0);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // 响应的事件，主线程里面处理
    public void handleEvent(SignInDataEvent event) {
        if (event == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        int what = event.getWhat();
        // A value of 1 means doubling succeeded: the loading dialog is hidden, the ticker shows
        // twice the reward (for example 50 becomes 100) and the more button is relabelled. A value
        // of 2 only hides the dialog, and other values are ignored.
        if (what == 1) {
            ((BaseActivity) context).hideDialog();
            tickerView.setText(String.valueOf(signInBean.getReward() * 2));
            moreButton.setText(StringLookup.decode(""));
        } else if (what == 2) {
            ((BaseActivity) context).hideDialog();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The more button does nothing until the countdown has reached 0.
        if (v.getId() == R.id.sceneAdSd_more_btn) {
            if (remainingCount <= 0) {
                // With a close ad ready, the decision goes to SignInDialogController with code 3
                // instead of finishing here; without one the dialog just closes. Both paths then
                // report the close.
                if (closeAdLoaded) {
                    SignInDialogController.getIns(this).hasShowCloseAd(3);
                } else {
                    finish();
                }
                requestStatistics(StringLookup.decode(""));
                trackEvent(StringLookup.decode(""));
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            // 我要翻倍，激励视频
            trackEvent(StringLookup.decode(""));
            // A doubling click is reported twice: once through trackEvent and once as a keyed
            // event under the bean's source title.
            StatsReporter.getInstance(this).recordKeyedEvent(signInBean.getFromTitle(),
                    StringLookup.decode(""), "");
            // The ad is shown only when it has been flagged as loaded and its worker exists; in
            // every other case a no-ad toast is shown.
            if (doubleAdLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.showAdSimple(ZjtxSignInDialog.this);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_sign_in_dialog);
        // Both flags start false, so clicks fall back to the no-ad paths until the matching ad
        // reports it has loaded.
        doubleAdLoaded = false;
        closeAdLoaded = false;
        context = this;
        contentLayout = (RelativeLayout) findViewById(R.id.sceneadsdk_generalWinningDialogContent);

        //加载金币跳动文件
        tickerView = (TickerView) findViewById(R.id.sceneAdSdk_ticker_view);
        // The ticker uses a custom typeface loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringLookup.decode(""));
        tickerView.setTypeface(typeface);

        headImage = (ImageView) findViewById(R.id.sceneadsdk_headImage);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);

        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLayout = (LinearLayout) findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        // Registering before the ad workers start means the SignInDataEvent and SignInShowAdEvent
        // posted in response to them can be received.
        EventBus.getDefault().register(this);
        // Order matters here: the intent must be parsed before showSignInData and before any
        // createAdRequest call, which reads adPath.
        parseIntentData();
        showSignInData();
        loadDoubleAd();
        loadBannerAd();
        loadCloseAd();
        startCountdown();
        requestStatistics(StringLookup.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the double and banner workers, stops the countdown so no more updates reach
        // moreButton, and unregisters from EventBus so no events are delivered after destruction.
        if (doubleAdWorker != null) {
            doubleAdWorker.releaseAsync();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.releaseAsync();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        EventBus.getDefault().unregister(this);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the dialog closes only through the more button or the ad flows;
        // other keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK ) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;//不执行父类点击事件
        }
        boolean dispatchKeyEvent = super.onKeyDown(keyCode, event);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return dispatchKeyEvent;//继续执行父类的其他点击事件
    }

    public void openFlowAdAnimation() {
        // Reveals the ad background view and plays its animation resource; the banner's onAdLoaded
        // calls this.
        View view = findViewById(R.id.sceneAdSd_ad_bg);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // 响应的事件，主线程里面处理
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        int what = event.getWhat();
        // A value of 1 carries the controller's decision. An isShow of 1 shows the close ad, whose
        // onAdClosed then finishes the activity; any other isShow, or a value of 2, closes at
        // once. Other values are ignored.
        if (what == 1) {
            int isShow = event.getData().getIsShow();
            if (isShow == 1) {
                if (closeAdWorker != null) {
                    closeAdWorker.showAdSimple(ZjtxSignInDialog.this);
                    // INVISIBLE hides the dialog content behind the close ad while keeping its
                    // layout space.
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (what == 2) {
            finish();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


}
