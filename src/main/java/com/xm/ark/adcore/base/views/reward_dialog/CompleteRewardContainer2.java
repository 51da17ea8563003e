/*
 * Shows a second completed-reward panel with a title, two text lines, a recommend image and a
 * close button. bindData fills the text lines from the bean's custom textLine1 and textLine2. When
 * textLine1 is empty it uses the formatted coin balance and award total instead. The custom lines
 * are cleared on the bean once shown. Close only asks the listener to close. The image click goes
 * through trackRewardClick, which opens the recommend protocol, closes and records an event. It
 * never calls onContinue.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.graphics.Color;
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

public class CompleteRewardContainer2 extends RewardContainer implements View.OnClickListener {

    private final TextView myCoinText;
    private final ImageView recImage;

    private final TextView titleText;
    private final TextView todayRewardText;
    /**
     * A null bind keeps the previous bean, so clicks after it still report the last bound module.
     */
    private AdModuleExcitationBean excitationBean;

    public CompleteRewardContainer2(Context context, ViewGroup parent, RewardActionListener listener) {
        super(context, parent, listener);

        titleText = findView(R.id.title);
        myCoinText = findView(R.id.my_coin);
        todayRewardText = findView(R.id.today_reward);
        findView(R.id.close_btn).setOnClickListener(this);

        recImage = findView(R.id.rec_img);
        // Only this image and the close button are wired to onClick.
        recImage.setOnClickListener(this);
    }

    @Override
    public void bindData(AdModuleExcitationBean excitationBean) {
        if (excitationBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("");
            }
            return;
        }
        this.excitationBean = excitationBean;
        titleText.setText(String.format(StringLookup.decode(""),
                excitationBean.getModuleName()));

        // An empty textLine1 selects the formatted lines. For example, with textLine1 "abc" and
        // textLine2 empty, myCoinText shows "abc" in white and todayRewardText keeps its earlier
        // text.
        if (TextUtils.isEmpty(this.excitationBean.getTextLine1())) {
            myCoinText.setText(String.format(StringLookup.decode(""), CoinNames.getCoinName(), excitationBean.getUserCoin()));
            todayRewardText.setText(String.format(StringLookup.decode(""), excitationBean.getTotalAward(),
                    CoinNames.getCoinName()));
        } else {
            myCoinText.setText(this.excitationBean.getTextLine1());
            // The white color is set only in this branch and never reset in the formatted branch,
            // so it stays for later binds on this view.
            myCoinText.setTextColor(Color.WHITE);
            if (!TextUtils.isEmpty(this.excitationBean.getTextLine2())) {
                todayRewardText.setText(this.excitationBean.getTextLine2());
            }
            // Clearing the lines changes the caller's bean, so binding the same bean again takes
            // the formatted branch.
            this.excitationBean.setTextLine1("");
            this.excitationBean.setTextLine2("");
        }

        // With an empty URL nothing is loaded, and recImage keeps whatever image it already had.
        if (!TextUtils.isEmpty(excitationBean.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(
                    excitationBean.getQuitBannerImgUrl(),
                    recImage,
                    ImageOptionUtils.getDefaultOption());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    /**
     * The base constructor calls this before fields are set, so it returns only the layout
     * constant.
     */
    @Override
    int getLayoutId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return R.layout.scenesdk_day_reward_complete_layout_2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Close goes straight to the listener and records no custom event.
        if (viewId == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (viewId == R.id.rec_img) {
            Context context = v.getContext();
            trackRewardClick(context, StringLookup.decode(""));
        }
        // Every click on a wired view is passed to the auto-track helper after its branch runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (int i = 0; i < 10; i++) {

        }
    }


    /**
     * 打开推荐模块并上报点击来源
     **/
    private void trackRewardClick(Context context, String source) {
        // Without a listener nothing is opened, closed or recorded.
        if (listener != null) {
            if (excitationBean != null) {
                if (!TextUtils.isEmpty(excitationBean.getRecommendProtocol())) {
                    listener.openUrl(excitationBean.getRecommendProtocol());
                }
            }
            // This panel only closes after opening the URL, with no onContinue call as in the
            // other completed panel.
            listener.onClose();

            if (excitationBean != null) {
                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put(StringLookup.decode(""), excitationBean.getModuleName());
                itemMap.put(StringLookup.decode(""), StringLookup.decode(""));
                itemMap.put(StringLookup.decode(""),
                        StringLookup.decode(listener.isRecommendEnabled() ? "" : ""));
                // Besides the source and the recommended module name, this event adds the
                // quit-banner image name shown on recImage.
                itemMap.put(StringLookup.decode(""), source);
                itemMap.put(StringLookup.decode(""), excitationBean.getRecommendModuleName());
                itemMap.put(StringLookup.decode(""), excitationBean.getQuitBannerImgName());
                StatsReporter.getInstance(context).recordEventMap(StringLookup.decode(""), itemMap);

            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }
}
