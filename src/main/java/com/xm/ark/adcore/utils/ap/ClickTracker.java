package com.xm.ark.adcore.utils.ap;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记录每天的广告点击次数
 */
public final class ClickTracker {

    private static final String PREFS = "ad_click_tracker";
    private static final String KEY_DAY = "day";
    private static final String KEY_COUNT = "count";

    private ClickTracker() {
    }

    public static void track(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        int count = today.equals(prefs.getString(KEY_DAY, null)) ? prefs.getInt(KEY_COUNT, 0) : 0;
        prefs.edit().putString(KEY_DAY, today).putInt(KEY_COUNT, count + 1).apply();
    }
}
