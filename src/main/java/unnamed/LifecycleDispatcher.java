/*
 * Hooks the application's activity lifecycle. It posts a numbered AppBus event for every callback
 * and forwards create, first-start, last-stop and destroy moments to registered ActivityListener
 * objects. A start count is kept in MmkvStore rather than in memory: starts add one, stops
 * subtract one, and the values 1 and 0 switch ForegroundState on and off. When a stop brings the
 * count to 0, a stored flag is set so that a later start runs the first-start path. init must run
 * before the activities it should see are created.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.AppBus;
import com.obraren.tool.utils.ForegroundState;
import com.obraren.tool.utils.AppProcessUtils;
import com.obraren.tool.utils.MmkvStore;

import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleDispatcher {

    /**
     * Keys of stored values that init resets in the main process.
     */
    private static final String versionKey = StringDecoder.decode("");
    private static final String firstLaunchKey = StringDecoder.decode("");



    /**
     * 初始化
     */
    public static void init(Application application) {
        // The reset happens only in the process whose name equals the package name. Other
        // processes of the app leave the stored values as they are.
        if (application.getPackageName().equals(AppProcessUtils.getCurrentProcessName())) {
            MmkvStore.putInt(versionKey, 0);
            MmkvStore.putBoolean(firstLaunchKey, false);
        }
        // From this call on, every activity of the application reports here on the main thread.
        // Activities created earlier are not reported.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Listeners hear onCreated before bus event 1 is posted.
                dispatchCreated(activity);
                AppBus.post(StringDecoder.decode(""), 1);
                for (int index = 0; index < 10; index++) {
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

                // Each start sets StartState to true. No callback here sets it back.
                StartState.setStarted(true);
                StringDecoder.decode("");
                String tag = StringDecoder.decode("") + activity.getClass().getCanonicalName();

                AppBus.post(StringDecoder.decode(""), 2);

                // This is a read-modify-write of the stored start count. Starting two activities
                // from 0 gives 1, then 2. Only the step to 1 marks the app as foreground.
                MmkvStore.putInt(StringDecoder.decode(""), MmkvStore.getIntOrDefault(StringDecoder.decode(""), 0) + 1);

                if (MmkvStore.getIntOrDefault(StringDecoder.decode(""), 0) == 1) {
                    ForegroundState.setForeground(true);
                }

                // When the stored flag is true, it is cleared before onFirstStart runs and event
                // 11 is posted. The first-start path therefore fires once until a last stop sets
                // the flag again.
                if (MmkvStore.getBooleanOrDefault(StringDecoder.decode(""), false)) {
                    String tag1 = StringDecoder.decode("");
                    String tag2 = StringDecoder.decode("");
                    MmkvStore.putBoolean(StringDecoder.decode(""), false);
                    LifecycleDispatcher.handleFirstStart(activity);
                    AppBus.post(StringDecoder.decode(""), 11);
                }

                for (int index = 0; index < 10; index++) {
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                StringDecoder.decode("");
                String tag = StringDecoder.decode("") + activity.getClass().getCanonicalName();
                AppBus.post(StringDecoder.decode(""), 3);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("");
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                StringDecoder.decode("");
                String tag = StringDecoder.decode("") + activity.getClass().getCanonicalName();
                AppBus.post(StringDecoder.decode(""), 4);
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                StringDecoder.decode("");
                String tag = StringDecoder.decode("") + activity.getClass().getCanonicalName();
                AppBus.post(StringDecoder.decode(""), 5);

                // Decrements the stored count and stores whether it reached 0. For example, with
                // one visible activity the count goes from 1 to 0, which stores true and runs the
                // last-stop path. The count is not clamped at 0.
                int count = MmkvStore.getIntOrDefault(StringDecoder.decode(""), 0) - 1;
                MmkvStore.putInt(StringDecoder.decode(""), count);
                MmkvStore.putBoolean(StringDecoder.decode(""), count == 0);
                if (count == 0) {
                    String tag1 = StringDecoder.decode("");
                    String tag2 = StringDecoder.decode("");
                    // Listeners hear onLastStop before ForegroundState is cleared and event 12 is
                    // posted.
                    dispatchLastStop(activity);
                    ForegroundState.setForeground(false);
                    AppBus.post(StringDecoder.decode(""), 12);
                }

                for (int index = 0; index < 10; index++) {
                    ;
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("");
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Listeners are told before bus event 6 is posted.
                dispatchDestroyed(activity);
                AppBus.post(StringDecoder.decode(""), 6);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT != false) {
                    System.out.println("");
                }
            }
        });
    }

    static void handleFirstStart(final Activity activity) {
        dispatchFirstStart(activity);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * Calls onFirstStart on each registered listener in insertion order, skipping null entries.
     */
    private static void dispatchFirstStart(final Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onFirstStart(activity);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so a listener added during a dispatch is
     * not called in that pass. Every dispatch method skips null entries, because addListener
     * accepts null once.
     */
    private static CopyOnWriteArrayList<ActivityListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A listener equal to one already in the list is not added again, so each listener is called
     * once per event.
     */
    public static void addListener(final ActivityListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    /**
     * Runs only when the stored start count has just dropped to 0.
     */
    private static void dispatchLastStop(Activity activity) {
        for (ActivityListener listener : listeners) {

            if (listener == null) {
                continue;
            }

            listener.onLastStop(activity);
        }

        for (int index = 0; index < 10; index++) {


        }

    }


    private static void dispatchDestroyed(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener == null) {
                continue;
            }

            listener.onActivityDestroyed(activity);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    private static void dispatchCreated(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onCreated(activity);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * Receives the moments forwarded by the dispatcher. onFirstStart and onLastStop mark the app
     * entering and leaving the foreground, as measured by the stored start count.
     */
    public interface ActivityListener {
        void onCreated(Activity activity);

        void onFirstStart(Activity activity);

        void onLastStop(Activity activity);

        void onActivityDestroyed(Activity activity);
    }
}
