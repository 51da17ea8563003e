/*
 * Ad callbacks whose methods all default to no-ops, so an implementation overrides only the events
 * it needs. The ad views report showing and closing through onAdShowed and onAdClosed.
 */
package com.xm.ark.adcore.core;

/**
 * 广告回调，调用方只需实现关心的回调
 */
public interface IAdListener {

    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdClicked() {
    }

    default void onAdShowed() {
    }

    default void onAdShowFailed() {
    }

    default void onAdClosed() {
    }

    default void onVideoFinish() {
    }

    default void onRewardFinish() {
    }

    default void onSkippedVideo() {
    }

    default void onStimulateSuccess() {
    }
}
