package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * The floating day-reward badge of a web page: counts the day's award and the user's coins up from
 * the values it showed before; when auto, it hides itself a while after each update.
 */
public class DayRewardFloatView extends FrameLayout {

    private static final long AUTO_HIDE_MILLIS = 3000;
    private final DayRewardDetailView detailView;
    private final Runnable hideRunnable = () -> setVisibility(GONE);
    private boolean auto;

    public DayRewardFloatView(Context context) {
        this(context, null);
    }

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detailView = new DayRewardDetailView(context);
        addView(detailView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
        if (!auto) {
            removeCallbacks(hideRunnable);
        }
    }

    public void setData(AdModuleExcitationBean bean) {
        if (bean == null) {
            return;
        }
        setVisibility(VISIBLE);
        detailView.setData(detailView.getCurRewardCoin(), bean.getTodayAward(),
                detailView.getCurTotalCoin(), bean.getUserCoin());
        removeCallbacks(hideRunnable);
        if (auto) {
            postDelayed(hideRunnable, AUTO_HIDE_MILLIS);
        }
    }
}
