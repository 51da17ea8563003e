/*
 * The contract of a native ad style: it exposes its root and banner containers, takes the ad to
 * render through setNativeDate, and accepts display flags.
 */
package com.xm.ark.adcore.ad.view.style;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 把信息流广告素材渲染进视图的渲染器
 */
public interface INativeAdRender {

    ViewGroup getAdContainer();

    ViewGroup getBannerContainer();

    void setNativeDate(NativeAd<?> nativeAd);

    void setDisplayMarquee(boolean displayMarquee);

    void setEnableDownloadGuide(boolean enableDownloadGuide);

    void setWrapHeight(boolean wrapHeight);
}
