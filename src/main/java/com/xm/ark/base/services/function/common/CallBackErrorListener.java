package com.xm.ark.base.services.function.common;

/**
 * Told why a call failed.
 */
public interface CallBackErrorListener {

    void onError(CommonResp resp);
}
