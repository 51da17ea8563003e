/*
 * Decides when a NestedScrollView should take over a drag from its children. On each move it adds
 * up the absolute X and Y travel since the last down event. It intercepts only when the vertical
 * total is larger, has reached the touch slop, scrolling is enabled, and the view can still scroll
 * the way the finger is moving. setNeedScroll can turn interception off, but onMeasure turns it
 * back on whenever the first child's measured height changes.
 */
package com.xm.ark.support.functions.sign_fuli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class JudgeNestedScrollView extends NestedScrollView {

    private float lastX;
    private float lastY;
    private float accumulatedDeltaX;//X轴移动的总偏移量
    private float accumulatedDeltaY;//Y轴移动的总偏移量

    /**
     * Last measured height of the first child; onMeasure compares against it to detect a content
     * resize.
     */
    private int childHeight;
    /*
     * 当前NSV是否需要进行滑动，true表示需要
     */
    private boolean needScroll = true;
    /**
     * Travel in pixels that must be covered before the gesture counts as a scroll; the value
     * depends on the device.
     */
    private int touchSlop;

    public JudgeNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context.getApplicationContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts its totals from zero, so travel from an earlier gesture
                // never counts toward this one.
                accumulatedDeltaX = accumulatedDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Signed step. A positive value means the finger moves down, which needs room to
                // scroll toward the top (canScrollVertically(-1)).
                float dY = curY - lastY;
                // Absolute values are summed, so a finger that wobbles back and forth still builds
                // up travel on that axis.
                accumulatedDeltaX += Math.abs(curX - lastX);
                accumulatedDeltaY += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Example with a slop of 16: moves of (3,10) and then (2,12) give X=5 and Y=22, so
                // the view intercepts if it is not already at the edge in that direction.
                // Returning false leaves the events with the child.
                boolean b= accumulatedDeltaX < accumulatedDeltaY
                        && accumulatedDeltaY >= touchSlop
                        && needScroll
                        && (canScrollVertically(-1) && dY > 0 || canScrollVertically(1) && dY < 0);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Move events return here without calling super, so only the test above decides
                // interception.
                return b;
        }

        // Down and every other action reach NestedScrollView, which records its own start point
        // and fling state.
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return onInterceptTouchEvent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A change in content height sets needScroll back to true, undoing an earlier
        // setNeedScroll(false). Callers that want scrolling off must call it again after the
        // content resizes.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int newChildHeight = child.getMeasuredHeight();
            if (newChildHeight != childHeight) {
                childHeight = newChildHeight;
                needScroll = true;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
