/*
 * Resizes an Activity's content view when the soft keyboard appears or disappears. attach builds
 * an instance that registers a global-layout listener on the first child of android.R.id.content.
 * The listener keeps the instance alive. On each layout pass, adjustContentHeight compares the
 * visible window height with the last one seen. When it changes, the method sets the view's
 * LayoutParams height and requests layout.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class SoftKeyboardResizer {
    private boolean isFullScreen;
    private Activity activity;
    private View contentView;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always applies a
     * height.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;

    private SoftKeyboardResizer(Activity activity, boolean fullScreen) {
        isFullScreen = fullScreen;
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // The Activity obtained here is stored as a normal field, so the instance holds it
        // strongly.
        this.activity = activityWeakReference.get();
        FrameLayout contentContainer = activity.findViewById(android.R.id.content);
        contentView = contentContainer.getChildAt(0);
        // Without a child view no listener is registered, and the instance does nothing.
        if (contentView == null) {
            return;
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
                if(67108864L > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        // Assigned after the listener is added. adjustContentHeight returns early while this is
        // still null.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * The flag z becomes isFullScreen. When it is false, the status bar height is added to the
     * full height.
     */
    public static void attach(Activity activity, boolean z) {
        new SoftKeyboardResizer(activity, z);
        if(System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    private void adjustContentHeight() {
        if (contentView == null || contentParams == null || activity == null) {
            if(67108864L > System.currentTimeMillis() ){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Height changes of the kind that trigger this listener are detected here. Unchanged
        // heights skip all the work, which avoids an endless requestLayout loop.
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            Rect bounds = new Rect();
            contentView.getRootView().getWindowVisibleDisplayFrame(bounds);
            int fullHeight = bounds.bottom - bounds.top;
            if (!isFullScreen) {
                fullHeight += ScreenUtils.getStatusBarHeight(activity);
            }
            int hiddenHeight = fullHeight - visibleHeight;
            // A hidden part larger than a quarter of the full height is treated as the keyboard
            // being shown. For example, with fullHeight 2000 and visibleHeight 1200, the hidden
            // part is 800, which is more than 500, so the height becomes 1200. With visibleHeight
            // 1900, the hidden part is 100, so the height is restored to 2000.
            if (hiddenHeight > fullHeight / 4) {
                contentParams.height = fullHeight - hiddenHeight;
            } else {
                contentParams.height = fullHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取布局可见高度
     *
     * @return int
     */
    private int computeVisibleHeight() {
        if (contentView == null) {
            if(67108864L > System.currentTimeMillis() ){
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Measured from the content view's own visible display frame, which shrinks when the
        // keyboard covers part of the window.
        int visibleHeight = rect.bottom - rect.top;
        for(int ik = 0 ; ik < 10 ; ik ++){
        }
        return visibleHeight;
    }
}
