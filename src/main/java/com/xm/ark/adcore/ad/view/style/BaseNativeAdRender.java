/*
 * Shared state of the native ad renders: the context, the current ad and the style flags that
 * subclasses read while rendering. The setters only store values, except setWrapHeight, which also
 * changes the container's layout height.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 原生广告渲染器的公共部分
 */
public abstract class BaseNativeAdRender implements IInteractionAdRender {

    protected final Context mContext;
    protected NativeAd<?> mNativeAd;
    protected int mAdStyle;
    protected boolean mShakeEnable;
    /**
     * BaseFeedRender reads this in setNativeDate, so it must be set before that call to take
     * effect.
     */
    protected boolean mDisplayMarquee;
    protected boolean mEnableDownloadGuide;
    protected boolean mWrapHeight;

    public BaseNativeAdRender(Context context) {
        this.mContext = context;
    }

    public void setAdStyle(int adStyle) {
        this.mAdStyle = adStyle;
    }

    public void setShakeEnable(boolean shakeEnable) {
        this.mShakeEnable = shakeEnable;
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        this.mDisplayMarquee = displayMarquee;
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
        this.mEnableDownloadGuide = enableDownloadGuide;
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        this.mWrapHeight = wrapHeight;
        ViewGroup adContainer = getAdContainer();
        // Passing false only records the flag and leaves the height as it is. A container with no
        // layout params is left alone.
        if (wrapHeight && adContainer != null && adContainer.getLayoutParams() != null) {
            adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public NativeAd<?> getNativeAd() {
        return mNativeAd;
    }

    protected static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
