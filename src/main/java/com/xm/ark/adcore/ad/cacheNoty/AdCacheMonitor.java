/*
 * init builds a single-thread worker, a CacheNotifier whose listener stores a copy of each
 * dispatched map, and a RepeatingTimer set to one minute. start and stop run or cancel that timer,
 * and release tears everything down. On each repeat the timer hands dispatchCaches to the worker,
 * so the sorting of the pool runs off the timer's thread. init must come before start; start and
 * stop do nothing while the timer is null.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.ad.loader.cache.CacheEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告缓存监控：定时让缓存通知处理者筛一遍缓存池，记下各广告位类型可用的缓存
 */
public class AdCacheMonitor {

    /**
     * 检查间隔
     */
    private static final long CHECK_INTERVAL = 60 * 1000L;

    private RepeatingTimer timer;
    private CacheNotifier notifier;
    private ExecutorService worker;
    /**
     * volatile and only ever replaced whole, never changed in place, so a reader on another thread
     * sees either the old map or a complete new copy.
     */
    private volatile Map<Integer, CacheEntry> dispatchedCaches = Collections.emptyMap();

    public void init() {
        worker = Executors.newSingleThreadExecutor();
        notifier = new CacheNotifier(caches -> dispatchedCaches = new HashMap<>(caches));
        timer = new RepeatingTimer(CHECK_INTERVAL, CHECK_INTERVAL) {
            @Override
            protected void onRepeat(int count) {
                // Read once into locals, so a release between the null check and the call cannot
                // cause a null dereference.
                ExecutorService executor = worker;
                CacheNotifier cacheNotifier = notifier;
                if (executor != null && cacheNotifier != null) {
                    executor.execute(cacheNotifier::dispatchCaches);
                }
            }
        };
    }

    public void start() {
        if (timer != null) {
            timer.start();
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void release() {
        stop();
        timer = null;
        notifier = null;
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
        // Readers see an empty map once release has run.
        dispatchedCaches = Collections.emptyMap();
    }

}
