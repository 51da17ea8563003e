// Stand-in for the CSJ (Pangle) ad SDK entry point com.bytedance.sdk.openadsdk.TTAdSdk: keeps the
// config handed to init and answers through the init callback; no network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * In this stub, init answers its callback synchronously and succeeds whenever an app id is set,
 * with no network work, whereas the SDK starts up asynchronously.
 */
public final class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    private static volatile TTAdConfig config;
    private static volatile Context appContext;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        if (context == null || adConfig == null || TextUtils.isEmpty(adConfig.getAppId())) {
            config = null;
            if (callback != null) {
                callback.fail(4000, "app id is empty");
            }
            return;
        }
        appContext = context.getApplicationContext();
        config = adConfig;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void updateAdConfig(TTAdConfig update) {
        TTAdConfig current = config;
        if (current != null && update != null) {
            current.setData(update.getData());
        }
    }

    static TTAdConfig getConfig() {
        return config;
    }
}
