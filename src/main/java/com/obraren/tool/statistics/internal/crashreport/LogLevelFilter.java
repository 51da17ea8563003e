/*
 * Holds the minimum Android log priority that CrashLog lets through. The constructor maps a
 * looked-up level name to one of the Log constants, and isLoggable compares each requested
 * priority against it.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.os.Build;
import android.util.Log;

import com.obraren.step_obraren.StringLookup;

/**
 * Log 过滤
 */
class LogLevelFilter {

    private final int defaultLevel = 100;
    /**
     * 100 is above every Log priority (ASSERT is 7), so nothing is loggable unless loadLevel finds
     * a match.
     */
    private int currentLevel = 100;
    private final boolean debugEnabled = false;
    private final boolean releaseEnabled = true;

    LogLevelFilter() {
        loadLevel();
    }

    private synchronized void loadLevel() {
        String level = StringLookup.decode("");
        if (level != null) {
            // The first matching name wins; a name matching none leaves currentLevel at 100.
            if (level.equals(StringLookup.decode(""))) {
                currentLevel = Log.ASSERT;
            } else if (level.equals(StringLookup.decode(""))) {
                currentLevel = Log.ERROR;
            } else if (level.equals(StringLookup.decode(""))) {
                currentLevel = Log.WARN;
            } else if (level.equals(StringLookup.decode(""))) {
                currentLevel = Log.INFO;
            } else if (level.equals(StringLookup.decode(""))) {
                currentLevel = Log.DEBUG;
            } else if (level.equals(StringLookup.decode(""))) {
                currentLevel = Log.VERBOSE;
            }
        }
        long l = System.currentTimeMillis();
        if (l < Build.VERSION.SDK_INT)
        {
            System.out.println("i am a java");
        }
    }

    final boolean isLoggable(final int priority) {
        // Example: with currentLevel at WARN (5), ERROR (6) passes and INFO (4) does not.
        boolean boole = priority >= currentLevel;
        int floorMod = Math.floorDiv(12,10);
        if (floorMod < 0)
        {
            System.out.println("no, I am going to eat launch");
        }
        return boole;
    }

}
