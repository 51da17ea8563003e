/*
 * Singleton that keeps the application context and builds a new AlarmScheduler for each action
 * string it is given.
 */
package unnamed;

import android.content.Context;

/** Makes the alarm schedulers of the SDK's periodic tasks. */
public final class TaskFactory {

    private static volatile TaskFactory instance;

    private final Context context;

    private TaskFactory(Context context) {
        // Keeps the application context, not the caller's, so no activity is held. Only the first
        // caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    public static TaskFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskFactory.class) {
                if (instance == null) {
                    instance = new TaskFactory(context);
                }
            }
        }
        return instance;
    }

    public AlarmScheduler createScheduler(String action) {
        // Nothing is cached: each call returns a separate scheduler.
        return new AlarmScheduler(context, action);
    }
}
