/*
 * Forwards every INativeAdRender call unchanged to the renderer given at construction. Subclasses
 * can override single calls and inherit the rest.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.style.INativeAdRender;

/**
 * 包装一个信息流渲染器，把调用交给它
 */
public class NativeAdRenderWrapper implements INativeAdRender {

    /**
     * Not checked for null: with a null renderer, every forwarded call throws
     * NullPointerException.
     */
    protected final INativeAdRender render;

    public NativeAdRenderWrapper(INativeAdRender render) {
        this.render = render;
    }

    @Override
    public ViewGroup getAdContainer() {
        return render.getAdContainer();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return render.getBannerContainer();
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        render.setNativeDate(nativeAd);
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        render.setDisplayMarquee(displayMarquee);
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
        render.setEnableDownloadGuide(enableDownloadGuide);
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        render.setWrapHeight(wrapHeight);
    }
}
