/*
 * Formats epoch milliseconds with a fresh SimpleDateFormat in the default locale and time zone;
 * formatTime is an alias.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a time in milliseconds with a date pattern. */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    public static String format(long timeMillis, String pattern) {
        // A new formatter on each call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis, String pattern) {
        return format(timeMillis, pattern);
    }
}
