/*
 * Runs a sign-in reward dialog as an Android activity. It reads a SignInDialogBean and an ad path
 * from the launching Intent, shows the reward in a ticker, and picks the 3-day layout when
 * signCount3 is 1 to 3, otherwise the 7-day layout. onCreate registers on EventBus, reads and
 * binds the data, then creates up to four ad workers (double-reward, banner, second-popup close
 * ad, video), and each one starts loading at once. Ad callbacks and clicks call the controllers,
 * whose results come back as SignInDataEvent, SignInShowAdEvent and SignInJddDataEvent on the main
 * thread to update the ticker or close the screen.
 */
package com.xm.ark.support.functions.signInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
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
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SignInDialog extends BaseActivity implements View.OnClickListener {
    private static final String unusedStatsKey = StringLookup.lookup("");
    public static final String CONFIG = StringLookup.lookup("");
    /**
     * 页面参数的Key
     */
    public static final String CONFIG_JSON_OBJECT = StringLookup.lookup("");
    /**
     * Intent extra key for the bean as a JSON string; readIntentData checks it before the
     * Serializable extra under CONFIG_JSON_OBJECT.
     */
    public static final String CONFIG_STRING = StringLookup.lookup("");

    // UI组件
    private RelativeLayout contentLayout;              // 内容布局
    private Context context;
    private TickerView rewardTicker;                      // 奖励数字
    private ImageView headImage;                          // 头部图片
    private Button moreButton;                                   // 更多按钮
    private TextView doubleButton;                               // 翻倍奖励
    private TextView videoAdButton;
    private LinearLayout adContainer;                     // 底部广告布局
    private View animImage;                               // 动画图片
    /**
     * Scene keys passed to buildAdRequest, one per ad worker below.
     */
    private static final String doubleAdSceneKey = StringLookup.lookup("");
    private static final String bannerAdSceneKey = StringLookup.lookup("");
    private static final String closeAdSceneKey = StringLookup.lookup("");
    private static final String jddAdSceneKey = StringLookup.lookup("");
    private AdWorker doubleAdWorker;
    private AdWorker bannerAdWorker;
    private AdWorker videoAdWorker;
    private AdWorker closeAdWorker;
    /**
     * Stays null when the Intent carries neither bean extra; bindRewardData then finishes the
     * activity.
     */
    private SignInDialogBean signInData;
    // 广告路径
    private SceneAdPath adPath;
    // 视频广告加载成功
    private boolean videoAdLoaded;
    // 二次弹窗广告加载成功
    private boolean closeAdLoaded;
    // 奖励翻倍广告加载成功
    private boolean doubleAdLoaded;
    /**
     * Created only by startCountdown, which runs only in the 7-day layout; onDestroy and the last
     * tick cancel it.
     */
    private Timer countdownTimer;
    private Handler uiHandler;                            // UI线程Handler
    // 7日签到进度点
    private int[] signPointIds = {0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3, R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};
    // 3日签到进度点
    private int[] threeDayPointIds = {R.id.tv_sign_3count_point1, R.id.tv_sign_3count_point2};
    // 倒计时
    private int countdownSeconds = 0;
    // 3日签到天数
    private int signCount3 = 0;

    /**
     * Reads signInData without a null check, so call it only after the bean has been bound; the
     * map carries the key, reward, coin source and source title.
     */
    private void reportStatistics(String key) {
        Map<String, String> maps = new HashMap<>();
        maps.put(StringLookup.lookup(""), key);
        maps.put(StringLookup.lookup(""), String.valueOf(signInData.getReward()));
        maps.put(StringLookup.lookup(""), signInData.getCoinFrom());
        maps.put(StringLookup.lookup(""), signInData.getFromTitle());
        StatsReporter.getInstance(this).recordEventMap(StringLookup.lookup(""), maps);
    }

    /**
     * 设置翻倍按钮可见性。
     *
     * @param visible 0 为隐藏，其他为可见
     */
    private void setDoubleButtonVisible(final int visible) {
        // In 3-day mode the double button is left untouched, so the double-reward flow never
        // shows.
        if (isThreeDaySignActive()) {
            return;
        }
        doubleButton.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringLookup.lookup(""));
    }

    /**
     * 初始化奖励翻倍广告加载器。
     * 此广告加载器用于加载奖励翻倍广告
     */
    private void initDoubleAdWorker() {
        // Creates the worker only once, only outside 3-day mode, and only when the bean asks for a
        // double reward.
        if (isThreeDaySignActive()) {
            return;
        }
        if (doubleAdWorker != null) {
            return;
        }
        if (signInData == null || !signInData.showDouble()) {
            return;
        }
        doubleAdWorker = new AdWorker(this, buildAdRequest(doubleAdSceneKey), null, new IAdListener() {
            @Override
            public void onAdLoaded() {
                // The flag gates the double button in onClick; revealing the button only after the
                // load means it is never shown without an ad ready.
                doubleAdLoaded = true;
                // 设置翻倍按钮可见
                setDoubleButtonVisible(1);
                StringLookup.lookup("");
                StringLookup.lookup("");
            }

            @Override
            public void onRewardFinish() {
                // The button is hidden before the request is posted so the reward cannot be asked
                // for twice; the loading dialog shown next is hidden again by handleEvent case 1
                // or 2.
                StringLookup.lookup("");
                StringLookup.lookup("");
                // 已经翻倍成功，隐藏翻倍按钮
                setDoubleButtonVisible(0);
                // 显示读取中布局
                ((BaseActivity) context).showDialog();
                // 请求奖励翻倍
                SignInDialogController.getIns(context).postDouble();

            }
        });
        doubleAdWorker.loadNow();
    }

    /**
     * 读取数据。
     */
    private void readIntentData() {
        // The string extra wins over the Serializable one; with neither, a toast is shown and
        // signInData stays null.
        Intent data = getIntent();
        if (data.getStringExtra(CONFIG_STRING) != null) {
            signInData = JSON.parseObject(data.getStringExtra(CONFIG_STRING), SignInDialogBean.class);
        } else if (data.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInData = (SignInDialogBean) data.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringLookup.lookup(""), Toast.LENGTH_LONG).show();
        }
        // A missing ad path falls back to an empty SceneAdPath, so buildAdRequest always has one
        // to set.
        Parcelable s = data.getParcelableExtra(StringLookup.lookup(""));
        if (s != null) {
            adPath = (SceneAdPath) s;
        } else {
            adPath = new SceneAdPath();
        }
        try {
            // A null bean, a null count or a non-numeric count all throw here and are swallowed,
            // which leaves signCount3 at 0 and selects the 7-day layout.
            signCount3 = Integer.valueOf(signInData.getSign3WithCount());
        } catch (Exception e) {
            // 没有有效的3日签到天数时保持为0
        }
    }

    /**
     * 播放动画。
     */
    private void startAnimImageAnimation() {
        // Slides the image vertically from one parent height above to one parent height below;
        // setFillAfter keeps it at the end position, below the view, once the 1200 ms have run.
        Animation snackboneAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 1f
        );
        snackboneAnim.setDuration(1200);
        snackboneAnim.setFillAfter(true);
        animImage.startAnimation(snackboneAnim);
    }

    /**
     * 是否降级到3日签到
     *
     * @return 3日签到天数在1到3之间时为true
     */
    private boolean isThreeDaySignActive() {
        // Examples: a count of 2 gives true; 0 or 4 gives false. bindRewardData repeats the same
        // range check.
        return signCount3 > 0 && signCount3 <= 3;
    }

    /**
     * 降到3日签到
     */
    private void showThreeDaySignSuccess() {
        // 打点
        trackSignClick(StringLookup.lookup(""), "");
        // 显示3日签到布局
        findViewById(R.id.sceneadsdk_signIn_3count).setVisibility(View.VISIBLE);
        // Only day 3 of the 3-day run gets the success header; days 1 and 2 keep the plain title
        // image.
        headImage.setImageResource(signCount3 == 3 ? R.mipmap.sceneadsdk_signin_title_sign_success : R.mipmap.sceneadsdk_signin_title_sign);
        videoAdButton.setVisibility(View.VISIBLE);
        // 按钮文案
        String rewardUnit;
        // The reward unit comes from the SDK scene params when they exist, else from a fallback;
        // an empty unit is swapped for a second fallback when the button text is formatted.
        if (AdSdkInitializer.getSceneParams() != null) {
            rewardUnit = AdSdkInitializer.getSceneParams().getRewardUnit();
        } else {
            rewardUnit = StringLookup.lookup("");
        }

        videoAdButton.setText(String.format(StringLookup.lookup(""), TextUtils.isEmpty(rewardUnit) ? StringLookup.lookup("") : rewardUnit));
        // 标题
        TextView signTitle = findViewById(R.id.sceneadsdk_signInTxt);
        // Day 3 ends the run, so it relabels the more button and shows and wires the close icon,
        // which onClick handles; earlier days format the count into a smaller 13sp title.
        if (signCount3 == 3) {
            signTitle.setText(Html.fromHtml(StringLookup.lookup("")));
            moreButton.setText(StringLookup.lookup(""));
            findViewById(R.id.iv_dialog_close_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_dialog_close_btn).setOnClickListener(this);
        } else {
            String signTip = String.format(StringLookup.lookup(""), signCount3);
            signTitle.setTextSize(13F);
            signTitle.setText(Html.fromHtml(signTip));
        }

        // Only two numbered points exist; point i+1 is lit when signCount3 reaches it. For
        // example, a count of 2 lights both and a count of 1 lights only the first.
        for (int i = 0; i < threeDayPointIds.length; i++) {
            TextView pointText = findViewById(threeDayPointIds[i]);
            pointText.setText(String.valueOf(i + 1));
            // A failing colour parse or resource call is logged and the loop goes on to the next
            // point.
            try {
                if (signCount3 >= (i + 1)) {
                    pointText.setBackgroundResource(R.mipmap.scenesdk_signin_3day_signin_icon);
                    pointText.setTextColor(Color.parseColor(StringLookup.lookup("")));
                } else {
                    pointText.setBackgroundResource(R.mipmap.scenesdk_signin_3day_no_signin_icon);
                    pointText.setTextColor(Color.parseColor(StringLookup.lookup("")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The third day is an image, not a number: it shows the opened red-pack art on day 3 and
        // the award art before that.
        ImageView finalReward = findViewById(R.id.iv_sign_3day_point3);
        finalReward.setBackgroundResource(signCount3 == 3 ? R.mipmap.scenesdk_open_5rmb_redpack : R.mipmap.scenesdk_signin_5yuan_award);
        // Pulses between 0.9 and 1.2 scale about the centre, 300 ms each way, reversing without
        // end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.2f, 0.9f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 创建放大动画。
        scaleAnimation.setDuration(300);  // 动画时间
        scaleAnimation.setRepeatCount(Animation.INFINITE);  // 设置重复次数(这里是一直重复)
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        finalReward.setAnimation(scaleAnimation);
    }


    /**
     * 初始化视频广告加载器。
     * 此广告加载器用于加载视频广告
     */
    private void initJddAdWorker() {
        // The video worker is created once; its button becomes visible only in the 3-day layout.
        if (videoAdWorker != null) {
            return;
        }
        videoAdWorker = new AdWorker(this, buildAdRequest(jddAdSceneKey), null, new IAdListener() {

            /**
             * 隐藏视频广告按钮
             */
            private void hideVideoAdButton() {
                videoAdButton.setVisibility(View.GONE);
            }


            @Override
            public void onAdLoaded() {
                // onClick plays the video only after this flag is set; otherwise it shows a toast.
                videoAdLoaded = true;
            }

            @Override
            public void onRewardFinish() {
                // The button change is posted with runOnUiThread because this callback is not
                // assumed to run on the UI thread. The award request that follows is answered by a
                // SignInJddDataEvent that showJddAward handles.
                runOnUiThread(() -> hideVideoAdButton());
                // 视频广告播放完成，请求签到奖励
                SignInDialogController.getIns(context).postJddSignInThreeTimesAward();
            }
        });
        videoAdWorker.loadNow();
    }

    /**
     * Finishing here still lets onCreate go on to create the ad workers; the null bean only stops
     * the binding.
     */
    private void bindRewardData() {
        if (signInData == null) {
            finish();
            return;
        }

        String sign = String.valueOf(signInData.getReward());
        // Seeds the ticker, with a false flag, from a format pattern built around the reward's
        // digit count and the value 0, then sets the real reward. For example, a reward of 150
        // puts length 3 into the pattern.
        rewardTicker.setText(String.format(StringLookup.lookup("") + sign.length() + StringLookup.lookup(""), 0), false);
        rewardTicker.setText(sign);
        TextView unitTv = findViewById(R.id.general_winning_unit1);
        // With no unit in the bean, the unit label is hidden.
        if (signInData.getRewardUnit() != null) {
            unitTv.setText(signInData.getRewardUnit());
        } else {
            ViewUtils.hideView(unitTv);
        }
        if (signCount3 > 0 && signCount3 <= 3) {
            // 3日签到
            showThreeDaySignSuccess();
        } else {
            showSevenDaySignView();
        }
        startAnimImageAnimation();
        // A window-name event is recorded only when the bean names a window.
        if (!TextUtils.isEmpty(signInData.getWindowName())) {
            StatsReporter.getInstance(getApplicationContext()).recordSingleEvent(signInData.getWindowName());
        }
    }

    private void showSevenDaySignView() {
        findViewById(R.id.sceneadsdk_signIn).setVisibility(View.VISIBLE);
        // When the bean offers a double reward, the header shows the success art.
        if (signInData.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign);
        }
        TextView signTitle = findViewById(R.id.sceneadsdk_signInTxt);

        // The colour spans use fixed character offsets in the formatted text: 2 to 3, 8 to 9, and
        // 11 to 11 plus the rmb length; the end index is exclusive. For example, an rmb of "5"
        // colours index 11 only. The text must be long enough for these offsets or setSpan throws.
        if (signInData.getSignDay() != 7) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.lookup("")));
            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.lookup("")));
            SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, StringLookup.lookup(""),
                    signInData.getSignDay(), 7, signInData.getRmb() == null ? StringLookup.lookup("") : StringLookup.lookup("") + signInData.getRmb() + StringLookup.lookup("")));
            spannableString.setSpan(redSpan, 2, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(orangeSpan, 8, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            if (signInData.getRmb() != null) {
                ForegroundColorSpan financeSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.lookup("")));
                spannableString.setSpan(financeSpan, 11, 11 + signInData.getRmb().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            signTitle.setText(spannableString);
        } else {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(StringLookup.lookup("")));
            // On day 7 only one span is used, covering index 5 of the formatted text.
            SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, StringLookup.lookup(""), 7));
            spannableString.setSpan(redSpan, 5, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            signTitle.setText(spannableString);
        }

        // Days 1 to 6 are lit when signDay reaches them. For example, signDay 4 lights points 1 to
        // 4 and leaves 5 and 6 dim.
        for (int i = 1; i <= 6; i++) {
            TextView pointText = findViewById(signPointIds[i]);
            pointText.setText(String.valueOf(i));
            if (signInData.getSignDay() >= i) {
                pointText.setBackgroundResource(R.mipmap.sceneadsdk_signin_point_light);
                pointText.setTextColor(Color.parseColor(StringLookup.lookup("")));
            } else {
                pointText.setTextColor(Color.parseColor(StringLookup.lookup("")));
                pointText.setBackgroundResource(R.mipmap.sceneadsdk_signin_point);
            }
        }
        // Day 7 shows a remote red-pack image when the bean gives a URL, set once loading
        // completes; otherwise it shows the open gift on day 7 and the closed gift before that.
        final ImageView signPoint7 = findViewById(R.id.sign_point7);
        if (signInData.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(
                    signInData.getRedPackUrl(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (signPoint7 != null) {
                                signPoint7.setImageBitmap(bitmap);
                            }
                        }
                    }
            );
        } else {
            if (signInData.getSignDay() == 7) {
                signPoint7.
                        setBackgroundResource(R.mipmap.sceneadsdk_signin_gift_open);
            } else {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift);
            }
        }
        // The countdown exists only in this layout; it holds the more button until it reaches 0.
        startCountdown();
    }

    /**
     * 广告容器可见性。
     *
     * @param visible 0 为隐藏，其他为可见
     */
    private void setAdContainerVisible(final int visible) {
        // Posted to the UI thread because the banner's close and fail callbacks use it and are not
        // assumed to run there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Every ad worker gets the same adPath read from the Intent, with only the scene key changing.
     */
    private SceneAdRequest buildAdRequest(String adSourceId) {
        SceneAdRequest adWorkerParams = new SceneAdRequest(adSourceId);
        adWorkerParams.setAdPath(adPath);
        return adWorkerParams;
    }

    /**
     * 3日签到时的打点内容
     */
    private void trackSignClick(String ctype, String adSourceId) {
        // Acts only in 3-day mode: it packs the count, the click type and the ad source id into
        // JSON and passes the formatted string to LaunchHelper.tryLaunch. In 7-day mode it does
        // nothing.
        if (isThreeDaySignActive()) {
            JSONObject maps = new JSONObject();
            try {
                maps.put(StringLookup.lookup(""), signCount3);
                maps.put(StringLookup.lookup(""), ctype);
                maps.put(StringLookup.lookup(""), adSourceId);
                LaunchHelper.tryLaunch(this, String.format(StringLookup.lookup(""), maps.toString()));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * 上报Qzx打点数据
     */
    private void reportQzxStatistics(String ctype){
        // Any exception, including a null ctype, is ignored, so reporting never interrupts the
        // dialog.
        try {
            JSONObject map = new JSONObject();
            map.put(StringLookup.lookup(""), StringLookup.lookup(""));
            // One extra entry is added only for the matching click type.
            if (ctype.equals(StringLookup.lookup(""))){
                map.put(StringLookup.lookup(""), StringLookup.lookup(""));
            }
            QzxSignInDialogController.getIns(context).requestQzxStatistics(ctype,map);
        }
        catch (Exception ignored){
        }

    }

    /**
     * 初始化二次弹窗广告加载器。
     * 此广告加载器用于加载二次弹窗广告
     */
    private void initCloseAdWorker() {
        // The close ad is shown only through showCloseAdEvent; when the user closes it, onAdClosed
        // ends the activity.
        if (closeAdWorker != null) {
            return;
        }
        closeAdWorker = new AdWorker(this, buildAdRequest(closeAdSceneKey), null, new IAdListener() {
            @Override
            public void onAdLoaded() {
                closeAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
        closeAdWorker.loadNow();
    }

    /**
     * 初始化图文流广告加载器。
     * 此广告加载器用于加载图文流广告
     */
    private void initBannerAdWorker() {
        if (bannerAdWorker != null) {
            return;
        }

        // The banner renders into the xmSceneAdContainer view passed through AdWorkerParams.
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        ViewGroup bannerContainer = findViewById(R.id.xmSceneAdContainer);
        adWorkerParams.setBannerContainer(bannerContainer);

        bannerAdWorker = new AdWorker(SignInDialog.this, buildAdRequest(bannerAdSceneKey), adWorkerParams, new IAdListener() {
            @Override
            public void onAdLoaded() {
                // The null check matters because onDestroy nulls the worker, and a load that
                // finishes after that must not show the ad.
                if (bannerAdWorker != null) {
                    bannerAdWorker.showAdSimple(SignInDialog.this);
                    // 流光效果
                    openFlowAdAnimation();
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }
            }

            @Override
            public void onAdShowed() {
                StringLookup.lookup("");
                StringLookup.lookup("");
            }

            @Override
            public void onAdClicked() {
                reportStatistics(StringLookup.lookup(""));
                StringLookup.lookup("");
                StringLookup.lookup("");
            }

            @Override
            public void onAdClosed() {
                StringLookup.lookup("");
                StringLookup.lookup("");
                // Closing, a failed load and a failed show all hide the ad container, so no empty
                // frame is left behind.
                setAdContainerVisible(0);
            }

            @Override
            public void onAdFailed(String error) {
                StringLookup.lookup("");
                String d = StringLookup.lookup("") + error;
                setAdContainerVisible(0);
            }

            @Override
            public void onAdShowFailed() {
                StringLookup.lookup("");
                StringLookup.lookup("");
                setAdContainerVisible(0);
            }

        });
        bannerAdWorker.loadNow();
    }

    /**
     * 开始倒计时。
     */
    private void startCountdown() {
        // The value is decremented before the first post, and the first run has delay 0, so the
        // button shows 3, 2 and 1 at one-second steps, then the final text at 0, about three
        // seconds in.
        countdownSeconds = 4;
        countdownTimer = new Timer();
        // The Handler is created on the calling (main) thread, so tick updates made on the Timer
        // thread reach moreButton safely.
        uiHandler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownSeconds <= 0) {
                            moreButton.setText(StringLookup.lookup(""));
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                        } else {
                            moreButton.setText(countdownSeconds + StringLookup.lookup(""));
                        }
                    }
                });
            }
        };
        countdownTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * 重写finish方法
     */
    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 removes the exit transition, so the dialog disappears without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 翻倍成功通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent dataWrapper) {
        // What -1 does nothing. Case 1 means the double succeeded: the ticker shows twice the
        // reward (150 becomes 300). Case 2 only hides the loading dialog.
        if (dataWrapper == null) {
            return;
        }
        switch (dataWrapper.getWhat()) {
            case -1:
                break;
            // 刷新布局
            case 1:
                // In 3-day mode it returns before hiding the loading dialog or changing the
                // ticker.
                if (isThreeDaySignActive()) {
                    // 3日签到
                    return;
                }
                ((BaseActivity) context).hideDialog();
                rewardTicker.setText(String.valueOf(signInData.getReward() * 2));
                moreButton.setText(StringLookup.lookup(""));
                break;
            // 隐藏读取中布局
            case 2:
                ((BaseActivity) context).hideDialog();
                break;
        }
    }

    /**
     * 点击事件处理。
     *
     * @param v 事件源控件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // On day 3 the more button launches and closes at once. Otherwise it reacts only after the
        // countdown reaches 0, which is immediate on 3-day counts 1 and 2 because no countdown
        // runs.
        int viewId = v.getId();
        if (viewId == R.id.sceneAdSd_more_btn) {
            if (signCount3 == 3) {
                trackSignClick(StringLookup.lookup(""), StringLookup.lookup(""));
                LaunchHelper.tryLaunch(SignInDialog.this, StringLookup.lookup(""));
                finish();
            } else if (countdownSeconds <= 0) {
                // With a close ad ready, the controller is asked whether to show it; the answer
                // comes back as a SignInShowAdEvent. Without one, the activity simply finishes.
                if (closeAdLoaded) {
                    SignInDialogController.getIns(this).hasShowCloseAd(3);
                } else {
                    finish();
                }
                reportQzxStatistics(StringLookup.lookup(""));
                reportStatistics(StringLookup.lookup(""));
                trackSignClick(StringLookup.lookup(""), StringLookup.lookup(""));
            }
        }
        // Both reward buttons report the click before checking whether their ad is ready, so a
        // click with no ad is still recorded.
        if (viewId == R.id.sceneAdSd_double_btn) {
            reportStatistics(StringLookup.lookup(""));
            StatsReporter.getInstance(SignInDialog.this).recordKeyedEvent(
                    signInData.getFromTitle(),
                    StringLookup.lookup(""),
                    "");
            if (doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.showAdSimple(this);
            } else {
                ToastUtils.showSingleToast(SignInDialog.this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }

        if (viewId == R.id.sceneAdSd_video_ad_btn) {
            reportStatistics(StringLookup.lookup(""));
            StatsReporter.getInstance(SignInDialog.this)
                    .recordKeyedEvent(signInData.getFromTitle(), StringLookup.lookup(""), "");
            if (videoAdLoaded && videoAdWorker != null) {
                videoAdWorker.showAdSimple(this);
            } else {
                ToastUtils.showSingleToast(SignInDialog.this, StringLookup.lookup(""));
            }
            trackSignClick(StringLookup.lookup(""), StringLookup.lookup(""));
        }
        // The close icon is wired only on day 3 of the 3-day layout and follows the same close-ad
        // path as the more button.
        if (viewId == R.id.iv_dialog_close_btn) {
            if (closeAdLoaded) {
                SignInDialogController.getIns(this).hasShowCloseAd(3);
            } else {
                finish();
            }
            trackSignClick(StringLookup.lookup(""), StringLookup.lookup(""));
        }
        // Every click, whichever branch runs, ends with the tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 在活动创建时调用。
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound first, EventBus is registered before any controller
        // request can answer, and readIntentData must run before binding and the ad workers,
        // because they use signInData, signCount3 and adPath.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_sign_in_dialog);
        // 初始化
        doubleAdLoaded = false;
        closeAdLoaded = false;


        context = this;
        // 初始化UI组件
        contentLayout = (RelativeLayout) findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);
        // The ticker font is loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringLookup.lookup(""));
        rewardTicker.setTypeface(typeface);
        headImage = findViewById(R.id.sceneadsdk_headImage);

        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);

        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);

        videoAdButton = findViewById(R.id.sceneAdSd_video_ad_btn);
        videoAdButton.setOnClickListener(this);

        adContainer = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        EventBus.getDefault().register(SignInDialog.this);
        readIntentData();
        bindRewardData();
        initDoubleAdWorker();
        initBannerAdWorker();
        // 初始化二次弹窗广告
        initCloseAdWorker();
        initJddAdWorker();
        // 上报打点
        reportQzxStatistics(StringLookup.lookup(""));

    }

    /**
     * 活动销毁时调用。
     */
    @Override
    protected void onDestroy() {
        // Releases and nulls the double, banner and video workers, cancels the countdown and
        // unregisters from EventBus, so late callbacks find null workers.
        super.onDestroy();
        if (doubleAdWorker != null) {
            doubleAdWorker.releaseAsync();
            doubleAdWorker = null;
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.releaseAsync();
            bannerAdWorker = null;
        }
        if (videoAdWorker != null) {
            videoAdWorker.releaseAsync();
            videoAdWorker = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        EventBus.getDefault().unregister(SignInDialog.this);
    }

    /**
     * 处理按键事件。
     *
     * @param keyCode 按键代码
     * @param event   按键事件
     * @return 是否处理成功
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁止返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed, so the dialog closes only through the more button, the
            // close icon or the close ad.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void openFlowAdAnimation() {
        // Shown once the banner loads: the ad background becomes visible and plays its animation.
        View flowAdView =  findViewById(R.id.sceneAdSd_ad_bg);
        flowAdView.setVisibility(View.VISIBLE);
        flowAdView.startAnimation(AnimationUtils.loadAnimation(this,R.anim.sceneadsdk_ad_bg_anim));
    }

    /**
     * 二次弹窗广告展示通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent showCloseAdEvent) {
        if (showCloseAdEvent == null) {
            return;
        }
        // Case 1 shows the close ad only when the reply has isShow equal to 1 and the ad is
        // loaded. The content is hidden so the ad stands alone, and closing it finishes the
        // activity through onAdClosed; every other outcome finishes at once.
        switch (showCloseAdEvent.getWhat()) {
            case 1:
                // 展示二次弹窗广告
                if (showCloseAdEvent.getData().getIsShow() == 1 && closeAdLoaded) {
                    if (closeAdWorker != null) {
                        closeAdWorker.showAdSimple(this);
                        contentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showJddAward(SignInJddDataEvent signInJddDataEvent) {
        if (signInJddDataEvent == null) {
            return;
        }

        // Case 2 carries the video award. A null bean gives a toast. On 3-day count 3 the coins
        // appear in a toast; otherwise the ticker shows reward plus coins, so 100 plus 50 shows
        // 150. Case 3 only shows a short toast.
        switch (signInJddDataEvent.getWhat()) {
            case 2:
                SignInJddAwardBean signInJddAwardBean = signInJddDataEvent.getData();
                if (signInJddAwardBean == null) {
                    ToastUtils.showSingleToast(SignInDialog.this, StringLookup.lookup(""));
                    return;
                }
                int coinCount = signInJddAwardBean.getCoinCount();
                if (signCount3 == 3) {
                    ToastUtils.showSingleToast(SignInDialog.this, String.format(StringLookup.lookup(""), coinCount));
                } else {
                    rewardTicker.setText(String.valueOf(signInData.getReward() + coinCount));
                }
                break;
            case 3:
                Toast.makeText(getApplicationContext(), StringLookup.lookup(""), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
