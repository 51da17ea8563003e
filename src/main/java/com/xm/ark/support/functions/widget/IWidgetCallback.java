/*
 * Receives widget provider lifecycle calls. Each call carries a modeCode, which EmptyWidget always
 * passes as 0.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * 挂件生命周期回调：添加、更新、收到广播、移除
 */
public interface IWidgetCallback {

    void onEnable(Context context, int modeCode);

    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int modeCode);

    void onReceive(Context context, Intent intent, int modeCode);

    void onDisable(Context context, int modeCode);
}
