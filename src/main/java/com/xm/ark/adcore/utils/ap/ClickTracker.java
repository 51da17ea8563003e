/*
 * Keeps a device-wide ad click counter in private SharedPreferences, opened through the
 * application context. track adds one to it and getClickTimes reads it; a null context is ignored
 * by track and read as 0.
 */
package com.xm.ark.adcore.utils.ap;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the ad clicks on this device; the count goes out with the ad statistics. */
public final class ClickTracker {

    private static final String PREFS = "scenesdk_ad_click";
    private static final String KEY_TIMES = "click_times";

    private ClickTracker() {
    }

    /**
     * Synchronized so that two concurrent tracks cannot read the same value and lose a count.
     * apply updates the in-memory value at once and writes to disk later.
     */
    public static synchronized void track(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = prefs(context);
        sp.edit().putInt(KEY_TIMES, sp.getInt(KEY_TIMES, 0) + 1).apply();
    }

    public static int getClickTimes(Context context) {
        return context == null ? 0 : prefs(context).getInt(KEY_TIMES, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
