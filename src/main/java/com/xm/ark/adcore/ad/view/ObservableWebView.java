/*
 * A dsbridge DWebView that forwards each scroll change to a callback and detects a plain tap. On
 * ACTION_DOWN it saves the touch position. On ACTION_UP the custom click listener fires only if
 * the finger moved no more than the touch slop on both axes. Every event still goes to the
 * superclass, so page scrolling and links keep working.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import wendu.dsbridge.DWebView;

/**
 * The web page view of the web screens: tells its scroll changes and a plain tap on the page.
 */
public class ObservableWebView extends DWebView {

    private ScrollChangedCallback scrollChangedCallback;
    private View.OnClickListener customClickListener;
    /**
     * Position of the last ACTION_DOWN. It is compared with the ACTION_UP position to tell a tap
     * from a drag.
     */
    private float downX;
    private float downY;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {
            scrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && customClickListener != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Example: with a slop of 16 px, an up 10 px right and 3 px down from the down point
            // counts as a tap. An up 20 px right does not.
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                customClickListener.onClick(this);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollChangedCallback(ScrollChangedCallback callback) {
        this.scrollChangedCallback = callback;
    }

    public void setCustomOncliclListener(View.OnClickListener listener) {
        this.customClickListener = listener;
    }

    public interface ScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
