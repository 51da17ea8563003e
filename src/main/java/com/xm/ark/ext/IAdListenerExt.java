/*
 * Lists the events a listener hears through one ad's life: loading, showing, clicking, closing,
 * and video and reward progress. Show failures arrive with or without an ErrorInfo.
 */
package com.xm.ark.ext;

import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * AdWorkerExt 的回调
 */
public interface IAdListenerExt {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
