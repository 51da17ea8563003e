/*
 * Writes widget messages to logcat at debug, info or warning level. String.valueOf logs a null
 * message as the text null.
 */
package com.xm.ark.support.functions.widget;

import android.util.Log;

/**
 * 挂件模块日志
 */
class Logger {

    static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
