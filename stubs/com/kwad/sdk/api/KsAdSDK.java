// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.KsAdSDK: init keeps the config (an app id is needed);
// ads of this stand-in load only after that.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public final class KsAdSDK {
    private static volatile SdkConfig config;
    private static volatile Context appContext;
    private static volatile boolean personalRecommend = true;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.getAppId())) {
            return false;
        }
        appContext = context.getApplicationContext();
        config = sdkConfig;
        return true;
    }

    static boolean isInitialized() {
        return config != null;
    }

    static SdkConfig getConfig() {
        return config;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }

    public static boolean isPersonalRecommend() {
        return personalRecommend;
    }
}
