package com.xm.ark.base.utils;

import java.util.Calendar;

/**
 * The SDK's clock: the device time corrected by the offset to the last server time it was told.
 */
public final class TimeCompat {

    private static volatile long offsetMillis;

    private TimeCompat() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    /** Takes a server time as now. */
    public static void updateCurrentTime(long serverTimeMillis) {
        offsetMillis = serverTimeMillis - System.currentTimeMillis();
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
