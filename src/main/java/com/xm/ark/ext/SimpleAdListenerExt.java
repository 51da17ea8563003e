/*
 * Gives each IAdListenerExt method a body that ignores the event. Because the class is not
 * abstract, any method added to the interface must get a body here too.
 */
package com.xm.ark.ext;

import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * IAdListenerExt 的空实现，调用方只覆盖关心的回调
 */
public class SimpleAdListenerExt implements IAdListenerExt {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShowed() {
    }

    /**
     * Neither show-failure overload calls the other, so a subclass that wants every show failure
     * must override both.
     */
    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onStimulateSuccess() {
    }
}
