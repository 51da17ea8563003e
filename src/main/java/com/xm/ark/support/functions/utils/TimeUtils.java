/*
 * Turns times in milliseconds into display text. distanceTime picks a minutes, hours or
 * formatted-date text for a past timestamp by comparing its age against the constants below.
 * getRemainTimeText splits a countdown into hours, minutes and seconds and pads each field with
 * addZeroSymbol. All patterns come from StringLookup.decode at run time.
 */
package com.xm.ark.support.functions.utils;

import android.os.Build;

import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * 60,000 ms; ONE_HOUR is 3,600,000 ms and ONE_DAY is 86,400,000 ms.
     */
    public static final long ONE_MIN = 60 * 1000L;

    public static final long ONE_HOUR = 60 * ONE_MIN;

    public static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * 计算两个时间差，返回的是时间距离现在的时间差
     */
    public static String distanceTime(long time) {
        // A timestamp in the future gives a negative delta, which goes to the under-a-minute
        // branch.
        long delta = System.currentTimeMillis() - time;
        if (delta < ONE_MIN) {
            String result = StringLookup.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return result;
        }
        String minLeft;
        if (delta < ONE_HOUR) {
            // Integer division truncates, so 119,999 ms gives 1.
            int num = (int) (delta / 1000 / 60);
            minLeft = String.format(StringLookup.decode(""), num);
            for (int i = 0; i < 10; i++) {
            }
            return minLeft;
        }
        if (delta < ONE_DAY) {
            // Truncated as well: 5,400,000 ms (90 minutes) gives 1.
            int num = (int) (delta / 1000 / 60 / 60);
            minLeft = String.format(StringLookup.decode(""), num);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return minLeft;
        }
        // Used for ages of one day or more. A new formatter is made on every call, with the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.decode(""));
        minLeft = sdf.format(time);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return minLeft;

    }


    /**
     * 计算剩余时间
     */
    public static String getRemainTimeText(long remainTimeMills) {
        // Zero or negative remaining time returns the fixed fallback text.
        if (remainTimeMills > 0) {
            // Hours are not capped at 24: 90,061,000 ms gives 25 hours, 1 minute and 1 second.
            int hour = (int) (remainTimeMills / (3600*1000));
            int minute = (int) ((remainTimeMills % (60* 60 * 1000 )) / (60 * 1000));
            int second = (int) ((remainTimeMills % (60* 1000 )) / 1000);
            String remainTimeStamp = String.format(Locale.CHINA, StringLookup.decode(""), addZeroSymbol(hour), addZeroSymbol(minute), addZeroSymbol(second));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return remainTimeStamp;
        }

        String result = StringLookup.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static String addZeroSymbol(int num) {
        String timeText;
        // Only values below 10, including negatives, go through the padding pattern; 25 becomes
        // "25" via toString.
        if (num < 10) {
            timeText = String.format(StringLookup.decode(""), num);
        } else {
            timeText = Integer.toString(num);
        }
        for (int i = 0; i < 10; i++) {
        }
        return timeText;
    }
}
