package com.xm.ark.base.services.function.common;

/**
 * Told the answer of a function call.
 */
public interface CallBackListener<T> {

    void onSuccess(T data);
}
