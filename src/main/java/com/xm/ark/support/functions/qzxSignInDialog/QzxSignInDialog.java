/*
 * Runs an Activity that shows a sign-in reward dialog, filled from a serialized bean passed in the
 * launching Intent. It picks a three-day layout or a thirty-day layout, and the thirty-day layout
 * has new-user and returning-user variants. onCreate finds the views, registers with EventBus,
 * reads the Intent and binds the views, then starts three ad workers (a reward ad that unlocks
 * doubling, a banner and an ad shown on close) and a countdown that gates the "more" button. Ad
 * callbacks set the readiness flags that onClick checks before showing an ad. A finished reward ad
 * opens a loading dialog and asks the controller to post the double, and the answer comes back as
 * a SignInDataEvent handled on the main thread.
 */
package com.xm.ark.support.functions.qzxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.CoinNames;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 入口信息签到弹窗
 *
 */
public class QzxSignInDialog extends BaseActivity implements View.OnClickListener {

    private static final String unusedTag = StringLookup.get("");
    /**
     * Stays null when the Intent has no bean extra. bindViews then finishes the activity, and
     * loadDoubleAd returns early.
     */
    private QzxSignInDialogBean bean;
    /**
     * The activity itself, cast to BaseActivity wherever showDialog or hideDialog is needed.
     */
    private Context context;
    private LinearLayout adLayout;
    /**
     * Set only by the reward ad's onAdLoaded. The double and three-day buttons show that ad only
     * while this is true and the worker exists.
     */
    private boolean doubleAdReady;
    /**
     * Set only when the close ad has loaded. Until then, tapping close finishes the activity at
     * once instead of showing the ad.
     */
    private boolean closeAdReady;
    /**
     * The first tick runs with no delay and decrements before updating the button. So the button
     * reads 3, then 2, then 1 one second apart, and at the third second it reaches 0, gets its
     * final text and the timer stops.
     */
    private int countdown = 4;
    /**
     * Cancelled when the countdown reaches zero, and again in onDestroy in case the activity
     * closes earlier.
     */
    private Timer countdownTimer;
    private Handler handler;
    /**
     * Taken from the Intent or a new default path, and attached to every ad request through
     * applyAdPath.
     */
    private SceneAdPath adPath;
    private TickerView rewardTicker;
    private Button moreButton;
    private TextView doubleButton;
    public static final String CONFIG = StringLookup.get("");
    public static final String CONFIG_JSON_OBJECT = StringLookup.get("");

    public static final String CONFIG_STRING = StringLookup.get("");
    private static final String doubleAdPath = StringLookup.get("");
    private static final String bannerAdPath = StringLookup.get("");

    /**
     * The three ad workers are created lazily by their load methods, and each one that exists is
     * released in onDestroy.
     */
    private AdWorker doubleAdWorker;
    private AdWorker bannerAdWorker;
    private AdWorker closeAdWorker;

    /**
     * Gives every ad request the same entry path, so the double, banner and close ads all report
     * under the path the dialog was opened with.
     */
    private void applyAdPath(SceneAdRequest request) {
        request.setAdPath(adPath);
    }

    /**
     * Records one statistics event whose map holds the given page name and the bean's reward (as a
     * string), coin source and source title. It needs a non-null bean.
     */
    private void reportClickStatistics(String pageName) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringLookup.get(""), pageName);
        hashMap.put(StringLookup.get(""), String.valueOf(bean.getReward()));
        hashMap.put(StringLookup.get(""), bean.getCoinFrom());
        hashMap.put(StringLookup.get(""), bean.getFromTitle());
        StatsReporter.getInstance(this).recordEventMap(StringLookup.get(""), hashMap);
    }

    /**
     * Sends a report only for three-day sign-ins or new users. The type entry is chosen three-day
     * first, so a three-day new user is reported as three-day. The target entry is added only for
     * one particular function key, and a null or empty target is replaced by a default. Any
     * exception is swallowed, so a reporting failure never stops the dialog.
     */
    private void requestSignStatistics(String functionKey, String dialogTarget) {
        if (dialogTarget == null || dialogTarget.isEmpty()) {
            dialogTarget = StringLookup.get("");
        }
        try {

            if (bean.getHasSign3DayWithDay() != 0 || bean.getIsNewUser() == 1) {

                JSONObject jsonObject = new JSONObject();

                if (bean.getHasSign3DayWithDay() != 0) {
                    jsonObject.put(StringLookup.get(""),
                            StringLookup.get(""));

                } else if (bean.getIsNewUser() == 1) {
                    jsonObject.put(StringLookup.get(""),
                            StringLookup.get(""));
                }
                if (functionKey.equals(StringLookup.get(""))) {
                    jsonObject.put(StringLookup.get(""), dialogTarget);
                }

                QzxSignInDialogController.getIns(context).requestQzxStatistics(functionKey, jsonObject);
            }
        } catch (Exception e) {
        }

    }

    /**
     * A missing bean only triggers a long toast here; the activity is finished later in bindViews.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            bean = (QzxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringLookup.get(""), Toast.LENGTH_LONG).show();
        }

        // The ad path extra is optional; without it a fresh SceneAdPath is used, so adPath is
        // never null afterwards.
        Parcelable parcelableExtra = intent.getParcelableExtra(StringLookup.get(""));
        if (parcelableExtra != null) {
            adPath = (SceneAdPath) parcelableExtra;
        } else {
            adPath = new SceneAdPath();
        }

    }

    /**
     * Fills the views from the bean and chooses the layout. A non-zero three-day day count wins
     * over the new-user flag, and only the thirty-day layout looks at that flag.
     */
    private void bindViews() {
        QzxSignInDialogBean bean = this.bean;
        if (bean == null) {
            finish();
            return;
        }
        // The head image loads asynchronously, and the listener sets the bitmap only if the view
        // exists in this layout.
        final ImageView headImage = (ImageView) findViewById(R.id.sceneadsdk_headImage);
        ImageLoader.getInstance().loadImage(bean.getHeadImage(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (headImage != null) {
                    headImage.setImageBitmap(loadedImage);
                }
            }
        });
        String rewardMoney = String.valueOf(bean.getReward());
        // A starting text is set without animation, built from a format around the reward's digit
        // count and applied to 0. The real reward is then set with animation, so the ticker rolls
        // from the starting text to the value.
        rewardTicker.setText(String.format(StringLookup.get("") + rewardMoney.length() + StringLookup.get(""), 0), false);
        rewardTicker.setText(rewardMoney);


        //是否是3日签到
        if (bean.getHasSign3DayWithDay() != 0) {

            //3日签到提现按钮
            findViewById(R.id.sceneAdSd_activity_3daySignBtn).setOnClickListener(this);

            //显示布局
            findViewById(R.id.sceneadsdk_3daySign).setVisibility(View.VISIBLE);
            // In this method the close button is made visible only in the three-day branch.
            findViewById(R.id.sceneAdSdk_close).setVisibility(View.VISIBLE);

            TextView signedText = findViewById(R.id.sceneadsdk_3daySign_sign);
            TextView tipText = findViewById(R.id.sceneadsdk_3daySign_title);

            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor(StringLookup.get("")));
            SpannableString spannableString = new SpannableString(String.format(StringLookup.get(""), bean.getHasSign3DayWithDay()));
            // The range 3 to 4 colours exactly one character, the fourth, of the formatted sign-in
            // text.
            spannableString.setSpan(color, 3, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            signedText.setText(spannableString);
            tipText.setText(bean.getSign3DayTitle());

            final ImageView img = findViewById(R.id.sceneadsdk_reward_3daySignImage);

            // The image URL comes from the bean's format template filled with the day count, so
            // each sign-in day maps to its own image.
            String imageUrl = String.format(bean.getSign3DayFormat(), bean.getHasSign3DayWithDay());

            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View
                        view, Bitmap loadedImage) {
                    if (img != null) {
                        img.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            //30天签到

            //显示30天签到页面
            findViewById(R.id.sceneadsdk_30daySign).setVisibility(View.VISIBLE);

            //是否是新用户
            if (bean.getIsNewUser() == 1) {

                // New users get the new-user block in place of the returning-user block.
                findViewById(R.id.sceneadsdk_oldUser).setVisibility(View.GONE);
                findViewById(R.id.sceneadsdk_newUser).setVisibility(View.VISIBLE);

                //新用户规则
                findViewById(R.id.sceneAdSd_activity_btn).setOnClickListener(this);
                findViewById(R.id.sceneadsdk_newUserTag1).setVisibility(View.VISIBLE);

                // Sets the ticker row's top margin to 3 pixels (setMargins takes pixels) and
                // reapplies the params so the layout picks up the change.
                LinearLayout tickerContainer = findViewById(R.id.sceneAdSdk_ticker_linner_layout);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tickerContainer.getLayoutParams();
                lp.setMargins(0, 3, 0, 0);
                tickerContainer.setLayoutParams(lp);

                //用户奖励标题
                TextView newUserRewardTitle = findViewById(R.id.sceneadsdk_newUser_rewardTitle);
                newUserRewardTitle.setText(bean.getRewardTitle());

                final ImageView rewardImage = findViewById(R.id.sceneadsdk_reward_image);
                ImageLoader.getInstance().loadImage(bean.getRewardImageUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View
                            view, Bitmap loadedImage) {
                        if (rewardImage != null) {
                            rewardImage.setImageBitmap(loadedImage);
                        }
                    }
                });
            } else {
                //老用户

                //老用户标题
                TextView signInTitle = findViewById(R.id.sceneadsdk_signInTitle);
                signInTitle.setText(bean.getSignInTitle());

                //老用户提示文字
                TextView tipText = findViewById(R.id.sceneadsdk_tipText);
                // The tip text goes through highlightNumber, so its first run of matching
                // characters is coloured.
                tipText.setText(highlightNumber(bean.getTipText()));


                TextView redPageNumber = findViewById(R.id.sceneadsdk_redPageNumber);
                // A red packet count of zero hides the label; any other value is shown after a
                // prefix.
                if (bean.getRedPackNumber() != 0) {
                    redPageNumber.setText(StringLookup.get("") + bean.getRedPackNumber());
                    redPageNumber.setVisibility(View.VISIBLE);
                } else {
                    redPageNumber.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The Timer runs on its own thread, so each tick posts its button update through a Handler.
     * The Handler is created on the main thread, because onCreate calls this method. The countdown
     * is decremented on the timer thread and read by the posted runnable.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        handler = new Handler();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                countdown--;
                handler.post(new Runnable() {
                    public void run() {
                        if (countdown <= 0) {
                            moreButton.setText(StringLookup.get(""));
                            countdownTimer.cancel();
                        } else {
                            moreButton.setText(countdown + StringLookup.get(""));
                        }
                    }
                });
            }
        };
        countdownTimer.schedule(task, 0, 1000);
    }


    /**
     * Unlike the banner and double ads, loadNow runs here even when the worker already exists.
     * Once this ad is shown, both its close and its show failure finish the activity, so a tap on
     * close always ends the dialog.
     */
    private void loadCloseAd() {
        if (closeAdWorker == null) {
            SceneAdRequest loadAdRequest = new SceneAdRequest(StringLookup.get(""));
            applyAdPath(loadAdRequest);
            closeAdWorker = new AdWorker(this, loadAdRequest, null, new DefaultAdListener() {

                @Override
                public void onAdLoaded() {
                    closeAdReady = true;
                }

                @Override
                public void onAdShowFailed() {
                    finish();
                }

                @Override
                public void onAdClosed() {


                    finish();
                }


            });
        }
        closeAdWorker.loadNow();

    }

    /**
     * Zero collapses the ad layout and any other value shows it. The change is posted with
     * runOnUiThread so it works whatever thread the ad callback runs on.
     */
    private void setAdLayoutVisible(int visible) {
        //0是折叠，其他为显示
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);

            }
        });

    }

    /**
     * The banner goes into the xmSceneAdContainer view and is shown as soon as it loads. A load
     * failure, a show failure or a close collapses the surrounding ad layout so no empty space
     * remains, and a click is reported through reportClickStatistics.
     */
    private void loadBannerAd() {
        if (bannerAdWorker == null) {
            final AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest loadAdRequest = new SceneAdRequest(bannerAdPath);
            applyAdPath(loadAdRequest);
            bannerAdWorker = new AdWorker(QzxSignInDialog.this, loadAdRequest, params, new DefaultAdListener() {
                @Override
                public void onAdLoaded() {

                    if (bannerAdWorker != null) {
                        bannerAdWorker.showAdSimple(QzxSignInDialog.this);
                    }
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdFailed(String errorMessage) {

                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdClosed() {

                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdShowFailed() {

                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdClicked() {

                    reportClickStatistics(StringLookup.get(""));
                }


                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onVideoFinish() {
                }
            });

            bannerAdWorker.loadNow();
        }
    }

    /**
     * Zero hides both the double button and the three-day withdraw button, and any other value
     * shows both. The double button's text is reset either way.
     */
    private void updateDoubleButton(int show) {
        //控制翻倍按钮是否显示

        doubleButton.setVisibility(show == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringLookup.get(""));

        //显示3日签到提现按钮
        View sign3DayBtn = findViewById(R.id.sceneAdSd_activity_3daySignBtn);
        sign3DayBtn.setVisibility(show == 0 ? View.GONE : View.VISIBLE);

    }


    /**
     * Does nothing unless the bean asks for doubling. On load, the ad marks itself ready and
     * reveals the buttons. When the reward finishes, the buttons are hidden so the double cannot
     * be claimed twice, a loading dialog opens and the controller posts the double. handleEvent
     * later closes the dialog when the result event arrives.
     */
    private void loadDoubleAd() {
        if (bean == null || !bean.isShowDouble()) {
            return;
        }
        if (doubleAdWorker == null) {
            SceneAdRequest loadAdRequest = new SceneAdRequest(doubleAdPath);
            applyAdPath(loadAdRequest);
            doubleAdWorker = new AdWorker(QzxSignInDialog.this, loadAdRequest, null, new DefaultAdListener() {
                @Override
                public void onAdLoaded() {
                    doubleAdReady = true;
                    updateDoubleButton(1);
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdFailed(String errorMessage) {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onRewardFinish() {

                    updateDoubleButton(0);
                    ((BaseActivity) context).showDialog();
                    SignInDialogController.getIns(context).postDouble();

                }

                @Override
                public void onVideoFinish() {

                }
            });
            doubleAdWorker.loadNow();
        }
    }

    /**
     * Every exit path calls finish, so turning off the transition here stops the dialog from
     * animating out in all cases.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * What 1 updates the doubled state. A three-day sign-in toasts twice the reward with the coin
     * name and hides its button; otherwise the ticker shows twice the reward (50 becomes 100) and
     * the more button's text changes. What 2 closes the loading dialog and toasts only for
     * three-day sign-ins. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(final SignInDataEvent event) {
        if (event == null) {
            return;
        }
        if (event.getWhat() == 1) {
            //更新翻倍状态-------------

            ((BaseActivity) context).hideDialog();

            //是否是3天签到
            if (bean.getHasSign3DayWithDay() != 0) {
                ToastUtils.makeText(context, String.format(StringLookup.get(""), bean.getReward() * 2, CoinNames.getCoinName()), Toast.LENGTH_LONG).show();

                //隐藏提现按钮
                View sign3DayBtn = findViewById(R.id.sceneAdSd_activity_3daySignBtn);
                sign3DayBtn.setVisibility(View.GONE);
            } else {

                rewardTicker.setText(String.valueOf(bean.getReward() * 2));
                moreButton.setText(StringLookup.get(""));

            }

        } else if (event.getWhat() == 2) {
            ((BaseActivity) context).hideDialog();
            //是否是3天签到
            if (bean.getHasSign3DayWithDay() != 0) {
                ToastUtils.makeText(context, StringLookup.get(""), Toast.LENGTH_LONG).show();

                //隐藏提现按钮
                View sign3DayBtn = findViewById(R.id.sceneAdSd_activity_3daySignBtn);
                sign3DayBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colours only the first match. Its position comes from indexOf on the matched text, and a
     * null or empty input returns an empty span.
     */
    public SpannableString highlightNumber(String text) {
        if (text == null || text.isEmpty()) {
            return new SpannableString("");
        }
        String regex = StringLookup.get("");
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        SpannableString spannableString = new SpannableString(text);
        if (matcher.find()) {
            String number = matcher.group();
            int start = text.indexOf(number);
            int end = start + number.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringLookup.get(""))), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps on the more button before the countdown reaches zero are ignored. After that, the
        // tap reports, finishes, then records the click.
        if (v.getId() == R.id.sceneAdSd_more_btn) {

            if (countdown <= 0) {

                requestSignStatistics(StringLookup.get(""), StringLookup.get(""));

                finish();

                reportClickStatistics(StringLookup.get(""));
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            //统计双倍点击
            reportClickStatistics(StringLookup.get(""));
            StatsReporter.getInstance(this).recordKeyedEvent(bean.getFromTitle(), StringLookup.get(""), "");
            //展示广告
            if (doubleAdReady) {
                if (doubleAdWorker != null) doubleAdWorker.showAdSimple(this);
                else
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }

        } else if (v.getId() == R.id.sceneAdSd_activity_btn) {
            //新用户规则
            //执行跳转
            try {
                QzxSignInDialogBean bean = this.bean;

                //执行跳转命令
                String deepLinkUrl = bean.getJumpUrl();

                JSONObject page_params = new JSONObject();
                page_params.put(StringLookup.get(""), StringLookup.get("") + deepLinkUrl);

                JSONObject metaData = new JSONObject();
                metaData.put(StringLookup.get(""), StringLookup.get(""));
                metaData.put(StringLookup.get(""), page_params);
                LaunchHelper.tryLaunch(context, metaData.toString());

            } catch (Exception e) {
            }
            requestSignStatistics(StringLookup.get(""), StringLookup.get(""));
            finish();

        } else if (v.getId() == R.id.sceneAdSd_activity_3daySignBtn) {
            // Shows the reward ad when ready, otherwise the no-ad toast. The report is sent in
            // both cases.
            if (doubleAdReady && doubleAdWorker != null) doubleAdWorker.showAdSimple(this);
            else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }

            requestSignStatistics(StringLookup.get(""), StringLookup.get(""));

        } else if (v.getId() == R.id.sceneAdSdk_close) {
            // With a ready close ad, finishing is left to that ad's close or show-failure
            // callback; otherwise the activity finishes at once.
            requestSignStatistics(StringLookup.get(""), StringLookup.get(""));
            //展示广告
            if (closeAdReady) {
                if (closeAdWorker != null) closeAdWorker.showAdSimple(this);
                else finish();
            } else {
                finish();
            }
        }
        // Runs for every click, including ignored taps on the more button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ticker and buttons must be found before bindViews and the countdown use them.
        // EventBus is registered before the double ad can load, so the result event of a later
        // double request has a receiver.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzx_sign_in_dialog);
        doubleAdReady = false;
        context = this;
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);
        // The ticker font is loaded from an asset file.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringLookup.get(""));
        rewardTicker.setTypeface(typeface);

        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        // Gives the reward unit label its coin name through CoinNames.
        CoinNames.setCoinName((TextView) findViewById(R.id.general_winning_unit1));
        EventBus.getDefault().register(this);
        loadIntentData();
        bindViews();
        loadDoubleAd();
        loadBannerAd();
        loadCloseAd();
        highlightNumber("");
        startCountdown();//开始计时

        // Reports that the dialog was shown, with the same new-user or three-day condition as
        // every other report.
        requestSignStatistics(StringLookup.get(""), StringLookup.get(""));
    }

    @Override
    protected void onDestroy() {
        // Releases only the workers that were created, cancels the countdown and unregisters from
        // EventBus so no event reaches a destroyed activity.
        super.onDestroy();
        if (doubleAdWorker != null) doubleAdWorker.releaseAsync();
        if (bannerAdWorker != null) bannerAdWorker.releaseAsync();
        if (closeAdWorker != null) closeAdWorker.releaseAsync();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the dialog can be left only through its buttons or the close
        // ad's callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 禁用返回键
        }
        return super.onKeyDown(keyCode, event);
    }

}
