/*
 * Shows the reward panel for a completed reward. The base constructor inflates its layout, and
 * this constructor wires the continue, earn-more, banner and close views to one click handler.
 * bindData keeps the bean and fills the award total, the coin balance, the title and the banner
 * image. onClick later reads that kept bean to fill analytics events. Continue and close only ask
 * the listener to close. Earn-more and banner go through trackRewardClick, which opens the
 * recommend protocol, closes, continues and records an event tagged with the click source.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.CoinNames;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

public class CompleteRewardContainer extends RewardContainer implements View.OnClickListener {

    /**
     * Views are looked up once in the constructor, and bindData null-checks these three before
     * writing to them.
     */
    private final TextView totalAwardCoinText;
    private final TextView totalCoinText;
    private final ImageView bannerImage;
    private final TextView titleText;
    /**
     * Holds the last non-null bean given to bindData, because a null bind returns before this is
     * assigned. Until the first bind it is null, so clicks still close but record no event and
     * open no URL.
     */
    private AdModuleExcitationBean excitationBean;

    public CompleteRewardContainer(Context context, ViewGroup parent, RewardActionListener listener) {
        super(context, parent, listener);
        totalAwardCoinText = findView(R.id.total_award_coin_tv);
        totalCoinText = findView(R.id.total_coin_tv);
        bannerImage = findView(R.id.banner);
        // The banner and the three buttons share onClick, which tells them apart by view id.
        bannerImage.setOnClickListener(this);
        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);

        titleText = findView(R.id.title);
    }

    @Override
    public void bindData(AdModuleExcitationBean excitationBean) {
        // With a null bean the views keep whatever they already showed, and the stored bean is not
        // replaced.
        if (excitationBean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            return;
        }
        this.excitationBean = excitationBean;
        // This uses a looked-up format template with the award total first and then the coin name.
        if (totalAwardCoinText != null) {
            totalAwardCoinText.setText(String.format(StringLookup.decode(""),
                    excitationBean.getTotalAward(), CoinNames.getCoinName()));
        }
        if (bannerImage != null) {
            ImageLoader.getInstance().displayImage(
                    excitationBean.getRecommendModuleBanner(),
                    bannerImage,
                    ImageOptionUtils.getDefaultOption());
        }
        if (totalCoinText != null) {
            // This passes the coin name before the balance, the reverse of the argument order in
            // the award line above.
            totalCoinText.setText(String.format(StringLookup.decode(""),
                    CoinNames.getCoinName(), excitationBean.getUserCoin()));
        }
        titleText.setText(String.format(StringLookup.decode(""),
                excitationBean != null ? excitationBean.getModuleName() : ""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * The RewardContainer constructor calls this before this class's fields are assigned, so it
     * returns only a resource constant.
     */
    @Override
    int getLayoutId() {
        int layoutId = R.layout.scenesdk_day_reward_complete_layout;
        for (int i = 0; i < 10; i++) {
        }
        return layoutId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Continue closes the dialog but, unlike earn-more, neither calls onContinue nor opens a
        // URL.
        if (viewId == R.id.continue_btn) {
            if (listener != null) {
                listener.onClose();
                // The event is built only when a bean has been bound, since its first field is the
                // module name.
                if (excitationBean != null) {
                    Map<String, Object> itemMap = new HashMap<>();
                    itemMap.put(StringLookup.decode(""), excitationBean.getModuleName());
                    itemMap.put(StringLookup.decode(""), StringLookup.decode(""));
                    // One field's value is chosen by listener.isRecommendEnabled(), so the event
                    // records whether recommendation was on at click time.
                    itemMap.put(StringLookup.decode(""),
                            StringLookup.decode(listener.isRecommendEnabled() ? "" : ""));
                    itemMap.put(StringLookup.decode(""), StringLookup.decode(""));
                    StatsReporter.getInstance(v.getContext()).recordEventMap(StringLookup.decode(""), itemMap);
                }
            }
        } else if (viewId == R.id.earn_more_btn) {
            Context context = v.getContext();
            // Earn-more and banner share trackRewardClick and differ only in the source string
            // they pass.
            trackRewardClick(context, StringLookup.decode(""));
        } else if (viewId == R.id.banner) {
            Context context = v.getContext();
            trackRewardClick(context, StringLookup.decode(""));
        } else if (viewId == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        }
        // This runs after every branch, including ids that match none, so each click on a wired
        // view reaches the auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * 打开推荐模块并上报点击来源
     **/
    private void trackRewardClick(Context context, String source) {
        // Without a listener nothing happens at all: no URL, no close, no continue and no event.
        if (listener != null) {
            if (excitationBean != null) {
                // The URL is opened only when the protocol is non-empty, and it is opened before
                // onClose and onContinue are called.
                if (!TextUtils.isEmpty(excitationBean.getRecommendProtocol())) {
                    listener.openUrl(excitationBean.getRecommendProtocol());
                }
            }
            listener.onClose();
            listener.onContinue();

            // The event repeats the continue event's module and recommend fields, then adds the
            // click source and the recommended module name.
            if (excitationBean != null) {
                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put(StringLookup.decode(""), excitationBean.getModuleName());
                itemMap.put(StringLookup.decode(""), StringLookup.decode(""));
                itemMap.put(StringLookup.decode(""),
                        StringLookup.decode(listener.isRecommendEnabled() ? "" : ""));
                itemMap.put(StringLookup.decode(""), source);

                itemMap.put(StringLookup.decode(""), excitationBean.getRecommendModuleName());
                StatsReporter.getInstance(context).recordEventMap(StringLookup.decode(""), itemMap);

            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }
}
