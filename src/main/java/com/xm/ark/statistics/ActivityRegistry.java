/*
 * Keeps a process-wide set of activity names that count as valid. addValidActivity fills the set,
 * and checkActivity looks a name up in it. When the name is absent, checkActivity formats a
 * message from a string resource and passes it to reportInvalidActivity. The single instance is
 * created on the first getInstance call.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.BaseApplicationProxy;

import java.util.HashSet;
import java.util.Set;

class ActivityRegistry {
    private static ActivityRegistry instance;
    private final Set<String> validActivities = new HashSet<>();

    private ActivityRegistry() {
    }

    private void reportInvalidActivity(String message) {

    }

    /**
     * Null or empty names are always invalid, even if an empty string was added to the set.
     */
    private boolean isValidActivity(String activity) {
        if (TextUtils.isEmpty(activity)) {
            return false;
        }
        return validActivities.contains(activity);
    }

    static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    void checkActivity(String activity) {
        Context context = BaseApplicationProxy.getContext();
        if (!isValidActivity(activity)) {
            // The activity name is the format argument of the resource string. The application
            // context from BaseApplicationProxy must already be available here.
            String message = context.getResources().getString(R.string.activity_show_invalid_activity, activity);
            reportInvalidActivity(message);
            return;
        }

    }

    void addValidActivity(String activity) {
        validActivities.add(activity);
    }
}
