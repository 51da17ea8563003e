// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.banner2.UnifiedBannerADListener.
package com.qq.e.ads.banner2;

import com.qq.ads.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
