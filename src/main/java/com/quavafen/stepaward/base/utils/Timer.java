package com.quavafen.stepaward.base.utils;

/**
 * Time checks against a last-run time.
 */
public class Timer {

    public static final Timer instance = new Timer();

    /** Whether more than {@code intervalMs} has passed since {@code lastTime}. */
    public boolean isExpired(long lastTime, long intervalMs) {
        return System.currentTimeMillis() - lastTime > intervalMs;
    }

    /** Whether {@code currentTime} lies less than {@code intervalMs} after {@code lastTime}. */
    public static boolean isWithinInterval(long lastTime, long currentTime, long intervalMs) {
        return currentTime - lastTime < intervalMs;
    }
}
