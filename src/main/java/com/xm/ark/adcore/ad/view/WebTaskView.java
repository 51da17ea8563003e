package com.xm.ark.adcore.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

/**
 * The reading-task progress of the web screen: each scroll or tap on the page runs it on for some
 * milliseconds; it is full after {@link #TASK_MILLIS} of reading.
 */
public class WebTaskView extends ProgressBar {

    public static final int TASK_MILLIS = 30000;
    private ValueAnimator animator;

    public WebTaskView(Context context) {
        this(context, null);
    }

    public WebTaskView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(TASK_MILLIS);
    }

    /** Runs the progress on for the given milliseconds of reading. */
    public void animateProgress(long millis) {
        if (animator != null) {
            animator.cancel();
        }
        int from = getProgress();
        int to = (int) Math.min(TASK_MILLIS, from + Math.max(0, millis));
        animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(Math.max(0, millis));
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    public void resetState() {
        release();
        setProgress(0);
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
