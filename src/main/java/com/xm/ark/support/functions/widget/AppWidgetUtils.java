/*
 * Asks the launcher to pin a new app widget, using NewAppWidget unless another receiver class is
 * given. On Android 8.0 and later, when the launcher supports pinning, it sends the pin request
 * with a broadcast PendingIntent aimed at the receiver class as the success callback. On older
 * versions or unsupported launchers no request is made.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringLookup;

/**
 * 挂件助手类，主要用于处理新增挂件快捷方式的工具类
 *
 */
public class AppWidgetUtils {

    /**
     * 快捷方式添加挂件
     *
     * @param context 上下文
     */
    public static void addAppWidgetShortCuts(Context context) {
        addAppWidgetShortCuts(context, NewAppWidget.class);
    }

    /**
     * 指定挂件类添加快捷方式
     */
    public static void addAppWidgetShortCuts(Context context, Class receiverClass) {
        // requestPinAppWidget exists only from API 26 (O); earlier versions skip the whole
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager mAppWidgetManager =
                    AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName myProvider = new ComponentName(context, receiverClass);
            Bundle bundle = new Bundle();
            // getInstance may return null, and some launchers cannot pin, so both are checked
            // before the request.
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent intent = new Intent(context, receiverClass);
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
                // PendingIntent and replace its extras.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // The callback broadcast is sent to the receiver once the widget is placed; the
                // empty bundle passes no options.
                mAppWidgetManager.requestPinAppWidget(myProvider, bundle, successCallback);
            } else {
                StringLookup.lookup("");
            }
        }
    }
}
