package com.xm.ark.adcore.core;

public interface ResultCallback<T> {
    /**
     * 执行回调结果
     *
     * @param result 回调中返回给外部的结果
     */
    void onResult(T result);
}
