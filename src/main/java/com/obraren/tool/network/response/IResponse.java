/*
 * Request result callback: onSuccess gets the payload, onFailure a code and message.
 */
package com.obraren.tool.network.response;

/**
 * 网络请求回调
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
