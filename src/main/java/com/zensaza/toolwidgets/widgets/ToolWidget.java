/*
 * Base app widget provider whose subclasses only supply a ShortcutType. On each update it builds
 * one RemoteViews from new_app_widget and attaches a click PendingIntent made from a
 * ShortcutParcel of that type. It then pushes the same views to every widget id it is given.
 */
package com.zensaza.toolwidgets.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.obraren.step_obraren.R;
import com.quavafen.stepaward.business.shortcut.ShortcutHelper;
import com.quavafen.stepaward.business.shortcut.ShortcutParcel;
import com.quavafen.stepaward.business.shortcut.ShortcutType;

/**
 * 工具小组件：点击时带着自己的 {@link ShortcutParcel} 打开入口页
 */
public abstract class ToolWidget extends AppWidgetProvider {

    protected abstract ShortcutType getType();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
        // The type's enum name is passed as the parcel's second argument; the empty strings and -1
        // go in as they stand.
        ShortcutParcel parcel = new ShortcutParcel(getType(), getType().name(), "", "", -1);
        PendingIntent click = ShortcutHelper.createPendingIntent(context, parcel);
        // If no PendingIntent comes back, the widgets still update but no click intent is set on
        // widget_root.
        if (click != null) {
            views.setOnClickPendingIntent(R.id.widget_root, click);
        }
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
