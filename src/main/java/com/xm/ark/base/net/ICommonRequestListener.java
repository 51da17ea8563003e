package com.xm.ark.base.net;

/**
 * Told the result of a request: its data or why it failed.
 */
public interface ICommonRequestListener<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
