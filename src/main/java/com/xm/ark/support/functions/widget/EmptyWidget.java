/*
 * Builds one RemoteViews whose root click starts AppWidgetUpdateService, passing the saved target
 * class name, or a flag for the default launch page when none is saved. Provider lifecycle calls
 * are forwarded to one static IWidgetCallback with a modeCode of 0.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xm.ark.support.R;

/**
 * 引导后以快捷方式添加的空白挂件：点击打开设定的目标页面（未设定时打开启动页）
 */
public class EmptyWidget extends AppWidgetProvider {

    private static final String PREFS = "empty_widget";
    private static final String KEY_TARGET = "click_target";

    /**
     * This static field is shared by all provider instances and resets to null when the process
     * restarts, so it must be set again before callbacks arrive.
     */
    private static IWidgetCallback widgetCallback;

    /**
     * Stores the class name, not the class. A later call replaces the earlier target.
     */
    public static void setClickTarget(Context context, Class<?> target) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_TARGET, target.getName()).apply();
    }

    public static void setWidgetCallback(IWidgetCallback callback) {
        widgetCallback = callback;
    }

    /**
     * When no target is saved, the target extra is null and the default-launch flag is true.
     */
    static RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
        String target = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TARGET, null);
        Intent intent = new Intent(context, AppWidgetUpdateService.class)
                .putExtra(AppWidgetUpdateService.EXTRA_TYPE, AppWidgetUpdateService.TYPE_1X1_CLICK)
                .putExtra(AppWidgetUpdateService.EXTRA_TARGET_ACTIVITY_FULL_NAME, target)
                .putExtra(AppWidgetUpdateService.EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, target == null);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each build. Android 12 and later requires a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent click = PendingIntent.getService(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_root, click);
        return views;
    }

    @Override
    public void onEnabled(Context context) {
        if (widgetCallback != null) {
            widgetCallback.onEnable(context, 0);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One RemoteViews, built once, is applied to every widget id in the update.
        RemoteViews views = buildViews(context);
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        if (widgetCallback != null) {
            widgetCallback.onUpdate(context, appWidgetManager, appWidgetIds, 0);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches to onUpdate, onEnabled or onDisabled first. The callback then
        // gets onReceive as well, after those methods have run.
        super.onReceive(context, intent);
        if (widgetCallback != null) {
            widgetCallback.onReceive(context, intent, 0);
        }
    }

    @Override
    public void onDisabled(Context context) {
        if (widgetCallback != null) {
            widgetCallback.onDisable(context, 0);
        }
    }
}
