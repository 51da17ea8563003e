/*
 * Keeps a day-of-year value in MmkvStore under dayKey: markToday stores today's value, and
 * isNewDay reports whether the stored value differs from today. Static label, optedIn and flagged
 * values are also held here for other classes to read or set.
 */
package com.velraria.io.utils;

import static com.obraren.step_obraren.StringLookup.decode;

import com.obraren.tool.utils.MmkvStore;

import java.util.Calendar;

public class DailyFlagStore {

    private static final String dayKey = decode("");
    private static String label;
    private static boolean optedIn;
    private static boolean flagged;

    public static boolean isNewDay() {
        int storedDay = MmkvStore.getIntOrDefault(dayKey, 0);
        // The default of 0 never matches, since DAY_OF_YEAR starts at 1, so before markToday has
        // run this is a new day. Only the day of year is compared, so the same date a year later
        // counts as not new.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return storedDay != currentDay;
    }

    public static String getLabel() {
        return label;
    }

    public static void setOptedIn(boolean optedIn) {
        DailyFlagStore.optedIn = optedIn;
    }

    public static void markToday() {
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        MmkvStore.putInt(dayKey, currentDay);
    }

    public static boolean isFlagged() {
        // False by default, as for any static boolean field.
        return flagged;
    }
}
