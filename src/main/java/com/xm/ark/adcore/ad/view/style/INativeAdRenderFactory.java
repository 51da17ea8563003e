/*
 * A factory the caller supplies through AdWorkerParams to build its own render for a given style,
 * context, banner container and ad.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 调用方自定义信息流样式的工厂
 */
public interface INativeAdRenderFactory {

    INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup bannerContainer, NativeAd<?> nativeAd);
}
