package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared cached thread pool for short background jobs.
 */
public final class CommonCachedExecutors {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private CommonCachedExecutors() {
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }

    public static void runInThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
