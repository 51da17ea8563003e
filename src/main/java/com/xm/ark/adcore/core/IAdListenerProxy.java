/*
 * A callback wrapper that exposes the caller's listener it wraps.
 */
package com.xm.ark.adcore.core;

/**
 * 包装了调用方回调的代理回调
 */
public interface IAdListenerProxy extends IAdListener2 {

    IAdListener getSourceListener();
}
