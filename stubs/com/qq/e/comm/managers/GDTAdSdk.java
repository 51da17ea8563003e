// Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.managers.GDTAdSdk: keeps the app id handed to init;
// ads of this stand-in load only after a init with an app id.
package com.qq.e.comm.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class GDTAdSdk {

    /** The manager the SDK hands out; answers the buyer id for server-side bidding. */
    public static final class Manager {
        public String getBuyerId(Map<String, Object> extra) {
            return appId == null ? "" : appId + ":" + (extra == null ? 0 : extra.size());
        }

        public String getSDKInfo(String posId) {
            return appId == null ? "" : appId + ":" + posId;
        }
    }

    private static volatile String appId;
    private static volatile Context appContext;
    private static final Manager MANAGER = new Manager();
    private static volatile WeakReference<Activity> resumed = new WeakReference<>(null);

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        if (appContext != context.getApplicationContext() && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Tracker());
        }
        appContext = context.getApplicationContext();
        appId = id;
    }

    /** The activity in front, where ads shown without an activity go (as the SDK opens its own page). */
    public static Activity getResumedActivity() {
        return resumed.get();
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (resumed.get() == activity) {
                resumed = new WeakReference<>(null);
            }
        }
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }
}
