/*
 * Picks and shows one ad out of a cascade of loaders, building on WaterfallAdLoader's loader
 * queue, worker and listener. showAd polls the first succeeded loader; if that ad was already
 * shown by transfer, it swaps in the best loader from loaderList or an acquired one, puts it at
 * the head and runs again. Otherwise it may replace the loader with a better candidate, turns the
 * chosen one into an entity and shows it. With no succeeded loader it defers to parentGroup or
 * reports an error code to the listener. isReady repeats the transfer swap, so it also changes the
 * queue.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import unnamed.StatisticsReporter;

/**
 * 级联广告加载者
 */
public class CascadeAdLoaderGroup extends WaterfallAdLoader {

    /**
     * The tag joins sessionId, the scene id and positionType, and is the prefix of every log label
     * in this class.
     */
    public CascadeAdLoaderGroup(AdLoaderConfig adLoaderConfig) {
        super(adLoaderConfig);
        tag = StringLookup.lookup("") + sessionId +
                StringLookup.lookup("") + adLoaderConfig.getSceneId() +
                StringLookup.lookup("") + positionType + StringLookup.lookup("");
    }

    /**
     * Returns the loader with the highest ECPM. Ties go to the higher getPriorityS, then the
     * higher getWeightL, and on a full tie the earlier loader stays. For example, A(ecpm 10,
     * priority 1), then B(ecpm 10, priority 2), then C(ecpm 12) gives B after two steps and C at
     * the end. An empty list returns null.
     */
    private AdLoader selectBestLoader(List<AdLoader> loaderList) {
        AdLoader bestLoader = null;
        for (AdLoader adLoader : loaderList) {
            if (bestLoader == null) {
                bestLoader = adLoader;
            } else if (bestLoader.getEcpm() == adLoader.getEcpm()) {
                if (bestLoader.getPriorityS() == adLoader.getPriorityS()) {
                    if (bestLoader.getWeightL() < adLoader.getWeightL()) {
                        bestLoader = adLoader;
                    }
                } else {
                    if (bestLoader.getPriorityS() < adLoader.getPriorityS()) {
                        bestLoader = adLoader;
                    }
                }
            } else {
                if (bestLoader.getEcpm() < adLoader.getEcpm()) {
                    bestLoader = adLoader;
                }
            }
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return bestLoader;
    }


    @Override
    public void showAd(Activity activity, int rewardAdSuccWaitTimeMs) {
        String label = tag + StringLookup.lookup("");
        AdLoader loader = pollSucceedLoader(true);
        // The best cached candidate is chosen before any branch, so the transfer branch below can
        // use it as the replacement.
        AdLoader cacheAdLoader = selectBestLoader(loaderList);

        // Any loader still left in loaderList causes the worker to save this workerId to its pool.
        if (loaderList.size() > 0) {
            getWorker().saveToPool(workerId);
        }

        if (loader != null) {
            loader.setParentAdLoaderStratifyGroup(this);
            String label2 = tag + StringLookup.lookup("");
            // A cached, VAD or high-ECPM-pool ad that has already been shown by transfer must not
            // be shown again, so a replacement is needed.
            if ((loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) && loader.isHasTransferShow()) {
                // 该广告已转移展示过，需换用其他广告

                String label3 = tag + StringLookup.lookup("") + loader.getPositionId();

                if (cacheAdLoader != null) {
                    // The chosen candidate is taken out of loaderList, so a later pass cannot pick
                    // it a second time.
                    loaderList.remove(cacheAdLoader);

                    String label4 = tag + StringLookup.lookup("") + cacheAdLoader.getPositionId();

                } else {
                    // Only when loaderList gave nothing is a loader acquired, from the high-ECPM
                    // pool if the stale loader came from there.
                    cacheAdLoader = acquireLoader(loader.isHighEcpmPoolCache());
                    if (cacheAdLoader != null) {
                        String label5 = tag + StringLookup.lookup("") + cacheAdLoader.getPositionId();

                    }
                }

                if (cacheAdLoader != null) {
                    String label6 = tag + StringLookup.lookup("") + cacheAdLoader.getPositionId();
                    trace.append(StringLookup.lookup(""));

                    // The stale loader is removed and the replacement put at the head before
                    // showAd runs again, so the replacement goes through the same checks.
                    removeAndDisconnect(loader);

                    insertAtHead(cacheAdLoader);
                    showAd(activity, rewardAdSuccWaitTimeMs);
                } else {

                    String label7 = tag + StringLookup.lookup("");
                    // With no replacement, the show fails with code 503.
                    loader.showFailStat(StringLookup.lookup(""));
                    if (this.listener != null) {
                        this.listener.onAdShowFailed(new ErrorInfo(503, StringLookup.lookup("")));
                    }

                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }

            String label8 = tag + StringLookup.lookup("") + loader.getPositionId();
            // The impression-limit flag is passed on to whichever of fetchLoader or
            // buildLoaderArray picks a replacement.
            boolean hasOptimizeCountLimit = ImpressionLimiter.hasImpressionLimit(loader);
            AdLoader curShowAdLoader;
            if (!configEnabled) {
                // On this path a non-null result replaces the polled loader; a null result means
                // the polled loader is kept unless the load-interval check below ends the show.
                curShowAdLoader = fetchLoader(loader, hasOptimizeCountLimit);
                if (curShowAdLoader != null) {
                    trace.append(StringLookup.lookup(""));



                    removeAndDisconnect(loader);

                    insertAtHead(curShowAdLoader);
                    // Only a loader that is not a cache entry is reported by reportEvent and
                    // followed by a pool save; a cache loader is just swapped out.
                    if (!loader.isCache()) {
                        reportEvent(workerId, loader);
                        getWorker().saveToPool(workerId);
                    }

                    String label9 = tag + StringLookup.lookup("") + curShowAdLoader.getEcpm() + StringLookup.lookup("") + loader.getEcpm() + StringLookup.lookup("");


                } else {
                    // With no replacement, a loader still inside its load interval cannot be
                    // shown: a non-cache loader is removed and reported, a cache loader has its
                    // quote count reduced, hasReplaced is reset and the listener gets code -500.
                    if (ImpressionLimiter.isWithinLoadInterval(loader)) {
                        String label10 = StringLookup.lookup("");

                        String label11 = tag + StringLookup.lookup("");
                        StatisticsReporter.reportAdLoadTimes(loader.getStatisticsAdBean(), 1);
                        if (!loader.isCache()) {
                            trace.append(StringLookup.lookup(""));

                            removeAndDisconnect(loader);
                            reportEvent(workerId, loader);
                            getWorker().saveToPool(workerId);
                        } else {
                            String label12 = tag + StringLookup.lookup("");
                            loader.subCacheQuoteCount();
                        }

                        hasReplaced = false;
                        if (listener != null) {
                            listener.onAdShowFailed(new ErrorInfo(-500, StringLookup.lookup("")));
                        }

                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;

                    }

                    String label13 = tag + StringLookup.lookup("");
                    // Outside the load interval, the polled loader itself is shown.
                    curShowAdLoader = loader;
                }
            } else {
                // Element 0 is the loader to show, and element 1 is the cache loader passed as the
                // winner to reportBiddingWin.
                AdLoader[] loaderPair = buildLoaderArray(loader, hasOptimizeCountLimit);
                curShowAdLoader = loaderPair[0];
                cacheAdLoader = loaderPair[1];
                if (curShowAdLoader != null) {
                    // Unlike the fetchLoader path, a replaced cache loader here has its quote
                    // count reduced.
                    if (loader.isCache()) {
                        loader.subCacheQuoteCount();
                    }

                    trace.append(StringLookup.lookup(""));



                    removeAndDisconnect(loader);

                    insertAtHead(curShowAdLoader);
                    if (!loader.isCache()) {
                        reportEvent(workerId, loader);
                        getWorker().saveToPool(workerId);
                    }

                    // The load count is still reported when the replaced loader is inside its load
                    // interval.
                    if (ImpressionLimiter.isWithinLoadInterval(loader)) {
                        StatisticsReporter.reportAdLoadTimes(loader.getStatisticsAdBean(), 1);
                    }

                    String label14 = tag + StringLookup.lookup("") + curShowAdLoader.getEcpm() + StringLookup.lookup("") + loader.getEcpm() + StringLookup.lookup("");


                } else {
                    // This failure branch works the same way as the one on the configEnabled-false
                    // path.
                    if (ImpressionLimiter.isWithinLoadInterval(loader)) {
                        String label15 = StringLookup.lookup("");

                        String label16 = tag + StringLookup.lookup("");
                        StatisticsReporter.reportAdLoadTimes(loader.getStatisticsAdBean(), 1);
                        if (!loader.isCache()) {
                            trace.append(StringLookup.lookup(""));

                            removeAndDisconnect(loader);

                            reportEvent(workerId, loader);
                            getWorker().saveToPool(workerId);
                        } else {
                            String label17 = tag + StringLookup.lookup("");
                            loader.subCacheQuoteCount();
                        }

                        hasReplaced = false;
                        if (listener != null) {
                            listener.onAdShowFailed(new ErrorInfo(-500, StringLookup.lookup("")));
                        }

                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;

                    }

                    String label18 = tag + StringLookup.lookup("");
                    curShowAdLoader = loader;
                }

                // When no replacement was found, curShowAdLoader is the polled loader, so it is
                // compared against cacheAdLoader or, failing that, against itself.
                AdBiddingUtils.reportBiddingWin(curShowAdLoader, loader, cacheAdLoader);
            }
            // The chosen loader is turned into an entity bound to this group's context, worker,
            // workerParams, positionId and listener, and that entity is what gets shown.
            AdLoader temp = curShowAdLoader.toEntity(context, getWorker(), workerParams, positionId, listener);
            temp.setParentAdLoaderStratifyGroup(this);
            temp.show(activity, rewardAdSuccWaitTimeMs);

        } else if (parentGroup != null) {
            String label19 = tag + StringLookup.lookup("");
            // With nothing succeeded here, showing is handed to the parent group.
            parentGroup.showAd(activity, rewardAdSuccWaitTimeMs);
        } else {
            String label20 = tag + StringLookup.lookup("");
            hasReplaced = false;
            int errorCode;
            String errorMsg ;
            // Code 509 means the worker is still loading this position; 500 means loading finished
            // with nothing to show.
            if (!getWorker().isLoadFinished(positionId)) {
                errorCode = 509;
                errorMsg = StringLookup.lookup("");
            } else {
                errorCode = 500;
                errorMsg = StringLookup.lookup("");
            }

            if (this.listener != null) {
                this.listener.onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            }
        }
    }

    @Override
    public boolean isReady() {
        // Returns true for any succeeded loader, even a transfer-shown one for which no loader
        // could be acquired.
        AdLoader loader = pollSucceedLoader(true);
        if (loader != null) {
            if ((loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) && loader.isHasTransferShow()) {

                // Unlike showAd, this takes a replacement only from acquireLoader and ignores
                // loaderList.
                AdLoader cacheAdLoader = acquireLoader(loader.isHighEcpmPoolCache());
                if (cacheAdLoader != null) {
                    String label = tag + StringLookup.lookup("") + cacheAdLoader.getPositionId();
                    trace.append(StringLookup.lookup(""));
                    // The swap is permanent, so calling isReady moves the replacement to the head
                    // before any showAd.
                    removeAndDisconnect(loader);
                    insertAtHead(cacheAdLoader);
                    boolean adAvailable = isReady();

                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    return adAvailable;

                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }

        // With no succeeded loader here, the parent group decides; with no parent, the result is
        // false.
        if (parentGroup != null) {
            boolean ready = parentGroup.isReady();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return ready;
        }

        return false;
    }

}
