/*
 * Implements every IAdListener2 callback with no effect, so a subclass can override only the
 * events it cares about and inherit empty handling for the rest. Because it implements
 * IAdListener2, CompositeAdListener also sends it the extra-reward event and both show-failure
 * overloads, not just the base IAdListener events.
 */
package com.xm.ark.adcore.ad.listener;

import android.os.Build;

import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;

/**
 * 默认广告回调实现，所有回调空实现
 */
public class DefaultAdListener implements IAdListener2 {
    @Override
    public void onAdClicked() {
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onAdClosed() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * placeholderBean is not read, so null is accepted.
     */
    @Override
    public void onAdExtraReward(PlaceholderBean placeholderBean) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onAdFailed(String s) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onAdLoaded() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onAdShowed() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Under CompositeAdListener this overload runs right after onAdShowFailed(ErrorInfo) for the
     * same failure, so a subclass that overrides both should expect two calls per failure.
     */
    @Override
    public void onAdShowFailed() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * errorInfo is not read here; a subclass that overrides this gets code -500 when the failure
     * started as CompositeAdListener's no-argument call.
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onRewardFinish() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onSkippedVideo() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onStimulateSuccess() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onVideoFinish() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
