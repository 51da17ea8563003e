/*
 * Keeps one receiver for connectivity broadcasts: register unregisters the previous one first, so
 * only the latest callback runs, and onReceive skips the sticky broadcast replayed at
 * registration, so the callback fires only on later changes.
 */
package com.quavafen.charge.module.networkDataUsage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 网络连接变化时执行回调（注册时系统补发的那次不算）
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private static NetworkStateReceiver registered;

    private final Runnable onChanged;

    private NetworkStateReceiver(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public static void register(Context context, Runnable onChanged) {
        // The application context outlives any Activity, so the receiver can stay registered
        // across pages.
        Context appContext = context.getApplicationContext();
        if (registered != null) {
            appContext.unregisterReceiver(registered);
        }
        registered = new NetworkStateReceiver(onChanged);
        appContext.registerReceiver(registered, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast()) {
            onChanged.run();
        }
    }
}
