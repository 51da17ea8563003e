/*
 * Records the most recently created or resumed activity in a static weak reference. It clears that
 * reference when the recorded activity is destroyed, so getTopActivity can be read from anywhere
 * without keeping the activity alive. It only tracks once registered with the Application.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Keeps the activity that is on top (last resumed) for the SDK's dialogs and pages. */
public class TopActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so all tracker instances share it. Weak, so it reads null once the activity is
     * collected.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    private final SceneAdParams params;

    public TopActivityTracker(SceneAdParams params) {
        this.params = params;
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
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
        // Clears only when the destroyed activity is the recorded one, so destroying a background
        // activity keeps the top one.
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
