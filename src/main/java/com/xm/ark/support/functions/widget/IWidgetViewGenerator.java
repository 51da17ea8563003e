/*
 * Combines the widget lifecycle calls with a method that builds the widget's RemoteViews.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * 生成挂件的 {@link RemoteViews}
 */
public interface IWidgetViewGenerator extends IWidgetCallback {

    RemoteViews generateWidgetView(Context context);
}
