/*
 * Stores a wall-clock time per key in MmkvStore and compares it with the current time.
 */
package com.velraria.io.utils;

import com.obraren.tool.utils.MmkvStore;

/**
 * 按键记下的时间是否已过一天（从未记下也算已过）
 */
public class ExpiryChecker {

    private static final long expiryMs = 24 * 60 * 60 * 1000L;

    public static boolean isExpired(String key) {
        long saved = MmkvStore.getLong(key);
        // Example: a time saved exactly 86,400,000 ms ago counts as expired; a saved time later
        // than now gives a negative gap and does not.
        return saved <= 0 || System.currentTimeMillis() - saved >= expiryMs;
    }

    public static void saveTimestamp(String key) {
        MmkvStore.putLong(key, System.currentTimeMillis());
    }
}
