/*
 * Stacks a full-size ObservableWebView and a top-centered spinner that stays hidden until a
 * refresh starts. onInterceptTouchEvent takes over a gesture once a downward drag passes the
 * threshold while the page sits at its top, and onTouchEvent then starts the refresh when the
 * finger lifts. The refreshing flag blocks new pulls and repeated autoRefresh calls until
 * finishRefresh clears it, so the host must call finishRefresh after each reload.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.RefreshListener;

/**
 * Holds the web page view of the web screens; pulling the page down from its top (when enabled)
 * asks the listener to load it again, with a spinner shown until {@link #finishRefresh()}.
 */
public class CommonPullToRefreshWebView extends FrameLayout {

    private final ObservableWebView refreshableView;
    private final ProgressBar refreshIndicator;
    private final int pullDistance;
    private RefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = new ObservableWebView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshIndicator = new ProgressBar(context);
        refreshIndicator.setVisibility(GONE);
        addView(refreshIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        // Eight times the system touch slop; with a slop of 24 px, a drag must pass 192 px.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
    }

    public ObservableWebView getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as if the user had pulled the page down. */
    public void autoRefresh() {
        // Blocks re-entry, so a refresh already running does not reach the listener a second time.
        if (refreshing) {
            return;
        }
        refreshing = true;
        refreshIndicator.setVisibility(VISIBLE);
        if (refreshListener != null) {
            // Runs on the caller's thread once the spinner is visible. With no listener set,
            // refreshing still stays true until finishRefresh.
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Has no guard, so calling it with no refresh running only hides the spinner again.
     */
    public void finishRefresh() {
        refreshing = false;
        refreshIndicator.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When pulls are disabled or a refresh is running, the default handling lets the web view
        // scroll normally.
        if (!refreshEnabled || refreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture clears pulling, so a previous pull cannot carry over.
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull counts only at scroll top and only downward. With downY at 100 and a 192
                // px threshold, the finger must pass y = 292; upward drags and drags on a scrolled
                // page never intercept.
                if (!pulling && refreshableView.getScrollY() == 0 && ev.getY() - downY > pullDistance) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the web view gets ACTION_CANCEL and the rest of the gesture goes
        // to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifting the finger triggers the refresh; pulling is cleared first so a later event
        // can't trigger it again.
        if (pulling && (event.getActionMasked() == MotionEvent.ACTION_UP)) {
            pulling = false;
            autoRefresh();
            return true;
        }
        // While a pull is active every event is consumed; otherwise the default handling decides.
        return pulling || super.onTouchEvent(event);
    }
}
