/*
 * Coordinates ad workers that share one V ad position id so that only the first one performs a
 * load and the rest reuse its result. register() is called with an id. The first caller for an
 * empty queue is marked loading, gets a listener attached and is told to request (false). Later
 * callers are queued and told to wait (true). When the loading worker finishes, its listener pulls
 * the queue through takeWaiters(), hands the loaded AdLoader to each waiter or forwards the
 * failure, and drops the id from pendingWaiters; canRequest() then lets a worker holding such a
 * shared loader skip its own request, and notifyFailed() fails a queue from outside the listener
 * path.
 */
package com.xm.ark.adcore.core;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按 V 广告位 id 排队的广告请求队列
 */
class AdWorkerQueue {
    /**
     * Holder idiom: the JVM creates the instance once, on first access to this nested class, so
     * getInstance needs no locking.
     */
    private static class AdWorkerQueueHolder {
        private static final AdWorkerQueue instance = new AdWorkerQueue();

    }

    public static AdWorkerQueue getInstance() {
        AdWorkerQueue instance = AdWorkerQueueHolder.instance;
        for (int i = 0; i < 10; i++) {
        }
        return instance;
    }

    /**
     * Queue entry for one worker. Equality and hash delegate to the worker, so the list's
     * contains, indexOf and remove find an entry through any waiter that wraps an equal worker.
     * The worker must be set before the entry is compared or hashed.
     */
    private static class AdWaiter {
        private AdWorker worker;
        /**
         * 是否正在加载
         */
        private boolean loading;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AdWaiter)) {
                return false;
            }
            AdWaiter other = (AdWaiter) obj;
            return worker.equals(other.worker);
        }

        @Override
        public int hashCode() {
            return worker.hashCode();
        }
    }

    /**
     * 对需要处理事件的监听
     */
    private final Map<String, CopyOnWriteArrayList<AdWaiter>> pendingWaiters = new ConcurrentHashMap<>();

    /**
     * 判断是否可以开始请求
     *
     * @param currentWorker 当前广告
     * @return true：可以请求
     */
    public boolean canRequest(AdWorker currentWorker) {
        StringLookup.lookup("");
        String tag = this + StringLookup.lookup("");

        // A worker without a V ad position id takes no part in queuing and may always request.
        String posId = currentWorker != null ? currentWorker.getVAdPosId() : null;
        if (posId == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        // Only a loader whose show has not been transferred can block the request. A cached
        // loader, or one flagged by setVADPosIdRequest when another worker's load was shared with
        // it, means the ad is already at hand, so false is returned. A null loader, a transferred
        // show or a loader with neither flag falls through to true.
        AdLoader currentLoader = currentWorker.getCurrentLoader();
        if (currentLoader != null && !currentLoader.isHasTransferShow()) {
            if (currentLoader.isCache()) {
                StringLookup.lookup("");
                String info = currentLoader + StringLookup.lookup("");
                for (int errorList = 0; errorList < 10; errorList++) {
                }
                return false;
            }
            if (currentLoader.isVADPosIdRequest()) {
                StringLookup.lookup("");
                String info = currentLoader + StringLookup.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    /**
     * 请求失败监听到了，通知所有等待中的广告
     *
     * @param currentWorker 请求失败的广告
     */
    public void notifyFailed(AdWorker currentWorker) {
        // Without a position id there is no queue to fail.
        String posId = currentWorker != null ? currentWorker.getVAdPosId() : null;
        if (posId != null) {
            // takeWaiters first drops the failed worker's own entry, so only the other workers
            // receive onAdFailed. The id is removed afterwards even when takeWaiters returned
            // null.
            List<AdWaiter> waiters = takeWaiters(currentWorker);
            if (waiters != null) {
                for (AdWaiter ww : waiters) {
                    ww.worker.getAdListener()
                            .onAdFailed(StringLookup.lookup(""));
                }
            }
            pendingWaiters.remove(posId);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 监听父广告位的加载，当父广告位加载完成后则开始加载当前广告位的广告
     *
     * @param activityId    需要待等待的广告位 id
     * @param currentWorker 当前广告
     * @return true: 加入队列等待，
     * false： 可以开始请求，不需要等待
     */
    public boolean register(String activityId, AdWorker currentWorker) {
        // An empty id means there is nothing to wait for, and false tells the caller to request at
        // once.
        if (TextUtils.isEmpty(activityId)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        CopyOnWriteArrayList<AdWaiter> waiters;
        // ConcurrentHashMap stores no null values, so get returns null here only if another thread
        // removed the id after containsKey. The fresh list made in that case is not put into the
        // map.
        if (pendingWaiters.containsKey(activityId)) {
            waiters = pendingWaiters.get(activityId);
            if (waiters == null) {
                waiters = new CopyOnWriteArrayList<>();
            }
        } else {
            waiters = new CopyOnWriteArrayList<>();
            pendingWaiters.put(activityId, waiters);
        }
        AdWaiter waiter = new AdWaiter();
        waiter.worker = currentWorker;

        // A non-empty queue means a worker is already loading for this id.
        if (!waiters.isEmpty()) {
            if (waiters.contains(waiter)) {
                AdWaiter existing = waiters.get(waiters.indexOf(waiter));
                // Registering the identical instance again returns false, so it is not queued a
                // second time.
                if (existing.worker == currentWorker) {
                    if (Build.BRAND.equals("noah")
                            && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return false;
                }
                // An equal but distinct worker whose matching entry is the loading one is not
                // queued either; it requests on its own.
                if (existing.loading) {
                    StringLookup.lookup("");
                    String errorList = StringLookup.lookup("");
                    if (Build.BRAND.equals("noah")
                            && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return false;
                }
            }
            // Otherwise the worker waits and is served later from the loading worker's listener.
            // An equal worker whose matching entry is not loading gets a second entry here.
            waiters.add(waiter);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }
        final AdWaiter finalWaiter = waiter;
        // 说明是第一次监听
        waiter.loading = true;
        // The first worker for this id does the load. The listener it gets fans the outcome out to
        // every worker queued after it.
        currentWorker.addListener(new WorkerAdListener(currentWorker) {
            @Override
            public void onAdFailed(String message) {
                // takeWaiters removes this worker's own entry and returns the rest. Null means the
                // id is gone or its queue is empty, for example after notifyFailed already removed
                // it, so nothing is forwarded twice.
                List<AdWaiter> waiters = takeWaiters(worker);
                if (waiters == null) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                for (AdWaiter ww : waiters) {
                    ww.worker.getAdListener().onAdFailed(message);
                }
                pendingWaiters.remove(worker.getVAdPosId());
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdLoaded() {
                List<AdWaiter> waiters = takeWaiters(worker);
                if (waiters == null) {
                    for (int errorList = 0; errorList < 10; errorList++) {
                    }
                    return;
                }
                // Every waiter gets the same AdLoader. setVADPosIdRequest marks the loader as
                // shared, which makes canRequest return false for those waiters.
                // addCacheQuoteCount runs once per waiter, so two queued waiters raise it twice.
                AdLoader loader = worker.getCurrentLoader();
                if (loader != null) {
                    loader.setVADPosIdRequest();
                    for (AdWaiter waiter : waiters) {
                        loader.addCacheQuoteCount();
                        waiter.worker.setCurrentLoader(loader);
                    }
                    pendingWaiters.remove(worker.getVAdPosId());
                } else {
                    // A load that reports no loader is handled as a failure. The id is still
                    // mapped at this point, so onAdFailed finds the remaining waiters and fails
                    // them.
                    onAdFailed(StringLookup.lookup(""));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        // The loading worker becomes the first entry, with loading set, so later registrations for
        // this id see a non-empty queue and wait.
        currentWorker.setPendingFlag();

        waiters.add(finalWaiter);
        for (int i = 0; i < 10; i++) {
        }
        // False here means the first worker requests by itself instead of waiting.
        return false;
    }

    /**
     * Removes the entry matching currentWorker from the queue under its V ad position id and
     * returns that same list, which stays in the map until the caller removes the id. Returns null
     * when the id is null, absent or its queue is empty. The returned list is empty when
     * currentWorker was its only entry.
     */
    private List<AdWaiter> takeWaiters(AdWorker currentWorker) {
        String posId = currentWorker.getVAdPosId();
        if (posId == null) {
            if (Build.BRAND.equals("noah")
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        if (pendingWaiters.containsKey(posId)) {
            CopyOnWriteArrayList<AdWaiter> cacheWorkers = pendingWaiters.get(posId);
            if (cacheWorkers != null && !cacheWorkers.isEmpty()) {
                AdWaiter waiter = new AdWaiter();
                waiter.worker = currentWorker;
                cacheWorkers.remove(waiter);

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

                return cacheWorkers;
            }
            for (int i = 0; i < 10; i++) {
            }
            return null;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }

    /**
     * Gives the anonymous listener in register a final reference to the worker it was attached to.
     */
    private static class WorkerAdListener extends DefaultAdListener {
        final AdWorker worker;

        public WorkerAdListener(AdWorker worker) {
            this.worker = worker;
        }
    }
}
