/*
 * Callback with one method for a successful connect and one for failure.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

/**
 * 连接 wifi 的结果回调
 */
public interface ConnectionSuccessListener {
    void success();

    void failed();
}
