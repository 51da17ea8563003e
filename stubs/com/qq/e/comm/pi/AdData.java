// Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.pi.AdData: price data of a loaded ad.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();

    String getTitle();

    String getDesc();
}
