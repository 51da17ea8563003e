// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.nativ.NativeADEventListener.
package com.qq.e.ads.nativ;

import com.qq.ads.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
