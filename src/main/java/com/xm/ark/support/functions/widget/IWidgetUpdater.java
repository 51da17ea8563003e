package com.xm.ark.support.functions.widget;

/**
 * 随挂件生命周期更新数据的一方
 */
public interface IWidgetUpdater extends IWidgetCallback {
}
