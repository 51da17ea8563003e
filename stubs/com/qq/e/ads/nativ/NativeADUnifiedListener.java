// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.nativ.NativeADUnifiedListener.
package com.qq.e.ads.nativ;

import com.qq.ads.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
