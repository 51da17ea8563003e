/*
 * Counts calendar days between two dates by cutting each to local midnight and dividing the
 * millisecond gap by one day; the result is negative when to comes before from.
 */
package com.quavafen.stepaward.base.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 */
public class DateUtil {

    /** 两个日期相隔的自然天数（按日历日，不计时刻） */
    public static int daysBetween(Date from, Date to) {
        Calendar start = startOfDay(from);
        Calendar end = startOfDay(to);
        // Across a spring DST change the two midnights are 82800000 ms apart; adding end's 3600000
        // offset gives 86400000, so the day counts as 1, not 0.
        long days = (end.getTimeInMillis() - start.getTimeInMillis() + end.get(Calendar.DST_OFFSET) - start.get(Calendar.DST_OFFSET)) / 86400000L;
        return (int) days;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
