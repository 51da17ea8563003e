/*
 * Picks and shows an ad from an ordered list of loaders kept by the parent stratify controller,
 * and reports whether one is ready. showAd polls the head loader, may swap it for a replacement
 * loader, and either shows the chosen loader or reports a failure code to the listener. isReady
 * and applyBiddingResult reorder the same list by removing a loader and inserting another at its
 * head. As a result, calling isReady or applying a bidding result can change which loader the next
 * showAd picks.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringLookup;

import unnamed.StatisticsReporter;

public class StratifyAdShowGroup extends AdStratifyController {


    /**
     * Builds tag from the session id, the config's scene id and the position type; tag is the
     * prefix of every log string built in this class.
     */
    public StratifyAdShowGroup(AdLoaderConfig config) {
        super(config);
        tag = StringLookup.decode("") + sessionId + StringLookup.decode("") + config.getSceneId() + StringLookup.decode("") + positionType + StringLookup.decode("");
    }

    @Override
    protected void applyBiddingResult(AdLoader showLoader, AdLoader bidLoader) {
        if (bidLoader != null) {
            if (bidLoader.getParentAdLoaderStratifyGroup() != null) {
                trace.append(StringLookup.decode(""));
                bidLoader.getParentAdLoaderStratifyGroup().removeAndDisconnect(bidLoader);
            }
            if (!bidLoader.isCache()) {
                reportEvent(workerId, bidLoader);
            }
        }
        if (!showLoader.isCache()) {
            trace.append(StringLookup.decode(""));
            removeAndDisconnect(showLoader);
            reportEvent(workerId, showLoader);
            insertAtHead(showLoader);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void showAd(Activity activity, int waterfallPos) {
        String logMessage = tag + StringLookup.decode("");
        // headLoader is the polled candidate; firstLoader is the current list element 0, or null
        // when the list is empty, and is used below both as a fallback and for comparison.
        AdLoader headLoader = pollNextLoader();
        AdLoader firstLoader = null;
        if (loaderList.size() > 0) {
            firstLoader = loaderList.get(0);
        }
        if (headLoader != null) {
            // Marks this group as the head's parent before any swap or show.
            headLoader.setParentAdLoaderStratifyGroup(this);
            String logMessage1 = tag + StringLookup.decode("");
            if (headLoader.isCache() || headLoader.isVADPosIdRequest() || headLoader.isHighEcpmPoolCache()) {
                if (headLoader.isHasTransferShow()) {
                    // The head loader was already shown elsewhere: switch to another loader and retry
                    String valueOfwaterfallPos = tag + StringLookup.decode("") + headLoader.getPositionId();
                    // Prefers the list's first element as the replacement; acquireLoader is asked
                    // only when the list is empty, passing whether the head came from the
                    // high-eCPM pool.
                    AdLoader curLoader = firstLoader;
                    if (curLoader != null) {
                        String zeroReports = tag + StringLookup.decode("") + curLoader.getPositionId();
                    } else {
                        curLoader = acquireLoader(headLoader.isHighEcpmPoolCache());
                        if (curLoader != null) {
                            String zeroReports = tag + StringLookup.decode("") + curLoader.getPositionId();
                        }
                    }
                    // Swaps the replacement to the head and calls showAd again, which polls the
                    // new head. The recursion stops once a head without a transfer show is polled,
                    // or once no replacement is found.
                    if (curLoader != null) {
                        trace.append(StringLookup.decode(""));
                        removeAndDisconnect(headLoader);
                        insertAtHead(curLoader);
                        showAd(activity, waterfallPos);
                    } else {
                        String zeroReports2 = tag + StringLookup.decode("");
                        headLoader.showFailStat(StringLookup.decode(""));
                        notifyShowFailed(new ErrorInfo(503, StringLookup.decode("")));
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
            }
            String zeroReports3 = tag + StringLookup.decode("") + headLoader.getPositionId();
            boolean noLimitLoader = ImpressionLimiter.hasImpressionLimit(headLoader);
            AdLoader autoCompleteLoader;
            // Two strategies pick the loader to show, selected by configEnabled. Each can show a
            // replacement, fail with -500 when the head is within its load interval, or show the
            // head itself.
            if (!configEnabled) {
                // A negative comparison promotes firstLoader to the head and makes it the
                // candidate in place of the polled loader.
                if (compareLoaders(headLoader, firstLoader) < 0) {
                    trace.append(StringLookup.decode(""));
                    removeAndDisconnect(firstLoader);
                    insertAtHead(firstLoader);
                    headLoader = firstLoader;
                }
                // A non-null result from fetchLoader replaces the head. The displaced head, if not
                // cached, is reported and its worker is saved to the pool.
                autoCompleteLoader = fetchLoader(headLoader, noLimitLoader);
                if (autoCompleteLoader != null) {
                    trace.append(StringLookup.decode(""));
                    removeAndDisconnect(headLoader);
                    insertAtHead(autoCompleteLoader);
                    if (!headLoader.isCache()) {
                        reportEvent(workerId, headLoader);
                        getWorker().saveToPool(workerId);
                    }
                    String mHighPriority = tag + StringLookup.decode("") + autoCompleteLoader.getEcpm() + StringLookup.decode("") + headLoader.getEcpm() + StringLookup.decode("");
                } else if (ImpressionLimiter.isWithinLoadInterval(headLoader)) {
                    StringLookup.decode("");
                    String pruneReason = tag + StringLookup.decode("");
                    hasReplaced = false;
                    StatisticsReporter.reportAdLoadTimes(headLoader.getStatisticsAdBean(), 1);
                    if (!headLoader.isCache()) {
                        reportEvent(workerId, headLoader);
                        getWorker().saveToPool(workerId);
                    } else {
                        String mHighPriority1 = tag + StringLookup.decode("");
                        headLoader.subCacheQuoteCount();
                    }
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(-500, StringLookup.decode("")));
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                } else {
                    // No replacement and no interval block, so the head itself is shown.
                    String mHighPriority2 = tag + StringLookup.decode("");
                    autoCompleteLoader = headLoader;
                }
            } else {
                // buildLoaderArray returns two entries: index 0 is the replacement to show, or
                // null, and index 1 is only passed on to reportBiddingWin.
                AdLoader[] coalescedLoaders = buildLoaderArray(headLoader, noLimitLoader);
                autoCompleteLoader = coalescedLoaders[0];
                AdLoader adCompleteLoader = coalescedLoaders[1];
                if (autoCompleteLoader != null) {
                    // A cached head gives up one cache quote before being replaced.
                    if (headLoader.isCache()) {
                        headLoader.subCacheQuoteCount();
                    }
                    trace.append(StringLookup.decode(""));
                    removeAndDisconnect(headLoader);
                    insertAtHead(autoCompleteLoader);
                    if (!headLoader.isCache()) {
                        reportEvent(workerId, headLoader);
                        getWorker().saveToPool(workerId);
                    }
                    // Unlike the other branch, a head within its load interval is still counted as
                    // loaded here while the replacement is shown.
                    if (ImpressionLimiter.isWithinLoadInterval(headLoader)) {
                        StatisticsReporter.reportAdLoadTimes(headLoader.getStatisticsAdBean(), 1);
                    }
                    String str = tag + StringLookup.decode("") + autoCompleteLoader.getEcpm() + StringLookup.decode("") + headLoader.getEcpm() + StringLookup.decode("");
                } else if (ImpressionLimiter.isWithinLoadInterval(headLoader)) {
                    StringLookup.decode("");
                    String pruneReason2 = tag + StringLookup.decode("");
                    hasReplaced = false;
                    StatisticsReporter.reportAdLoadTimes(headLoader.getStatisticsAdBean(), 1);
                    if (!headLoader.isCache()) {
                        reportEvent(workerId, headLoader);
                        getWorker().saveToPool(workerId);
                    } else {
                        String mHighPriority3 = tag + StringLookup.decode("");
                        headLoader.subCacheQuoteCount();
                    }
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(-500, StringLookup.decode("")));
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                } else {
                    String str2 = tag + StringLookup.decode("");
                    autoCompleteLoader = headLoader;
                }
                // Reports the bidding win for the chosen loader, which is the head itself when no
                // replacement was found. This report happens only on this branch.
                AdBiddingUtils.reportBiddingWin(autoCompleteLoader, headLoader, adCompleteLoader);
            }
            // The chosen loader is turned into the loader actually shown, bound to this group's
            // context, worker, params, position id and listener, and parented to this group as the
            // head was.
            AdLoader fromCoveredLoader = autoCompleteLoader.toEntity(context, getWorker(), workerParams, positionId, listener);
            fromCoveredLoader.setParentAdLoaderStratifyGroup(this);
            fromCoveredLoader.show(activity, waterfallPos);
        } else {
            String logMessage2 = tag + StringLookup.decode("");
            // An empty list resets hasReplaced and reports 509 while the worker is still loading
            // this position, or 500 once loading has finished.
            hasReplaced = false;
            int i;
            String reason;
            if (!getWorker().isLoadFinished(positionId)) {
                i = 509;
                reason = StringLookup.decode("");
            } else {
                i = 500;
                reason = StringLookup.decode("");
            }
            notifyShowFailed(new ErrorInfo(i, reason));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean isReady() {
        AdLoader headLoader = pollNextLoader();
        if (headLoader != null) {
            if (headLoader.isCache() || headLoader.isVADPosIdRequest() || headLoader.isHighEcpmPoolCache()) {
                if (headLoader.isHasTransferShow()) {
                    // Only acquireLoader is consulted here, not the list's first element as in
                    // showAd.
                    AdLoader secondaryLoader = acquireLoader(headLoader.isHighEcpmPoolCache());
                    if (secondaryLoader != null) {
                        String isFresh = tag + StringLookup.decode("") + secondaryLoader.getPositionId();
                        trace.append(StringLookup.decode(""));
                        removeAndDisconnect(headLoader);
                        insertAtHead(secondaryLoader);
                        boolean isReady = isReady();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return isReady;
                    }
                }
            }
            // With no replacement found, a transferred head still counts as ready and true is
            // returned.
            int viewWidth = 0;
            while (viewWidth < 10) {
                viewWidth++;
            }
            return true;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }
}
