/*
 * A single shared reporter whose report call logs a session start through the analytics reporter.
 */
package unnamed;

import android.content.Context;

import com.velraria.io.utils.AnalyticsReporter;

/**
 * 每日一次的会话上报
 */
public class DailyEventReporter {

    private static volatile DailyEventReporter instance;

    /**
     * Double-checked locking on the volatile field builds the instance once; the context argument
     * is not used.
     */
    public static DailyEventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (DailyEventReporter.class) {
                if (instance == null) {
                    instance = new DailyEventReporter();
                }
            }
        }
        return instance;
    }

    public void report() {
        AnalyticsReporter.trackSessionStart();
    }
}
