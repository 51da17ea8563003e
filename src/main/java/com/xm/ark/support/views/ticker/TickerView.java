package com.xm.ark.support.views.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for reward numbers: a new whole number can count up (or down) from the one shown.
 */
public class TickerView extends AppCompatTextView {

    private static final long ANIMATION_MILLIS = 800;
    private ValueAnimator animator;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text; with animate, a whole number counts from the number shown to it. */
    public void setText(String text, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        Integer from = parse(getText() == null ? null : getText().toString());
        Integer to = parse(text);
        if (!animate || from == null || to == null || from.equals(to)) {
            setText(text);
            return;
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }

    private static Integer parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.end();
        }
    }
}
