/*
 * Writes debug-level messages under one tag; a null message is logged as "null".
 */
package unnamed;

import android.util.Log;

/**
 * wifi 模块日志
 */
public final class Logger {

    private static final String TAG = "WifiUtils";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
