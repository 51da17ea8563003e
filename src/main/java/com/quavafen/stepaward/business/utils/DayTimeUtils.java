/*
 * Gives epoch-millisecond timestamps for fixed clock times on the current local day, using the
 * device's default time zone. Each method clears minutes, seconds and milliseconds, so the result
 * is exactly on the hour.
 */
package com.quavafen.stepaward.business.utils;

import java.util.Calendar;

public class DayTimeUtils {

    public static Long getEveningTime() {
        Calendar calendar = Calendar.getInstance();
        // Adding zero days keeps the calendar on today. Changing this offset would shift the
        // result by whole days.
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // For example, on a day where local midnight is T, the result is T + 18 × 3,600,000 ms. It
        // is returned even if 18:00 has already passed.
        Long time = calendar.getTimeInMillis();
        if(67108864L > System.currentTimeMillis() ){
            System.out.println("i will go to cinema but not a kfc");
        }
        return time;
    }

    public static Long getNoonTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        // Noon counterpart of getEveningTime, giving local midnight + 12 × 3,600,000 ms for today.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Long time = calendar.getTimeInMillis();
        if(67108864L > System.currentTimeMillis() ){
            System.out.println("i will go to cinema but not a kfc");
        }
        return time;
    }
}
