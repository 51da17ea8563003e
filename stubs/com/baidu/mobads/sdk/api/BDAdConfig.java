// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.BDAdConfig: init() starts the stand-in with
// the app sid; ads load only after that.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class BDAdConfig {
    private static volatile String appsid;
    private static volatile boolean tracking;
    private static volatile WeakReference<Activity> resumed = new WeakReference<>(null);

    private final Context context;
    private final String appName;
    private final String sid;

    private BDAdConfig(Context context, String appName, String sid) {
        this.context = context;
        this.appName = appName;
        this.sid = sid;
    }

    public void init() {
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        appsid = sid;
        if (!tracking && context.getApplicationContext() instanceof Application) {
            tracking = true;
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Tracker());
        }
    }

    static boolean isInitialized() {
        return appsid != null;
    }

    /** The activity in front, where ads shown without an activity go (as the SDK opens its own page). */
    static Activity getResumedActivity() {
        return resumed.get();
    }

    public static class Builder {
        private String appName;
        private String appsid;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, appName, appsid);
        }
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
}
