/*
 * Ties TaskViewAnimator's paused state to one activity. The constructor registers for lifecycle
 * events; the animator pauses when that activity pauses and resumes when it resumes, and other
 * activities are ignored. release unregisters the callbacks, clears the progress listener and
 * unpauses the animator, and can be called more than once.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows one activity's life: the task view only counts while the activity is in front;
 * release() unhooks it and stops the task view's ticks.
 */
public class LifecycleHelper implements Application.ActivityLifecycleCallbacks {

    private Activity activity;

    public LifecycleHelper(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public void release() {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            activity = null;
        }
        // These two steps run on every release, even a repeated one, so this activity never leaves
        // the shared animator paused or holding its listener.
        TaskViewAnimator.setProgressListener(null);
        TaskViewAnimator.setPaused(false);
    }

    @Override
    public void onActivityResumed(Activity a) {
        // An identity check, so pause and resume events of other activities do not touch the
        // animator.
        if (a == activity) {
            TaskViewAnimator.setPaused(false);
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity) {
            TaskViewAnimator.setPaused(true);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
    }
}
