/*
 * Callback with one method for a successful disconnect and one for failure.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect;

/**
 * 断开 wifi 的结果回调
 */
public interface DisconnectionSuccessListener {
    void success();

    void failed();
}
