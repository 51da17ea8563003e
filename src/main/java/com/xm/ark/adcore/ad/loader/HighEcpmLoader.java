/*
 * Loads high-ECPM ad configuration and keeps one ad warmed per position type, through a lazily
 * created singleton. Configuration comes from PositionConfigManager or from the
 * PositionConfigCache copy, and is flattened into one item list by mergeConfigItems. startLoading
 * stores that list in pendingItems and works through it a few items at a time. loadPosition and
 * refreshPosition load the single item for one position type. Each ad callback clears the
 * position's entry in loadedPositions and calls scheduleLoad, which posts a delayed retry on the
 * UI thread. The retry re-enters loadPosition until AdCachePool's loader queue holds that position
 * type.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.xm.ark.adcore.ad.controller.PositionConfigManager;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StatisticsReporter;

/**
 * description ：高价位加载器
 */
public final class HighEcpmLoader {

    private static final String TAG = StringLookup.lookup("");
    /**
     * Set at the start of each config request in fetchConfig and loadConfig, and passed to every
     * AdWorker through setHighEcpmConfig.
     */
    private long requestStartTime;

    /**
     * Set to the current time when the network request succeeds, when it fails, and when
     * loadConfig serves the cached config, so it records the last config outcome rather than only
     * successes; every AdWorker receives it.
     */
    private long lastSuccessTime;

    /**
     * Time of the last successful network fetch, kept in memory only. It starts at 0, so in a new
     * process the first loadConfig always goes to the network, even when PositionConfigCache
     * already holds a config.
     */
    private long cacheTime;

    /**
     * Items waiting to be loaded. startLoading replaces the whole list with the merged config, and
     * loadPositionItem removes each item it handles, so the head of the list is always the next
     * item to load.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();
    /**
     * Position types that currently have an AdWorker in flight. markLoaded adds a type after a
     * worker is created and unmarkLoaded removes it in that worker's callbacks; access goes
     * through the lock.
     */
    private final Set<String> loadedPositions = new HashSet<>();
    /**
     * Retry count per position type. An entry is created at 0 when missing, and it changes only in
     * onRetryTimeout, where it is incremented, so it only grows.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * Position types with a retry timer already posted, so that scheduleLoad never posts a second
     * timer for the same type.
     */
    private final Set<String> loadingPositions = Collections.synchronizedSet(new HashSet<>());

    /**
     * Guards loadedPositions only: reads in isLoaded take the read lock, and markLoaded and
     * unmarkLoaded take the write lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Returns the single instance held by InstanceHolder; the JVM creates it on first access, when
     * the holder class is initialized.
     */
    public static HighEcpmLoader getInstance() {
        HighEcpmLoader o = InstanceHolder.instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return o;
    }

    /**
     * Always asks the network for the config, whatever the age of cacheTime. The cached config is
     * read before the request is made, so on failure the listener gets the config as it stood
     * before the request.
     */
    private void fetchConfig(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        requestStartTime = System.currentTimeMillis();

        HighEcpmPositionConfigBean cached = PositionConfigCache.getHighEcpmConfig();

        PositionConfigManager.getInstance(AdSdkInitializer.getApplication()).fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            public void onConfigLoaded(HighEcpmPositionConfigBean config) {
                cacheTime = System.currentTimeMillis();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                lastSuccessTime = System.currentTimeMillis();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmPositionConfigItems = mergeConfigItems(config);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // The listener gets the merged items before the new config is saved, so code run
                // inside the listener still reads the old cached copy.
                listener.onSuccess(highEcpmPositionConfigItems);
                // 更新缓存
                PositionConfigCache.saveHighEcpmConfig(config);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFail(String s) {
                lastSuccessTime = System.currentTimeMillis();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                StatisticsAdBean bean = new StatisticsAdBean();
                bean.category = StringLookup.lookup("");
                bean.message = s;
                // Each failure is reported to statistics, even when the cached config then serves
                // the listener as a success.
                StatisticsReporter.reportSerializedBean(bean);

                // 网络请求失败时尝试使用缓存
                if (cached != null) {
                    StringLookup.lookup("");
                    StringLookup.lookup("");

                    // Falls back to the pre-request cache; the listener's onFail is called only
                    // when no cached config exists.
                    List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmPositionConfigItems = mergeConfigItems(cached);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    listener.onSuccess(highEcpmPositionConfigItems);
                } else {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    listener.onFail(s);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onSuccess(HighEcpmPositionConfigBean config) {
                // Routes network success through onConfigLoaded, which updates both timestamps,
                // merges the items, notifies the listener and saves the cache.
                onConfigLoaded(config);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Posts one delayed retry for a position type. The order of checks matters: a position already
     * in the loader queue needs no retry, and a position already in loadingPositions has a timer
     * pending.
     */
    private void scheduleLoad(String positionId) {
        if (AdCachePool.getLoaderQueue().contains(positionId)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        if (loadingPositions.contains(positionId)) {
            String logMsg = StringLookup.lookup("") + positionId + StringLookup.lookup("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Creates a missing or null count entry as 0, so that getRetryCount can unbox the value
        // without a null.
        if (retryCounts.containsKey(positionId)) {
            if (retryCounts.get(positionId) == null) {
                retryCounts.put(positionId, 0);
            }
        } else {
            retryCounts.put(positionId, 0);
        }
        int retryCount = getRetryCount(positionId);
        // The delay comes from the current count, for example about 30.7 seconds for count 0 and
        // 32.8 seconds for count 1.
        int delay = calcRetryDelay(retryCount);
        String logMsg = StringLookup.lookup("") + positionId + StringLookup.lookup("") + delay;
        // The lambda captures retryCount as it is now, and onRetryTimeout stores that value plus
        // one, so the delay rises by one step per completed timer.
        ThreadUtils.runInUIThreadDelayed(() -> onRetryTimeout(positionId, retryCount), delay);
        // The type is recorded only after the timer is posted; onRetryTimeout removes it again
        // when the timer fires.
        loadingPositions.add(positionId);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Starts the current head of pendingItems, if there is one. loadPositionItem removes that
     * item, so each call advances the list by one.
     */
    private void loadFirstPending() {
        if (!pendingItems.isEmpty()) {
            loadPositionItem(pendingItems.get(0));
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Reads the in-flight flag for a position type under the read lock.
     */
    private boolean isLoaded(String positionId) {
        boolean contains;
        try {
            lock.readLock().lock();
            contains = loadedPositions.contains(positionId);
        } finally {
            lock.readLock().unlock();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return contains;
    }

    /**
     * Clears the in-flight flag under the write lock, so the next load or retry of this type can
     * create a worker.
     */
    private void unmarkLoaded(String positionId) {
        lock.writeLock().lock();
        try {
            loadedPositions.remove(positionId);
        } finally {
            lock.writeLock().unlock();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Returns the stored retry count, first creating a 0 entry when none exists.
     */
    private int getRetryCount(String positionId) {
        if (retryCounts.containsKey(positionId)) {
            if (retryCounts.get(positionId) == null) {
                retryCounts.put(positionId, 0);
            }
        } else {
            retryCounts.put(positionId, 0);
        }
        int intValue = retryCounts.get(positionId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return intValue;
    }

    /**
     * Converts a retry count into milliseconds using a logarithm, so each retry adds less delay
     * than the one before. For input 0 the log argument is 34 × 0.5615 ≈ 19.09 and ln ≈ 2.949;
     * then 2.949 × 71.45 − 180.0 ≈ 30.73, and times 1000 the result is about 30730 ms.
     */
    public static int calcRetryDelay(int currentRetry) {
        int i = (int) ((Math.log((currentRetry + 34) * 0.5615468709932208) * 71.45003445257866 - 179.9974132387273) * 1000);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return i;
    }

    /**
     * Overwrites the count. Its only caller is onRetryTimeout.
     */
    private void setRetryCount(String positionId, int count) {
        retryCounts.put(positionId, count);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Builds a new list with all success items first and then all error items. Either list may be
     * null or empty and is then skipped, so the result is empty when both are missing. Because the
     * list is new, removing items from pendingItems never changes the config bean.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergeConfigItems(HighEcpmPositionConfigBean bean) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result = new ArrayList<>();

        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> success = bean.successItems;
        if (success != null && !success.isEmpty()) {
            result.addAll(success);
        }

        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> error = bean.errorItems;
        if (error != null && !error.isEmpty()) {
            result.addAll(error);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Runs on the UI thread when a retry timer fires. It clears the timer marker first, so that
     * later callbacks can schedule again.
     */
    private void onRetryTimeout(String positionId, int retryCount) {
        loadingPositions.remove(positionId);
        // If the position reached the loader queue while the timer waited, the chain stops and the
        // count is left unchanged.
        if (AdCachePool.getLoaderQueue().contains(positionId)) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        // Stores the incremented count and then reloads through loadPosition. That load's
        // callbacks call scheduleLoad again with the higher delay.
        setRetryCount(positionId, retryCount + 1);
        loadPosition(positionId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Like fetchConfig, but serves the cached config without a network call while the last
     * successful fetch in this process is recent enough.
     */
    private void loadConfig(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        requestStartTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean cached = PositionConfigCache.getHighEcpmConfig();
        // 检查网络上次请求是否在 12 小时以内
        long now = System.currentTimeMillis();
        long networkThreshold = 43200000L;  // 12小时
        // The cache is used only when it exists and the time since cacheTime is no more than
        // 43,200,000 ms. At exactly that difference the cache is still used; one millisecond later
        // the network is asked. A cache hit leaves cacheTime unchanged, so the 12-hour window is
        // counted from the last network success.
        if ((now - cacheTime) <= networkThreshold && cached != null) {
            lastSuccessTime = System.currentTimeMillis();
            listener.onSuccess(mergeConfigItems(cached));
        } else {
            // The network path matches fetchConfig: success updates cacheTime and saves the
            // config, and failure falls back to the config read before the request.
            PositionConfigManager.getInstance(AdSdkInitializer.getApplication()).fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                public void onConfigLoaded(HighEcpmPositionConfigBean config) {
                    cacheTime = System.currentTimeMillis();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    lastSuccessTime = System.currentTimeMillis();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmPositionConfigItems = mergeConfigItems(config);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    listener.onSuccess(highEcpmPositionConfigItems);
                    // 更新缓存
                    PositionConfigCache.saveHighEcpmConfig(config);
                    for (int i = 0; i < 10; i++) {
                    }
                }

                @Override
                public void onFail(String s) {
                    lastSuccessTime = System.currentTimeMillis();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    StatisticsAdBean bean = new StatisticsAdBean();
                    bean.category = StringLookup.lookup("");
                    bean.message = s;
                    StatisticsReporter.reportSerializedBean(bean);
                    // 网络请求失败时尝试使用缓存
                    if (cached != null) {
                        // Cached config is delivered through onSuccess, so callers cannot tell a
                        // fallback from a fresh fetch.
                        listener.onSuccess(mergeConfigItems(cached));
                    } else {
                        listener.onFail(s);
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onSuccess(HighEcpmPositionConfigBean config) {
                    onConfigLoaded(config);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Loads one item outside the pending list, for loadPosition and refreshPosition. Unlike
     * loadPositionItem, it builds the worker with null params, sets no session key, and
     * reschedules after both success and failure.
     */
    private void loadItemAd(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        SceneAdRequest adRequest = new SceneAdRequest(poolId);
        // A worker for this position type is already in flight, so the call does nothing; the
        // running worker's callback will schedule the next retry.
        if (isLoaded(positionType)) {
            String logMsg = StringLookup.lookup("") + positionType + StringLookup.lookup("") + poolId;
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        AdWorker adWorker = new AdWorker(AdSdkInitializer.getApplication(), adRequest, null, new DefaultAdListener(){
            @Override
            public void onAdLoaded() {
                StringLookup.lookup("");
                String logMsg = StringLookup.lookup("") + poolId;
                // The flag is cleared before scheduleLoad, so the retry that follows can pass
                // isLoaded.
                unmarkLoaded(positionType);
                scheduleLoad(positionType);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                StringLookup.lookup("");
                String logMsg = StringLookup.lookup("") + poolId;
                unmarkLoaded(positionType);
                scheduleLoad(positionType);
                for (int i = 0; i < 10; i++) {
                }
            }

        });
        String logMsg = StringLookup.lookup("") + poolId;
        adWorker.setHighEcpmConfig(item, requestStartTime, lastSuccessTime);
        // The type is marked only after the worker is built and configured, and it stays marked
        // until one of the two callbacks runs.
        markLoaded(positionType);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Starts up to count items from pendingItems. Items whose position type is already in the
     * loader queue are first dropped from the list without loading.
     */
    private void loadPendingAds(int count) {
        if (pendingItems == null || pendingItems.isEmpty()) {
            StringLookup.lookup("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> loadedItems = new ArrayList<>();
        // Matches are collected first and removed after the loop, because removing items while
        // iterating pendingItems would throw ConcurrentModificationException.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pendingItems) {
            String positionType = String.valueOf(item.getAdPositionType());

            // 如果已经缓存，则从待加载列表中移除
            if (AdCachePool.getLoaderQueue().contains(positionType)) {
                loadedItems.add(item);
            }
        }
        // 移除已缓存的项
        pendingItems.removeAll(loadedItems);
        if (pendingItems.isEmpty()) {
            StringLookup.lookup("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // loadCount is min(size, count). For example, with count 2 and pending [A, B, C], A and B
        // start and C waits for a callback's loadFirstPending.
        int loadCount = pendingItems.size() < count ? pendingItems.size() : count;
        for (int i = 0; i < loadCount; i++) {
            // The list can shrink faster than the loop counts. If A's type is already in flight, A
            // is dropped and loadFirstPending starts B in the same step, so the second step starts
            // C and the list is empty before the loop ends.
            if (pendingItems.isEmpty()) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            // Always takes the head, because loadPositionItem removes the item it is given on both
            // of its branches.
            loadPositionItem(pendingItems.get(0));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Loads one pending item and keeps the pending queue moving: each item, whether loaded or
     * skipped, causes exactly one further loadFirstPending call.
     */
    private void loadPositionItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        // A duplicate position type, or one still in flight, is dropped from pending, and the next
        // item is tried at once. This recursion goes through the list until it finds a type that
        // is not in flight.
        if (isLoaded(positionType)) {
            String logMsg = StringLookup.lookup("") + positionType + StringLookup.lookup("") + poolId;
            pendingItems.remove(item);
            loadFirstPending();
        } else {
            SceneAdRequest adRequest = new SceneAdRequest(poolId);
            // Unlike loadItemAd, this worker gets fresh AdWorkerParams and, below, a session key
            // built from the pool id.
            AdWorker adWorker = new AdWorker(AdSdkInitializer.getApplication(), adRequest, new AdWorkerParams(), new DefaultAdListener(){

                @Override
                public void onAdLoaded() {
                    StringLookup.lookup("");
                    String logMsg = StringLookup.lookup("") + positionType + StringLookup.lookup("") + poolId;
                    loadFirstPending();
                    unmarkLoaded(positionType);
                    scheduleLoad(positionType);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    StringLookup.lookup("");
                    String logMsg = StringLookup.lookup("") + positionType + StringLookup.lookup("") + poolId;
                    // The queue advances before the flag is cleared. A pending item with the same
                    // position type would therefore still see it as in flight and be dropped.
                    loadFirstPending();
                    unmarkLoaded(positionType);
                    ArrayList<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                    ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                    // A retry is scheduled after failure only when the item has a non-empty ad
                    // config or bid config list. Otherwise this position type is not retried from
                    // this path.
                    boolean hasFallback = (adConfig != null && !adConfig.isEmpty())
                            || (bidConfigs != null && !bidConfigs.isEmpty());

                    if (hasFallback) {
                        scheduleLoad(positionType);
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
            String logMsg = StringLookup.lookup("") + positionType + StringLookup.lookup("") + poolId;
            adWorker.setSessionKey(StringLookup.lookup("") + poolId);
            adWorker.setHighEcpmConfig(item, requestStartTime, lastSuccessTime);
            // The item is removed and its type marked only after the worker is set up. The
            // callbacks above rely on the type already being marked when they run.
            pendingItems.remove(item);
            markLoaded(positionType);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 加载高价位配置
     */
    public void startLoading(int count) {
        // Replaces the whole pending list with the config and starts up to count items from it. If
        // the config cannot be loaded and no cache exists, only a message string is built and
        // nothing is loaded.
        StringLookup.lookup("");
        loadConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {

            public void onConfigLoaded(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmPositionConfigItems) {
                // The new list replaces any items still pending from an earlier call; workers
                // already in flight keep their loadedPositions flags.
                pendingItems = highEcpmPositionConfigItems;
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                loadPendingAds(count);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFail(String s) {
                StringLookup.lookup("");
                String msg = StringLookup.lookup("") + s;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> s) {
                onConfigLoaded(s);
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 加载指定广告位的高价位广告
     *
     * @param positionType 广告位类型
     */
    public void loadPosition(String positionType) {
        // Uses loadConfig, so a recent fetch is served from cache. Only the first item whose
        // position type, as a string, equals the argument is loaded.
        String logMsg = StringLookup.lookup("") + positionType;
        loadConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            public void onConfigLoaded(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmPositionConfigItems) {
                if (highEcpmPositionConfigItems != null && !highEcpmPositionConfigItems.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : highEcpmPositionConfigItems) {
                        // Position types are compared as strings from String.valueOf, the same key
                        // used in loadedPositions, retryCounts and the loader-queue checks.
                        if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                            loadItemAd(item);
                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            return;
                        }
                    }
                    StringLookup.lookup("");
                    String logMsg2 = StringLookup.lookup("") + positionType + StringLookup.lookup("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                StringLookup.lookup("");
                String logMsg2 = StringLookup.lookup("") + positionType + StringLookup.lookup("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFail(String s) {
                StringLookup.lookup("");
                String msg = StringLookup.lookup("") + s;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> s) {
                onConfigLoaded(s);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 刷新指定广告位的高价位广告
     *
     * @param positionId 位置ID
     */
    public void refreshPosition(String positionId) {
        // Same lookup as loadPosition, but through fetchConfig, so the network is always asked and
        // the cache is used only if that request fails.
        String msg = StringLookup.lookup("") + positionId;
        fetchConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            public void onConfigLoaded(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmPositionConfigItems) {
                if (highEcpmPositionConfigItems != null && !highEcpmPositionConfigItems.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : highEcpmPositionConfigItems) {
                        if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                            loadItemAd(item);
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return;
                        }
                    }
                    StringLookup.lookup("");
                    String msg2 = StringLookup.lookup("") + positionId + StringLookup.lookup("");
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
                StringLookup.lookup("");
                String msg2 = StringLookup.lookup("") + positionId + StringLookup.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFail(String s) {
                StringLookup.lookup("");
                String msg2 = StringLookup.lookup("") + s;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> s) {
                onConfigLoaded(s);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Sets the in-flight flag under the write lock; it is cleared only by unmarkLoaded in a worker
     * callback.
     */
    private void markLoaded(String positionId) {
        lock.writeLock().lock();
        try {
            loadedPositions.add(positionId);
        } finally {
            lock.writeLock().unlock();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Holder for the lazily created singleton: the instance is built when getInstance first reads
     * the field, not when HighEcpmLoader itself is loaded.
     */
    public static class InstanceHolder {
        private static final HighEcpmLoader instance = new HighEcpmLoader();
    }

}
