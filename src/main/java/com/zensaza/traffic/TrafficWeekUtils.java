/*
 * Expands a date string into seven millisecond timestamps, one per day of its Monday-to-Sunday
 * week, each keeping the parsed time of day.
 */
package com.zensaza.traffic;

import com.blankj.utilcode.util.LogUtils;
import com.obraren.step_obraren.StringLookup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrafficWeekUtils {

    public static final String KEY_ONE = StringLookup.decode("");
    public static final String KEY_TWO = StringLookup.decode("");
    public static final String KEY_THREE = StringLookup.decode("");
    public static final String KEY_FOUR = StringLookup.decode("");
    public static final String KEY_FIVE = StringLookup.decode("");
    public static final String KEY_SIX = StringLookup.decode("");

    /*获取时间戳的方法*/
    public static List<Long> getWeekTimestamps(String dateTime, String dateFormat) {
        List<Long> longs = new ArrayList<>();
        long timeStamps = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            // If parsing fails, timeStamps stays 0, so the week is computed around the epoch
            // instant.
            timeStamps = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 初始化 Calendar
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamps);
        // 取星期几：1 代表周日，2 代表周一
        int whichDay = cal.get(Calendar.DAY_OF_WEEK);

        LogUtils.e(StringLookup.decode(""), whichDay + "");

        // The step back to Monday treats Sunday as the last day of the week. Sunday (1) steps
        // (1+5)%7 = 6 days back, Monday (2) steps 0 days, and Saturday (7) steps 12%7 = 5 days
        // back.
        long timeFirst = timeStamps - ((whichDay + 5) % 7) * (1000 * 60 * 60 * 24);
        for (int i = 0; i < 7; i++) {
            // Each entry adds whole 86,400,000 ms days to the Monday value. Entry 0 is Monday and
            // entry 6 is Sunday.
            longs.add((i * (1000 * 60 * 60 * 24)) + timeFirst);
        }
        return longs;
    }
}
