package com.xm.ark.base.services.function.common;

/**
 * Told that a function call failed, with the code and message of the failure.
 */
public interface CallBackErrorListener {

    void onError(CommonResp resp);
}
