package com.xm.ark.base.services.function.common;

/**
 * Told the result of a call that succeeded.
 */
public interface CallBackListener<T> {

    void onSuccess(T result);
}
