/*
 * A splash style that uses the VideoDrawStyle layout. destroy detaches the ad container from its
 * parent and drops the ad reference, so getNativeAd returns null afterwards.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 开屏样式：把原生广告铺满开屏容器（与竖版视频样式同一布局）
 */
public class SplashStyle extends VideoDrawStyle {

    public SplashStyle(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /**
     * 开屏结束：把广告从容器移走
     */
    public void destroy() {
        ViewGroup parent = (ViewGroup) mAdContainer.getParent();
        if (parent != null) {
            parent.removeView(mAdContainer);
        }
        mNativeAd = null;
    }
}
