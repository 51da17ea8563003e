/*
 * Keeps one process-wide holder of a splash ad, its view and a decor view, plus a flag for whether
 * the shrink-to-corner effect is supported, and runs that shrink animation. Callers store the data
 * with setSplashInfo and release it with clearSplashStaticData. startSplashClickEyeAnimation
 * animates the views passed to it, not the stored ones.
 */
package com.xm.ark.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏点睛：开屏结束后把开屏视图缩小到容器一角
 */
public class SplashClickEyeManager {

    private static final int ANIMATION_TIME = 300;

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    /**
     * volatile makes the double-checked lock in getInstance see a fully built instance on every
     * thread.
     */
    private static volatile SplashClickEyeManager instance;

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean supportSplashClickEye;

    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (instance == null) {
                    instance = new SplashClickEyeManager();
                }
            }
        }
        return instance;
    }

    public void setSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public CSJSplashAd getSplashAd() {
        return splashAd;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean support) {
        supportSplashClickEye = support;
    }

    /**
     * Drops only the three references; the supportSplashClickEye flag keeps its value.
     */
    public void clearSplashStaticData() {
        splashAd = null;
        splashView = null;
        decorView = null;
    }

    /**
     * 把开屏视图缩小移到容器右下角，结束后回调
     */
    public void startSplashClickEyeAnimation(View view, ViewGroup container, AnimationCallBack callBack) {
        // With a null view or container it returns before calling either callback.
        if (view == null || container == null) {
            return;
        }
        if (callBack != null) {
            // Reports the 300 ms duration before the animation starts, so the caller can time its
            // own transition to match.
            callBack.animationStart(ANIMATION_TIME);
        }
        // With pivot at the top-left, a scale of 0.3 and a shift of 70% of the container's size
        // place a view that fills the container at its bottom-right corner. For example, in a
        // 1080x1920 container the view moves by 756 and 1344 and becomes 324x576, so its far edge
        // ends at 1080,1920.
        float scale = 0.3f;
        view.setPivotX(0);
        view.setPivotY(0);
        view.animate()
                .scaleX(scale)
                .scaleY(scale)
                .translationX(container.getWidth() * (1 - scale))
                .translationY(container.getHeight() * (1 - scale))
                .setDuration(ANIMATION_TIME)
                .withEndAction(() -> {
                    if (callBack != null) {
                        callBack.animationEnd();
                    }
                })
                .start();
    }
}
