// Stand-in for the CSJ (Pangle) ad SDK's com.bytedance.sdk.openadsdk.CSJSplashAd: its view is a plain
// placeholder; show, click and close (the close button) are reported to the listener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CSJSplashAd extends TTAdBase {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClose();

        void onSplashClickEyeClick();
    }

    /** closeType passed when the user closes the splash with its button. */
    public static final int CLOSE_BY_SKIP = 1;

    private final FrameLayout splashView;
    private SplashAdListener splashAdListener;
    private SplashClickEyeListener clickEyeListener;

    CSJSplashAd(Context context, AdSlot slot) {
        super(slot);
        splashView = new FrameLayout(context);
        splashView.addView(AdViews.body(context, slot.getCodeId(), () -> {
            if (splashAdListener != null) {
                splashAdListener.onSplashAdClick(this);
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.BLACK);
        skip.setBackgroundColor(Color.LTGRAY);
        skip.setPadding(24, 12, 24, 12);
        skip.setContentDescription("close");
        skip.setOnClickListener(v -> close(CLOSE_BY_SKIP));
        splashView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private void close(int closeType) {
        AdViews.removeFromParent(splashView);
        if (splashAdListener != null) {
            splashAdListener.onSplashAdClose(this, closeType);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
    }

    /**
     * The listener is stored but never called in this stub, unlike the SDK, which reports the
     * small-window splash through it.
     */
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        AdViews.removeFromParent(splashView);
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (splashAdListener != null) {
            splashAdListener.onSplashAdShow(this);
        }
    }

    /**
     * In this stub this only moves the view into the container, firing no callback, while the SDK
     * also drives the small-window splash and its listener.
     */
    public void showSplashClickEyeView(ViewGroup container) {
        AdViews.removeFromParent(splashView);
        container.addView(splashView);
    }

    public int[] getSplashClickEyeSizeToDp() {
        return new int[]{slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight()};
    }
}
