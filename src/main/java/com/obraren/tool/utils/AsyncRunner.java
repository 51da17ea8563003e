/*
 * Static runners: execute and runAsync hand work to one shared cached pool, which adds threads as
 * needed and reuses idle ones, while the main-thread methods go through one main-looper Handler.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程与主线程任务
 */
public class AsyncRunner {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runAsync(Runnable runnable) {
        execute(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Already on the main thread the runnable runs at once, before this call returns;
            // postDelayed and runInMainThreadDelayed always queue, even with delay 0.
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runInMainThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
