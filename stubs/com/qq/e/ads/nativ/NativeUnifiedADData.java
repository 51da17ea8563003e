// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedADData: a self-rendered ad whose
// texts come from the request.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

import java.util.List;
import java.util.Map;

public interface NativeUnifiedADData extends AdData, IBidding {
    String getImgUrl();

    String getIconUrl();

    boolean isAppAd();

    Map<String, Object> getExtraInfo();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    void resume();

    void setNativeAdEventListener(NativeADEventListener listener);

    /** Clicks on the views are reported; exposure when the container is shown (attached). */
    void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> clickViews);

    void destroy();
}
