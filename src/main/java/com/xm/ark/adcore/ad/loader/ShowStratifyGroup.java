/*
 * Keeps the ad loader chosen for one show request and decides, at show time, which loader actually
 * displays. `create` builds the group and binds a single loader. Failure callbacks from that
 * loader come back through `dispatchLoadResult`, which checks `loadSucceed`, sets `hasReplaced`
 * and notifies the listener on the UI thread. `showAd` and `selectLoader` only act once
 * `hasReplaced` is true. `showAd` and `isReady` may swap the head loader for one taken from a pool
 * or from a comparison before converting it to an entity and showing it.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import unnamed.StatisticsReporter;

public class ShowStratifyGroup extends AdLoaderStratifyGroup {

    /**
     * The tag joins looked-up pieces with the session id, scene id, position type and a cache
     * marker, and is prefixed to every info string built in this class.
     */
    public ShowStratifyGroup(AdLoaderConfig builder) {
        super(builder);
        String cacheTag = StringLookup.lookup("");
        // The cache marker takes the second lookup only when `AdSwitches.isPreloadEnabled()` is
        // true.
        if (AdSwitches.isPreloadEnabled()) {
            cacheTag = StringLookup.lookup("");
        }
        tag = StringLookup.lookup("") +
                sessionId +
                StringLookup.lookup("") +
                builder.getSceneId() +
                StringLookup.lookup("") +
                positionType +
                StringLookup.lookup("") +
                cacheTag +
                StringLookup.lookup("");
    }

    /**
     * Both failure callbacks end here, but the outcome is decided by `adLoader.loadSucceed`, not
     * by which callback fired. An empty group returns without notifying the listener at all.
     * Success sets `hasReplaced`, which `showAd` and `selectLoader` require; failure clears it.
     * Listener calls are posted to the UI thread.
     */
    private void dispatchLoadResult(AdLoader adLoader) {
        if (isEmpty()) {
            return;
        }
        if (adLoader.loadSucceed) {
            hasReplaced = true;
            AdLoader nextLoader = pollNextLoader();
            String nextLoaderStr = "";
            // `nextLoaderStr` stays at its initial value when `pollNextLoader` returns null.
            if (nextLoader != null) {
                nextLoaderStr = StringLookup.lookup("") +
                        nextLoader.getSceneAdId() + StringLookup.lookup("")
                        + nextLoader.getPositionId() + StringLookup.lookup("")
                        + nextLoader.getEcpmByProperty() + StringLookup.lookup("");
            }

            String lastLoadInfo = tag + StringLookup.lookup("") +
                    adLoader.getIndex() + StringLookup.lookup("") +
                    adLoader.getPositionId() + StringLookup.lookup("")
                    + adLoader.getPositionId();

            String info = tag + StringLookup.lookup("") +
                    nextLoaderStr;
            ThreadUtils.runInUIThread(this::notifyAdLoaded);
        } else {
            hasReplaced = false;
            ThreadUtils.runInUIThread(this::notifyAdFailed);
        }
    }

    /**
     * Makes the given loader the only member of this group. `firstLoader` and `lastLoader` are
     * assigned again after `removeAndDisconnect`, because that removal can change them. A loader
     * whose parent is already a `ShowStratifyGroup` keeps that parent unchanged.
     */
    private void bindLoader(AdLoader adLoader) {
        firstLoader = adLoader;
        lastLoader = adLoader;
        if (null == adLoader.getParentAdLoaderStratifyGroup() || !(adLoader.getParentAdLoaderStratifyGroup() instanceof ShowStratifyGroup)) {
            trace.append(StringLookup.lookup(""));
            removeAndDisconnect(adLoader);
            firstLoader = adLoader;
            lastLoader = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    private void notifyAdLoaded() {
        String info = tag + StringLookup.lookup("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdFailed() {
        if (listener != null) {
            listener.onAdFailed(StringLookup.lookup(""));
        }
    }

    /**
     * Routes through `onLoaderFailedReported`, so `releaseAll` ends in the same dispatch path as a
     * real failure and gets its null guard.
     */
    private void reportFirstLoaderFailed() {
        onLoaderFailedReported(firstLoader);
    }

    /**
     * `bindLoader` must run after the constructor, since it sets the first and last loader fields
     * on the new instance.
     */
    public static ShowStratifyGroup create(AdLoaderConfig builder, AdLoader adLoader) {
        ShowStratifyGroup showStratifyCodeGroup = new ShowStratifyGroup(builder);
        showStratifyCodeGroup.bindLoader(adLoader);
        return showStratifyCodeGroup;
    }

    @Override
    protected void onLoaderFailedReported(AdLoader adLoader) {
        // `firstLoader` can be null when `reportFirstLoaderFailed` runs, so a null loader is
        // ignored here.
        if (null == adLoader) {
            return;
        }
        String info = tag + StringLookup.lookup("") +
                adLoader.getIndex() + StringLookup.lookup("") +
                adLoader.getPositionId() + StringLookup.lookup("");
        dispatchLoadResult(adLoader);
    }

    /**
     * Unlike `onLoaderFailedReported`, this has no null guard, so `adLoader` must be non-null
     * because `getIndex` is called on it.
     */
    @Override
    protected void onLoaderFailed(AdLoader adLoader) {
        String info = tag + StringLookup.lookup("") +
                adLoader.getIndex() + StringLookup.lookup("") +
                adLoader.getPositionId() + StringLookup.lookup("");
        dispatchLoadResult(adLoader);
    }

    /**
     * Left empty, so the group never starts requests itself; its only content comes from
     * `bindLoader` and the pool swaps in `showAd`, `selectLoader` and `isReady`.
     */
    @Override
    protected void startLoading() {
    }

    /**
     * Frees nothing directly. It posts `reportFirstLoaderFailed` to the UI thread, so the listener
     * still receives the first loader's load result.
     */
    @Override
    public void releaseAll() {
        if (isEmpty()) {
            return;
        }
        String info = tag + StringLookup.lookup("") + firstLoader.getPositionId();
        ThreadUtils.runInUIThread(this::reportFirstLoaderFailed, false);
    }

    @Override
    public void showAd(Activity activity, int requestCode) {
        String info = tag + StringLookup.lookup("");
        if (hasReplaced) {
            AdLoader loader = pollNextLoader();
            // With no loader to show, preload mode with a listener reports 506 straight to the
            // listener. Otherwise, including preload mode without a listener, it reports 509
            // through `notifyShowFailed`.
            if (loader == null) {
                if (getWorker() != null && getWorker().isPreloadMode()) {
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(506
                                , StringLookup.lookup("")));
                        return;
                    }
                }
                String logInfo = tag + StringLookup.lookup("");
                notifyShowFailed(new ErrorInfo(509,
                        StringLookup.lookup("")));
                return;
            }
            // Ownership is claimed before any swap, so callbacks from this loader reach this
            // group.
            loader.setParentAdLoaderStratifyGroup(this);
            String loaderLogInfo = tag + StringLookup.lookup("") ;

            boolean cacheLoadForward = loader.isCache()
                    || loader.isVADPosIdRequest()
                    || loader.isHighEcpmPoolCache();
            // A cache-style loader marked for transfer show is replaced by a pool loader, taken
            // from the high-ecpm pool when the loader came from it. The replacement is put at the
            // head and `showAd` recurses, so the whole check runs again on the new head.
            if (cacheLoadForward && loader.isHasTransferShow()) {
                String autoLoadInfo = tag + StringLookup.lookup("") +
                        loader.getPositionId();
                AdLoader acFirstPool = acquireLoader(loader.isHighEcpmPoolCache());
                if (null != acFirstPool) {
                    String realAdLoaderLogInfo = tag + StringLookup.lookup("") +
                            acFirstPool.getPositionId();
                    trace.append(StringLookup.lookup(""));
                    removeAndDisconnect(loader);
                    insertAtHead(acFirstPool);
                    showAd(activity, requestCode);
                } else {
                    // An empty pool fails the show with 506 in preload mode when a listener
                    // exists, otherwise with 503; `showFailStat` is recorded on the original
                    // loader either way.
                    String realAdHasNullLogInfo = tag + StringLookup.lookup("");
                    if (getWorker() != null && getWorker().isPreloadMode()) {
                        if (null != listener) {
                            loader.showFailStat(StringLookup.lookup(""));
                            listener.onAdShowFailed(new ErrorInfo(506
                                    , StringLookup.lookup("")));
                            return;
                        }
                    }
                    loader.showFailStat(StringLookup.lookup(""));
                    notifyShowFailed(new ErrorInfo(503,
                            StringLookup.lookup("")));
                }
                return;
            }

            String loadedAdLoaderLogInfo = tag + StringLookup.lookup("") +
                    loader.getPositionId();

            boolean hasImpressionLimit = ImpressionLimiter.hasImpressionLimit(loader);

            AdLoader popLoader = loader;
            // Two strategies pick the loader to show. With `configEnabled` false, `fetchLoader`
            // may offer a single replacement. With it true, `buildLoaderArray` compares candidates
            // and the win is reported afterwards.
            if (!configEnabled) {
                AdLoader fetchLoader = fetchLoader(loader, hasImpressionLimit);
                if (null != fetchLoader) {
                    trace.append(StringLookup.lookup(""));
                    removeAndDisconnect(loader);
                    insertAtHead(fetchLoader);
                    // A replaced loader that is not itself a cache loader is reported and handed
                    // to the worker's `saveToPool`, so its load is not simply dropped.
                    if (!loader.isCache()) {
                        reportEvent(workerId, loader);
                        getWorker().saveToPool(workerId);
                    }
                    popLoader = fetchLoader;
                    String bindLoaderInfo = tag + StringLookup.lookup("") +
                            fetchLoader.getEcpm() + StringLookup.lookup("") +
                            loader.getEcpm() + StringLookup.lookup("");
                } else {
                    // With no replacement and the loader within its load interval, the show fails
                    // with -500. `hasReplaced` is cleared, so later `showAd` calls fail until a
                    // new load succeeds. A cache loader's quote count is decremented first.
                    if (ImpressionLimiter.isWithinLoadInterval(loader)) {
                        StringLookup.lookup("");
                        String reportInfo = tag + StringLookup.lookup("");
                        if (loader.isCache()) {
                            String cacheInfo = tag + StringLookup.lookup("");
                            loader.subCacheQuoteCount();
                        }
                        StatisticsReporter.reportAdLoadTimes(loader.getStatisticsAdBean(),
                                1);
                        hasReplaced = false;
                        if (null != listener) {
                            listener.onAdShowFailed(new ErrorInfo(
                                    -500,
                                    StringLookup.lookup("")));
                        }
                        return;
                    }
                    String nativeAdInfo = tag + StringLookup.lookup("");
                }
            } else {
                // Slot 0 holds the replacement to show, or null; slot 1 holds the max-ecpm loader
                // passed to `reportBiddingWin`.
                AdLoader[] loaders = buildLoaderArray(loader, hasImpressionLimit);
                AdLoader compareLoader = loaders[0];
                AdLoader maxEcpmLoader = loaders[1];
                if (null != compareLoader) {
                    // In this branch the cache quote count drops as soon as a replacement is
                    // found. In the other branch it drops only on the failing path.
                    if (loader.isCache()) {
                        loader.subCacheQuoteCount();
                    }
                    trace.append(StringLookup.lookup(""));
                    removeAndDisconnect(loader);
                    insertAtHead(compareLoader);
                    if (!loader.isCache()) {
                        reportEvent(workerId, loader);
                        getWorker().saveToPool(workerId);
                    }
                    // Load times are still reported for the displaced loader when it was within
                    // its load interval, even though a replacement is shown.
                    if (ImpressionLimiter.isWithinLoadInterval(loader)) {
                        StatisticsReporter.reportAdLoadTimes(loader.getStatisticsAdBean(),
                                1);
                    }
                    popLoader = compareLoader;
                    String bindLoaderInfo = tag + StringLookup.lookup("") +
                            compareLoader.getEcpm() + StringLookup.lookup("") +
                            loader.getEcpm() + StringLookup.lookup("");
                } else {
                    if (ImpressionLimiter.isWithinLoadInterval(loader)) {
                        StringLookup.lookup("");
                        String reportInfo = tag + StringLookup.lookup("");
                        if (loader.isCache()) {
                            String cacheInfo = tag + StringLookup.lookup("");
                            loader.subCacheQuoteCount();
                        }
                        StatisticsReporter.reportAdLoadTimes(loader.getStatisticsAdBean(),
                                1);
                        hasReplaced = false;
                        if (null != listener) {
                            listener.onAdShowFailed(new ErrorInfo(
                                    -500,
                                    StringLookup.lookup("")));
                        }
                        return;
                    }
                    String doubLoad = tag + StringLookup.lookup("");
                }
                // Runs only in the comparison branch, with `popLoader` being either the
                // replacement or the original loader when no compare loader was found.
                AdBiddingUtils.reportBiddingWin(popLoader, loader, maxEcpmLoader);

            }
            // `popLoader` is the original or the chosen replacement. The entity built from it is
            // what actually shows, and it gets this group as parent so its callbacks return here.
            AdLoader entity = popLoader.toEntity(context, getWorker(), workerParams, positionId,
                    listener);
            entity.setParentAdLoaderStratifyGroup(this);
            entity.show(activity, requestCode);
        } else {
            // Without a successful load, showing fails at once with -500.
            String notDispatchInfo = tag + StringLookup.lookup("");
            notifyShowFailed(new ErrorInfo(-500,
                    StringLookup.lookup("")));
        }
    }

    /**
     * Returns null unless `hasReplaced` is true. With a first loader it returns that loader's
     * `getSucceedLoader()`. Only when there is no first loader and `autoLoad` is set does it pull
     * a non-high-ecpm pool loader into the head and return `pollNextLoader()`.
     */
    @Override
    public AdLoader selectLoader(boolean autoLoad) {
        AdLoader adLoader = null;
        if (hasReplaced) {
            if (firstLoader != null) {
                adLoader = firstLoader.getSucceedLoader();
                return adLoader;
            } else if (autoLoad) {
                adLoader = acquireLoader(false);
                if (adLoader != null) {
                    String acLoaderInfo = tag + StringLookup.lookup("") +
                            adLoader.getPositionId();
                    insertAtHead(adLoader);
                    adLoader = pollNextLoader();
                }
            }
        }
        return adLoader;
    }

    /**
     * Mutates the group: a transfer-show head is replaced by a pool loader and the check recurses,
     * as in `showAd`. It returns true whenever a head loader exists, even when no pool replacement
     * was found.
     */
    @Override
    public boolean isReady() {
        AdLoader loader = pollNextLoader();
        if (null == loader) {
            return false;
        }
        boolean cacheLoadForward = loader.isCache()
                || loader.isVADPosIdRequest()
                || loader.isHighEcpmPoolCache();
        if (cacheLoadForward && loader.isHasTransferShow()) {
            AdLoader acFirstPool = acquireLoader(loader.isHighEcpmPoolCache());
            if (null != acFirstPool) {
                String realAdLoaderLogInfo = tag + StringLookup.lookup("") +
                        acFirstPool.getPositionId();
                trace.append(StringLookup.lookup(""));
                removeAndDisconnect(loader);
                insertAtHead(acFirstPool);
                return isReady();
            }
        }
        return true;
    }

}
