/*
 * Shows the reward panel for a reward not yet complete. It displays play progress, the remaining
 * award count, the coin balance, the title and a progress bar, with continue-play and close
 * buttons. bindData stores the bean before its null check, so a null bind clears it and later
 * continue clicks record nothing. Both buttons ask the listener to close. Continue-play also
 * records an event whenever a bean is bound, even with no listener.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardProgressBar;
import com.xm.ark.adcore.utils.common.CoinNames;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NoCompleteRewardContainer extends RewardContainer implements View.OnClickListener {

    private final TextView remainingTimeText;
    private final TextView totalCoinText;
    private final TextView titleText;
    private TextView playTimeText;
    private DayRewardProgressBar progressBar;
    /**
     * Unlike the completed panels, this is overwritten by every bind, including a null one.
     */
    private AdModuleExcitationBean excitationBean;

    public NoCompleteRewardContainer(Context context, ViewGroup parent, RewardActionListener listener) {
        super(context, parent, listener);
        playTimeText = findView(R.id.play_time_tv);
        progressBar = findView(R.id.reward_progress);
        remainingTimeText = findView(R.id.remaing_time_tv);
        totalCoinText = findView(R.id.total_coin_tv);
        titleText = findView(R.id.title);

        findView(R.id.continue_play_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    public void bindData(AdModuleExcitationBean excitationBean) {
        // The bean is assigned before the null check, so binding null drops any earlier bean.
        this.excitationBean = excitationBean;
        if (excitationBean == null) {

            for (int i = 0; i < 10; i++) {
            }

            return;
        }
        if (playTimeText != null) {
            // The formatted string is parsed with Html.fromHtml, so markup in the template styles
            // the text. Locale.CHINESE fixes the number format. Its arguments are the module
            // action, total award count, total award and coin name, in that order.
            playTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE, StringLookup.decode(""), excitationBean.getModuleAction(),
                    excitationBean.getTotalAwardCount(), excitationBean.getTotalAward(), CoinNames.getCoinName())));
        }
        if (remainingTimeText != null) {
            // Only the usable award count fills this template.
            remainingTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE, StringLookup.decode(""),
                    excitationBean.getUsableAwardCount())));
        }
        if (totalCoinText != null) {
            totalCoinText.setText(String.format(StringLookup.decode(""), CoinNames.getCoinName(),
                    excitationBean.getUserCoin()));
        }
        if (progressBar != null) {
            // This passes the total award first and today's award second.
            progressBar.updateProgress(excitationBean.getTotalAward(), excitationBean.getTodayAward());
        }

        titleText.setText(String.format(StringLookup.decode(""),
                excitationBean == null ? "" : excitationBean.getModuleName()));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("");
    }

    /**
     * The base constructor calls this before subclass fields exist, so it returns only the layout
     * constant.
     */
    @Override
    int getLayoutId() {
        int layoutId = R.layout.scenesdk_day_reward_no_complete_layout;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return layoutId;

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.continue_play_btn) {
            // Only the close call needs the listener. The event below is recorded whether or not a
            // listener is set.
            if (listener != null) {
                listener.onClose();
            }
            // All fields other than the module name are fixed looked-up values, so this event does
            // not depend on recommendation state.
            if (excitationBean != null) {
                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put(StringLookup.decode(""), excitationBean.getModuleName());
                itemMap.put(StringLookup.decode(""), StringLookup.decode(""));
                itemMap.put(StringLookup.decode(""), StringLookup.decode(""));
                itemMap.put(StringLookup.decode(""), StringLookup.decode(""));
                StatsReporter.getInstance(v.getContext()).recordEventMap(StringLookup.decode(""), itemMap);

            }
        } else if (viewId == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        }
        // This runs for every click after its branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }
}
