// Stand-in for the risk-control engine SDK (com.sdk.engine), which no registry serves:
// receives the device's AID and the result code.
package com.sdk.engine;

public interface AIDCallBack {
    void onFinish(String uuid, @UUIDType int code);
}
