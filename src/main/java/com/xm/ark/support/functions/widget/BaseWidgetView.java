/*
 * Template for widget views. generateWidgetView inflates the subclass's layout into a RemoteViews
 * for this package and lets the subclass fill it through bindViews. Helper methods send refreshes
 * to NewAppWidget.updateAllWidgets and build click PendingIntents through WidgetPendingIntentUtil.
 * The four widget lifecycle callbacks are empty, so a subclass overrides only the ones it needs.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.obraren.step_obraren.StringLookup;

/**
 * <p> 描述：生成挂件View的抽象基类
 *
 */
public abstract class BaseWidgetView implements IWidgetViewGenerator, IWidgetUpdater {
    /**
     * 生成挂件{@link RemoteViews}，主要是加载布局并更新数据
     *
     * @param context 上下文
     * @return RemoteViews
     */
    @Override
    public RemoteViews generateWidgetView(Context context) {
        // Builds a new RemoteViews on every call; nothing is cached between calls.
        return buildRemoteViews(context);
    }

    /**
     * 加载布局并更新数据
     */
    private RemoteViews buildRemoteViews(Context context) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), getLayoutRes());
        // bindViews runs before the views are returned, so callers always get filled views.
        bindViews(remoteView);
        return remoteView;
    }

    /**
     * 加载布局文件
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * 根据{@link RemoteViews}更新布局中各个View的数据，可以理解为findViewByid + setData
     */
    protected abstract void bindViews(RemoteViews remoteViews);

    /**
     * 通知Widget数据更新
     */
    protected void notifyWidgetDataChange(Context context) {
        // Delegates to NewAppWidget.updateAllWidgets rather than updating only this view.
        NewAppWidget.updateAllWidgets(context);
    }

    /**
     * 生成挂件的点击意图
     */
    protected PendingIntent generateClickPendingIntent(Context context, String targetActivityFullName) {
        // Passes the target activity name through to WidgetPendingIntentUtil; the tag string
        // before it is the same for every subclass.
        return WidgetPendingIntentUtil.createComponentPendingIntent(
                context, StringLookup.lookup(""), targetActivityFullName);
    }

    /**
     * 生成默认点击意图
     */
    protected PendingIntent generateDefaultClickPendingIntent(Context context) {
        // Used when there is no specific target, building the intent through
        // createLaunchPendingIntent instead.
        return WidgetPendingIntentUtil.createLaunchPendingIntent(context, StringLookup.lookup(""));
    }

    @Override
    public void onEnable(Context context, int id) {

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int id) {

    }

    @Override
    public void onReceive(Context context, Intent intent, int id) {

    }

    @Override
    public void onDisable(Context context, int id) {

    }
}
