/*
 * Supplies BaseWidgetView with the new_app_widget layout, then adds one click that uses the base
 * class's default pending intent to the views the base class builds.
 */
package com.quavafen.stepaward.module.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.quavafen.stepaward.R;
import com.xm.ark.support.functions.widget.BaseWidgetView;

/**
 * 应用的桌面挂件：应用名，点击打开应用
 */
public class StepWidgetView extends BaseWidgetView {

    @Override
    public RemoteViews generateWidgetView(Context context) {
        RemoteViews remoteViews = super.generateWidgetView(context);
        // Set on widget_root, so a tap anywhere in the widget fires it.
        remoteViews.setOnClickPendingIntent(R.id.widget_root, generateDefaultClickPendingIntent(context));
        return remoteViews;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.new_app_widget;
    }

    @Override
    protected void bindViews(RemoteViews remoteViews) {
        // 布局里的应用名即是挂件内容，没有别的数据要填
    }
}
