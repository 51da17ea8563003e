// Stand-in for the Shuzilm (shumeng) device-id SDK (cn.shuzilm), which no registry serves.
// It keeps the key and settings it is given and answers the id queries on a worker thread with an
// id derived from the device's Android id and the app key (the same device gives the same id).
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Main {

    private static volatile String appKey;
    private static final Map<String, String> CONFIG = new HashMap<>();

    private Main() {
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String key, String value) {
        synchronized (CONFIG) {
            CONFIG.put(key, value);
        }
    }

    public static void getQueryID(Context context, String channel, String message, int flag, Listener listener) {
        answer(context, "query:" + channel, listener);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        answer(context, "open", listener);
    }

    private static void answer(Context context, String kind, Listener listener) {
        if (listener == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> {
            String id = null;
            if (appKey != null) {
                String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
                String seed = appKey + '|' + kind + '|' + androidId + '|' + app.getPackageName();
                id = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
            }
            listener.handler(id);
        }, "shuzilm-stand-in").start();
    }
}
