package com.xm.ark.ext;

/** Told the result of the shumeng device state query: whether it was asked, its code and message. */
public interface ShuMengDeviceStateListener {
    void onDeviceStateResult(boolean queried, int code, String message);
}
