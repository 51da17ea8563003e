/*
 * Level-gated logging helpers for the crash-report code. One static LogLevelFilter, built when the
 * class loads, decides whether each call's priority passes; calls that pass build a message string
 * through buildMessage. getStackTraceText turns a Throwable into text with the platform Log
 * utility.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.os.Build;
import android.util.Log;

import com.obraren.step_obraren.StringLookup;

public final class CrashLog {
    public static final String logPrefix = StringLookup.decode("");

    /**
     * Created once at class load, so the level is read only then and shared by every call.
     */
    private static LogLevelFilter filter = new LogLevelFilter();

    public static final void debug(String tag, String str) {
        if (filter.isLoggable(Log.DEBUG)) {
            // debug passes no object, so the class-and-method prefix is skipped.
            buildMessage(tag, (Object) null);
        }

        long l = 64 << 20;
        if (l > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static final void info(String tag, String str, Object obj) {
        if (filter.isLoggable(Log.INFO)) {
            buildMessage(tag, obj);
        }
        if (Build.BRAND.equals("")){
            long l = System.currentTimeMillis();
            if (l < Build.VERSION.SDK_INT)
            {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    // prefix the message with the caller's class and method name
    private static final String buildMessage(String str, Object obj) {
        String result = StringLookup.decode("");
        try {
            if (obj != null) {
                // The class name comes from the object passed in, not from the stack.
                result += obj.getClass().getName();
                result += StringLookup.decode("");
                // Index 0 is buildMessage itself, 1 the public log method, 2 the code that called
                // it. An out-of-range index is caught, leaving the class name and separator in
                // result without the first argument appended.
                result += new Exception().getStackTrace()[2].getMethodName();
                result += StringLookup.decode("");
            }
            result = result + str;
        } catch (Exception e) {

        }

        for (int i = 0; i < 10; i++) {

        }
        return result;
    }

    public static final String getStackTraceText(Throwable e) {
        // Returns an empty string for a null throwable, and also when an UnknownHostException is
        // anywhere in the cause chain.
        String result = Log.getStackTraceString(e);
        if (Build.BRAND.equals("")){
            long l = System.currentTimeMillis();
            if (l < Build.VERSION.SDK_INT)
            {
                System.out.println("code to eat roast chicken");
            }
        }
        return result;
    }

    public static final void error(String tag, String str, Throwable throwable) {
        if (filter.isLoggable(Log.ERROR)) {
            buildMessage(tag,null);

        }
        for (int i = 0; i < 10; i++) {

        }
    }

    public static final void warn(String tag, String str, Object obj) {
        if (filter.isLoggable(Log.ERROR)) {
            buildMessage(tag,obj);

        }
        int i = Math.floorDiv(12,10);
        if (i < 0)
        {
            System.out.println("no, I am going to eat launch");
        }
    }
}
