package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The day's reward progress: the award got today out of the module's total award.
 */
public class DayRewardProgressBar extends ProgressBar {

    public DayRewardProgressBar(Context context) {
        this(context, null);
    }

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Shows progress out of max (a max of 0 shows an empty bar). */
    public void setProgress(int max, int progress) {
        setMax(Math.max(max, 0));
        setProgress(Math.max(0, Math.min(progress, getMax())));
    }

    public void updateProgress(int max, int progress) {
        setProgress(max, progress);
    }
}
