/*
 * Tracks timing and outcome for one ad load request in a single AdRequestStatisticsBean and sends
 * that bean to StatisticsReporter at three points: when a request starts (reportAdInfo), when a
 * loader finishes (reportAdEcpmDetail), and after success or failure (reportAdDetail).
 * startRequest clears the per-request fields first, so values from the previous request do not
 * leak into the next one. fillPositionConfig copies position metadata onto the bean. resolveAdCode
 * and findSelectedAd walk up the stratify group parent chain to produce the resolved and selected
 * codes stored on the bean. onLoadSuccess and onLoadFailed do nothing until the bean holds a
 * request id.
 */
package com.xm.ark.adcore.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdStratifyController;
import com.xm.ark.adcore.ad.loader.ShowStratifyGroup;
import com.xm.ark.adcore.ad.statistics.bean.AdLoaderStatisticsBean;
import com.xm.ark.adcore.ad.statistics.bean.AdRequestStatisticsBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringLookup;

import unnamed.StatisticsReporter;

/**
 * Handles the statistics bookkeeping required for a single ad load request.
 */
class AdRequestTracker {

    /**
     * Written to the bean here and again in fillPositionConfig, so the slot id is restored even if
     * the bean's value was changed in between.
     */
    private final String slotId;
    /**
     * One bean per tracker. Every method mutates it, and getStatsBean hands out the same instance,
     * so callers see and change the live state.
     */
    private final AdRequestStatisticsBean statsBean;
    /**
     * Stays null until the first markStage call. Only reset() clears it again, and elapsedSince
     * falls back to the current uptime while it is null.
     */
    private Long startUptime;

    AdRequestTracker(String slotId) {
        this.slotId = slotId;
        this.statsBean = new AdRequestStatisticsBean();
        this.statsBean.setSlotId(slotId);
    }

    /**
     * Returns the request id held by the statistics bean.
     */
    String getRequestId() {
        return statsBean.getRequestId();
    }

    /**
     * Record the moment the ad loader finishes (success or failure).
     */
    void recordLoaderFinished(AdLoader adLoader) {
        long now = SystemClock.uptimeMillis();
        statsBean.setLoadFinishTime(now);
        // Set only once per request, because startRequest nulls it. Later loader finishes move
        // loadFinishTime but keep the first value.
        if (statsBean.getFirstFinishTime() == null) {
            statsBean.setFirstFinishTime(now);
        }
        long duration = statsBean.getLoadFinishTime() - statsBean.getLoadStartTime();
        long timeLimit = statsBean.getTimeLimit();
        String message = StringLookup.lookup("") + duration
                + StringLookup.lookup("") + timeLimit;
        // A null loader means nothing filled. In that case the eCPM fields keep whatever values
        // they already had.
        if (adLoader != null) {
            statsBean.setLoaderFilled(true);
            statsBean.setAdEcpm(adLoader.getStatisticsAdBean().getAdEcpm());
            statsBean.setAdEcpmReveal(adLoader.getStatisticsAdBean().getAdEcpmReveal());
        } else {
            statsBean.setLoaderFilled(false);
        }
        // startRequest nulls the report time, so the first finish after a start fills it from the
        // fallback, and later finishes keep that value.
        if (statsBean.getReportTime() == null) {
            statsBean.setReportTime(statsBean.getFallbackReportTime());
        }
        StatisticsReporter.reportAdEcpmDetail(statsBean);
    }

    /**
     * Obtain the statistics bean.
     */
    AdRequestStatisticsBean getStatsBean() {
        return statsBean;
    }

    /**
     * Records the uptime of the first stage as the start time.
     */
    void markStage(String description, String stage) {
        // Only the first stage after construction or reset() sets the start. Later stages leave
        // startUptime unchanged.
        if (startUptime == null) {
            long now = SystemClock.uptimeMillis();
            String message = StringLookup.lookup("") + description + StringLookup.lookup("") + stage
                    + StringLookup.lookup("") + now;
            startUptime = now;
        } else {
            String message = StringLookup.lookup("") + description + StringLookup.lookup("") + stage
                    + StringLookup.lookup("")
                    + SystemClock.uptimeMillis() + StringLookup.lookup("") + startUptime;
        }
    }

    /**
     * Reports the resolved ad code of the given loader group.
     */
    void reportAd(AdLoaderStratifyGroup adLoaderGroup) {
        StringLookup.lookup("");
        StringLookup.lookup("");
        reportAdResult(adLoaderGroup);
    }

    /**
     * Populate common position metadata into the statistics bean.
     */
    void fillPositionConfig(PositionConfigBean positionConfigBean, String requestScene) {
        statsBean.setSlotId(slotId);
        statsBean.setAdPosName(positionConfigBean.getAdPosName());
        statsBean.setAdPositionType(positionConfigBean.getAdPositionType());
        statsBean.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
        statsBean.setVAdPosId(positionConfigBean.getVAdPosId());
        statsBean.setVadPosName(positionConfigBean.getVadPosName());
        statsBean.setStgId(positionConfigBean.getStgId());
        statsBean.setStgName(positionConfigBean.getStgName());
        statsBean.setCrowdId(positionConfigBean.getCrowdId());
        statsBean.setRequestScene(requestScene);
        PositionConfigBean.PositionConfigItem bottomPositionConfigItem = null;
        // The bottom priority comes from the last config item. For three items, the third item's
        // getPriorityS value is stored; a null or empty list stores 0.
        if (positionConfigBean.getAdConfig() != null && !positionConfigBean.getAdConfig().isEmpty()) {
            bottomPositionConfigItem = positionConfigBean.getAdConfig().get(positionConfigBean.getAdConfig().size() - 1);
        }
        int buttomPriority = bottomPositionConfigItem != null ? bottomPositionConfigItem.getPriorityS() : 0;
        statsBean.setBottomPriority(buttomPriority);
    }

    /**
     * Update timestamps related to the request start.
     */
    void startRequest(String requestScene) {
        statsBean.setRequestStartTime(SystemClock.uptimeMillis());
        // An empty scene keeps the start scene from an earlier request instead of overwriting it.
        if (!TextUtils.isEmpty(requestScene)) {
            statsBean.setStartScene(requestScene);
        }
        // -1 marks a fresh network request. markFromCache later switches it to 1.
        statsBean.setLoadState(-1);
        // Each request gets a new session id. Report time and first finish time are cleared so
        // recordLoaderFinished records them anew.
        statsBean.setSessionId(SceneUtil.newSessionId());
        statsBean.setReportTime(null);
        statsBean.setFirstFinishTime(null);
        StatisticsReporter.reportAdInfo(statsBean);
    }

    /**
     * Update the start timestamp.
     */
    void setStartTime(long startTimeMillis) {
        statsBean.setStartTime(startTimeMillis);
    }

    void markFromCache() {
        statsBean.setLoadState(1);
    }

    /**
     * Returns the tracked start time, or the current uptime when none was recorded.
     */
    long elapsedSince(String stagePayload) {
        // Returns a timestamp, not a difference. Before any markStage the value equals the current
        // uptime.
        long startStamp = startUptime != null ? startUptime : SystemClock.uptimeMillis();
        String message = StringLookup.lookup("") + slotId + StringLookup.lookup("")
                + stagePayload + StringLookup.lookup("") + startStamp;
        return startStamp;
    }

    /**
     * Reset local timing trackers.
     */
    void reset() {
        // Only the start time and the stage tracker are cleared. All other bean fields keep their
        // values until startRequest.
        statsBean.setStartTime(0);
        startUptime = null;
    }

    /**
     * Resolve the ad position code represented by the loader group.
     */
    int resolveAdCode(AdLoaderStratifyGroup adLoaderGroup) {
        StringLookup.lookup("");
        // Returns -1 for a null group, a show group, an already shown root, or a chain with no
        // match. Returns -2 when the unwrapped parent worker is null.
        if (adLoaderGroup == null) {
            StringLookup.lookup("");
            return -1;
        }
        AdLoaderStratifyGroup loaderStratifyGroup = adLoaderGroup;
        // A controller with position type 0 stands in for its parent worker, so the walk starts
        // from that worker.
        if (loaderStratifyGroup.getPositionType() == 0 && loaderStratifyGroup instanceof AdStratifyController) {
            loaderStratifyGroup = ((AdStratifyController) loaderStratifyGroup).getParentWorker();
        }
        if (loaderStratifyGroup == null) {
            StringLookup.lookup("");
            return -2;
        }
        if (loaderStratifyGroup instanceof ShowStratifyGroup) {
            StringLookup.lookup("");
            return -1;
        }
        // The walk climbs parents until it finds a bidding or replaced group and returns that
        // group's type. For example, group type 3 (not bidding, not replaced) under parent type 2
        // (replaced) gives 2.
        while (true) {
            String message = StringLookup.lookup("") + loaderStratifyGroup.getPositionType();
            if (loaderStratifyGroup.isBidding()) {
                int resultCode = loaderStratifyGroup.getPositionType();
                String result = StringLookup.lookup("") + resultCode;
                return resultCode;
            }
            // A group without a parent is the root. If the root has already been shown, -1 is
            // returned before the replaced check.
            boolean isReplaceMode = loaderStratifyGroup.getParentGroup() == null;
            boolean isShow = loaderStratifyGroup.isHasShown();
            if (isReplaceMode && isShow) {
                StringLookup.lookup("");
                return -1;
            } else if (loaderStratifyGroup.isHasReplaced()) {
                int resultCode = loaderStratifyGroup.getPositionType();
                String result = StringLookup.lookup("") + resultCode;
                return resultCode;
            }
            loaderStratifyGroup = loaderStratifyGroup.getParentGroup();
            if (loaderStratifyGroup == null) {
                return -1;
            }
        }
    }

    /**
     * Same unwrap as in resolveAdCode. The argument must be non-null because getPositionType is
     * called on it.
     */
    private AdLoaderStratifyGroup unwrapAd(AdLoaderStratifyGroup adLoaderGroup) {
        AdLoaderStratifyGroup loaderStratifyGroup = adLoaderGroup;
        if (loaderStratifyGroup.getPositionType() == 0 && loaderStratifyGroup instanceof AdStratifyController) {
            loaderStratifyGroup = ((AdStratifyController) loaderStratifyGroup).getParentWorker();
        }
        return loaderStratifyGroup;
    }

    /**
     * Update statistics after a successful load.
     */
    void onLoadSuccess(AdWorker worker, AdLoader adLoader) {
        // Ignored until the bean carries a request id.
        if (statsBean.getRequestId() != null) {
            if (adLoader != null) {
                statsBean.setAdEcpm(adLoader.getStatisticsAdBean().getAdEcpm());
                statsBean.setAdEcpmReveal(adLoader.getStatisticsAdBean().getAdEcpmReveal());
            }
            statsBean.setSuccess(true);
            statsBean.setErrorCode(0);
            statsBean.setStatusCode(200);
            statsBean.setErrorMessage("");
            updateAndReport(worker);
        }
    }

    /**
     * Update statistics after a failed load.
     */
    void onLoadFailed(AdWorker worker, AdLoader adLoader, ErrorInfo errorInfo) {
        if (statsBean.getRequestId() != null) {
            if (adLoader != null) {
                statsBean.setAdEcpm(adLoader.getStatisticsAdBean().getAdEcpm());
                statsBean.setAdEcpmReveal(adLoader.getStatisticsAdBean().getAdEcpmReveal());
            }
            statsBean.setSuccess(false);
            // errorInfo must be non-null. Only the fail code and message are written, so errorCode
            // and statusCode keep their earlier values.
            statsBean.setFailCode(errorInfo.getCode());
            statsBean.setErrorMessage(errorInfo.getMessage());
            updateAndReport(worker);
        }
    }

    /**
     * Picks the code of the group that was actually used. A replaced group wins at once;
     * unfinished or all-failed groups pass the search to their parent. For example, child type 4
     * (finished, all failed) under parent type 1 (finished, not all failed) gives 1.
     */
    private int findSelectedAd(AdLoaderStratifyGroup adLoaderGroup) {
        StringLookup.lookup("");
        if (adLoaderGroup == null) {
            StringLookup.lookup("");
            return -1;
        }
        // Returns -2 if unwrapping gives no parent worker, and -1 if the parent chain runs out.
        AdLoaderStratifyGroup loaderStratifyGroup = unwrapAd(adLoaderGroup);
        if (loaderStratifyGroup == null) {
            StringLookup.lookup("");
            return -2;
        }

        while (true) {
            String message = StringLookup.lookup("") + loaderStratifyGroup.getPositionType();
            if (loaderStratifyGroup.isHasReplaced()) {
                String result = StringLookup.lookup("") + loaderStratifyGroup.getPositionType();
                return loaderStratifyGroup.getPositionType();
            } else if (!loaderStratifyGroup.isFinished()) {
                loaderStratifyGroup = loaderStratifyGroup.getParentGroup();
            } else if (loaderStratifyGroup.isAllFailed() == true) {
                loaderStratifyGroup = loaderStratifyGroup.getParentGroup();
            } else {
                int resultCode = loaderStratifyGroup.getPositionType();
                String result = StringLookup.lookup("") + resultCode;
                return resultCode;
            }
            if (loaderStratifyGroup == null) {
                break;
            }
        }

        return -1;
    }

    private void reportAdResult(AdLoaderStratifyGroup adLoaderGroup) {
        // The resolved code is recomputed right before each report, so it reflects the group state
        // at that moment.
        statsBean.setResolvedCode(resolveAdCode(adLoaderGroup));
        StatisticsReporter.reportAdDetail(statsBean);
    }

    private void updateAndReport(AdWorker worker) {
        // Only a state of 500 with an unmarked loader bean skips the report; that bean gets marked instead.
        boolean canCallback = true;
        if (statsBean.getRequestState() == 500) {
            String sourceKey = statsBean.getSourceKey();
            if (!TextUtils.isEmpty(sourceKey)) {
                // With a non-empty source key, the worker must return a non-null loader bean,
                // since isReported is called on it.
                AdLoaderStatisticsBean adLoaderStatisticsBean = worker.getAdLoaderStatisticsBean(sourceKey);
                if (!adLoaderStatisticsBean.isReported()) {
                    adLoaderStatisticsBean.setReported(true);
                    canCallback = false;
                }
            }
        }
        // The selected code is stored even when the report is skipped, so the bean already carries
        // it for any later report.
        statsBean.setSelectedCode(findSelectedAd(worker.getStratifyGroup()));
        if (canCallback) {
            reportAdResult(worker.getStratifyGroup());
        } else {
            StringLookup.lookup("");
            StringLookup.lookup("");
        }
    }
}
