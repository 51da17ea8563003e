/*
 * Volatile foreground flag, so a write from any thread is seen by all.
 */
package com.obraren.tool.utils;

/**
 * 应用是否在前台
 */
public class ForegroundState {

    private static volatile boolean foreground;

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }
}
