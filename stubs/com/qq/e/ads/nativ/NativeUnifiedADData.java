// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedADData: a self-rendered ad whose
// texts come from the request.
package com.qq.e.ads.nativ;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;

public interface NativeUnifiedADData extends AdData, IBidding {
    String getImgUrl();

    String getIconUrl();

    boolean isAppAd();

    Map<String, Object> getExtraInfo();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    void resume();

    void destroy();
}
