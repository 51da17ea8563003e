/*
 * The default render choice ignores the style and the ad and always builds a VideoDrawStyle on the
 * given banner container.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 按广告样式选默认的信息流渲染器
 */
public class NativeAdLayFactory {

    public static INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup bannerContainer, NativeAd<?> nativeAd) {
        return new VideoDrawStyle(context, bannerContainer);
    }
}
