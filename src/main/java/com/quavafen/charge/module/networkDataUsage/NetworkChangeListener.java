package com.quavafen.charge.module.networkDataUsage;

/**
 * 网络变化的监听
 */
public interface NetworkChangeListener {
}
