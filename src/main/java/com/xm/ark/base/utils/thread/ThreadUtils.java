package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs work on the main thread or on one shared worker thread.
 */
public final class ThreadUtils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static Handler sWorkHandler;

    private ThreadUtils() {
    }

    private static synchronized Handler getWorkHandler() {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("global-work");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        return sWorkHandler;
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /**
     * @param post false: run at once when already on the main thread
     */
    public static void runInUIThread(Runnable runnable, boolean post) {
        if (!post && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        getWorkHandler().post(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        getWorkHandler().postDelayed(runnable, delayMillis);
    }
}
