/*
 * Keeps one cached ad loader per ad product id, with the time it loaded, and starts a new load
 * through the SDK's AdWorker only when the id has no fresh cached loader and no request in flight.
 * At most five requests run at once and extra requests wait in a queue. Each load success or
 * failure clears the id's in-flight entry and starts one waiting request. It then runs a sweep, at
 * most once per expiry period and only when nothing is running or waiting, that reloads expired
 * entries from the request kept in their loader. Callers get the singleton through getInstance and
 * then call loadAd.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdCacheManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AdCacheManager instance;
    private static final String logTag = StringLookup.decode("");

    /**
     * Cached loaders keyed by ad product id; a successful load replaces the entry, and nothing
     * here removes one.
     */
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    /**
     * Load timestamps in milliseconds, keyed like loaders; an id missing here counts as expired.
     */
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    /**
     * Reads and writes in hasActiveRequest, addActiveRequest and removeActiveRequests are guarded
     * by lock.
     */
    private volatile Set<SceneAdRequest> activeRequests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    // 等待加载的请求队列
    private Queue<SceneAdRequest> pendingRequests = new LinkedBlockingQueue<>();

    /**
     * Static, so one value is shared by every instance; it serves both as the cache lifetime and
     * as the minimum gap between refresh sweeps.
     */
    private static long cacheExpiryMillis = TimeUnit.MINUTES.toMillis(45);

    /**
     * Starts at zero, so the first sweep passes the time check.
     */
    private volatile long lastCleanTime;

    private AdCacheManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    // 设置缓存过期时间（分钟）
    public void setCacheExpiryMinutes(int minutes) {
        // Example: 10 minutes becomes 600000 ms; zero or a negative value makes every entry count
        // as expired and lets every sweep pass the time check.
        this.cacheExpiryMillis = TimeUnit.MINUTES.toMillis(minutes);
    }

    private void refreshLoaders() {
        long now = System.currentTimeMillis();
        // Example: with the 45-minute default, a sweep 30 minutes after the last one returns here.
        if (now - lastCleanTime < cacheExpiryMillis) {
            return;
        }

        // 只有当没有活动请求和等待请求时才执行清理
        if (activeRequests.size() != 0 || pendingRequests.size() != 0) {
            return;
        }
        // 重置上次清理时间
        StringLookup.decode("");
        // The time is stored before the loop, so a reload started by this sweep, whose callback
        // calls refreshLoaders again, returns at the time check.
        lastCleanTime = now;
        // 遍历所有loader，检查是否需要刷新
        for (String adProductId : loaders.keySet()) {
            AdLoader loader = loaders.get(adProductId);
            if (loader != null && !isCacheExpired(adProductId)) {
                continue; // 缓存未过期且loader有效，跳过
            }

            // Without a foreground activity the expired entry stays as it is and is retried on a
            // later sweep.
            Activity topActivity = AdSdkInitializer.getTopActivity();
            if (topActivity != null) {
                // 获取原始请求对象
                AdLoader oldLoader = loaders.get(adProductId);
                if (oldLoader != null) {
                    // 使用原始请求刷新广告
                    loadAd(topActivity, oldLoader.getSceneAdRequest());
                }
            }
        }
    }

    private void enqueueRequest(SceneAdRequest request) {
        pendingRequests.add(request);
    }

    /**
     * Takes at most one waiting request per call, and leaves the queue untouched when there is no
     * top activity. A polled request with an empty product id is dropped.
     */
    private void loadPendingRequest() {
        Activity topActivity = AdSdkInitializer.getTopActivity();
        if (topActivity != null) {
            SceneAdRequest request = pendingRequests.poll();
            if (request != null && !TextUtils.isEmpty(request.getAdProductId())) {
                loadAd(topActivity, request);
            }
        }
    }

    /**
     * Loads without forcing the SDK cache.
     */
    public void loadAd(Activity activity, SceneAdRequest request) {
        loadAdInternal(activity, request, false);
    }


    /**
     * The checks run in order: fresh cache, an in-flight request for the same id, then the cap of
     * five. A worker is created only past all three. request must be non-null.
     */
    public void loadAdInternal(Activity activity, SceneAdRequest request, boolean forceCache) {
        if (activity == null || activity.getApplicationContext() == null) {
            StringLookup.decode("");
            return;
        }
        String adProductId = request.getAdProductId();

        // 检查缓存
        AdLoader cachedLoader = loaders.get(adProductId);
        if (cachedLoader != null && !isCacheExpired(adProductId)) {
            String text = StringLookup.decode("")
                    + adProductId;
            return;
        }

        // 检查请求是否正在进行
        if (hasActiveRequest(request)) {
            String text = StringLookup.decode("")
                    + adProductId;
            return;
        }

        // 控制同时加载的请求数量
        if (activeRequests.size() >= 5) {
            enqueueRequest(request);
            String text = StringLookup.decode("")
                    + adProductId;
            return;
        }

        String text = StringLookup.decode("")
                + adProductId;

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setUseCache(true);
        // loadAd always passes false here.
        adWorkerParams.setForceCache(forceCache);

        AdWorker adWorker = new AdWorker(activity, request, adWorkerParams);

        adWorker.setAdListener(new DefaultAdListener() {
            @Override
            public void onAdLoaded() {
                AdLoader loader = adWorker.getCurrentLoader();
                if (loader != null) {
                    loaders.put(adProductId, loader.toCache());
                    // The timestamp is taken in the callback, so expiry counts from when the load
                    // finished.
                    loadTimes.put(adProductId, System.currentTimeMillis());
                    StringLookup.decode("");
                    String text = StringLookup.decode("")
                            + adProductId;
                    // The slot is freed before the queue is polled, so the waiting request gets
                    // past the cap of five.
                    removeActiveRequests(adProductId);
                    loadPendingRequest(); // 加载下一个等待的请求
                    refreshLoaders();
                }
            }


            @Override
            public void onAdFailed(String errorMsg) {
                removeActiveRequests(adProductId);
                loadPendingRequest(); // 加载下一个等待的请求
                StringLookup.decode("");
                String text = StringLookup.decode("")
                        + adProductId;
                refreshLoaders();
            }
        });
        // Marked active before loadNow, so a repeat call for the same id during loading is
        // rejected by hasActiveRequest.
        addActiveRequest(request);
        adWorker.loadNow();
    }

    private boolean isCacheExpired(String adProductId) {
        Long loadTime = loadTimes.get(adProductId);
        // Example: loaded at 1000 ms with a 45-minute expiry (2700000 ms), the entry counts as
        // expired from 2701000 ms on, that moment included because of the >=.
        return loadTime == null || System.currentTimeMillis() - loadTime >= cacheExpiryMillis;
    }

    private boolean hasActiveRequest(SceneAdRequest request) {
        lock.readLock().lock();
        try {
            for (SceneAdRequest activeRequest : activeRequests) {
                if (activeRequest.getAdProductId().equals(request.getAdProductId())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }


    // 添加活动请求
    private void addActiveRequest(SceneAdRequest request) {
        lock.writeLock().lock();
        try {
            activeRequests.add(request);
        } finally {
            lock.writeLock().unlock();
        }
    }

    // 移除指定广告位的活动请求
    private void removeActiveRequests(String adProductId) {
        lock.writeLock().lock();
        try {
            // Matches are collected first and removed after the loop, because removing from a
            // HashSet while iterating over it throws ConcurrentModificationException.
            List<SceneAdRequest> toRemove = new ArrayList<>();
            for (SceneAdRequest request : activeRequests) {
                if (request.getAdProductId().equals(adProductId)) {
                    toRemove.add(request);
                }
            }
            activeRequests.removeAll(toRemove);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
