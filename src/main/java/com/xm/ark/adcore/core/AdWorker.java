/*
 * Drives one ad position through configuration, loading, caching and showing, and reports
 * statistics for each request session along the way. Each public entry point clears the loadMode
 * bit field, sets its own bits and calls load(). load() checks SDK and global config state, then
 * does one of four things: reuses a cached loader, replays a retry loader, answers from the pool,
 * or asks PositionConfigManager for the position config with a WorkerCallback bound to a fresh
 * session id. WorkerCallback.onPositionLoaded builds and starts the stratify group and arms a
 * main-thread timeout that ends in recycle(). Results return through the CompositeAdListener from
 * setAdListener, which cancels that timeout, and onLoadFinished reports each session once and
 * hands the cache set back to the pool under poolKey.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.controller.PositionConfigManager;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.listener.AdPositionCallback;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderConfig;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdStratifyController;
import com.xm.ark.adcore.ad.loader.HighEcpmLoader;
import com.xm.ark.adcore.ad.loader.ShowStratifyGroup;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdLoaderStatisticsBean;
import com.xm.ark.adcore.ad.statistics.bean.RequestStats;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.StatsBean;
import com.xm.ark.adcore.core.bean.AdStatInfo;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StatisticsReporter;

/**
 * 广告具体加载对象
 */
public class AdWorker {
    /**
     * Resolved once when the class is initialized, through StringLookup.
     */
    @Deprecated
    public static final String LEGACY_VALUE = StringLookup.get("");
    /**
     * Bound to the main looper and used only for the recycle timeout; destroyByShowWorker and
     * onPositionLoaded clear every pending message on it, so at most the latest timeout is live.
     */
    private final Handler mainHandler;
    /**
     * Non-null only when AdConfigManager recognises the request id as a product id; otherwise the
     * constructor leaves it null and the request id is used as the position id.
     */
    private final String adProductId;
    /**
     * Cache key for this worker: the position type as a string for high-ecpm loads, otherwise the
     * effective position id, and rewritten by selectLoader to the key of whichever pool actually
     * supplied a cached loader.
     */
    protected String poolKey;
    private final String adPositionId;
    /**
     * Guards primary-mode loads: load() sets it with compareAndSet, and only recycle() or
     * destroyByShowWorker() clear it, so a second loadNow before a result arrives is dropped.
     */
    private final AtomicBoolean loading;
    private Context context;
    private String sessionKey;
    /**
     * Set by the composite listener's onAdFailed when the failure message equals one particular
     * looked-up message; volatile because failures can be delivered from other threads.
     */
    private volatile boolean knownFailure;
    /**
     * Filled by setCacheInfo, which is also the only place that sets mode bit 4, so onLoadFinished
     * can read it unguarded while isCacheBidLoad() holds.
     */
    private AdStatInfo cacheInfo;
    /**
     * Virtual position id from the position config; when non-empty it replaces adPositionId as the
     * pool key and is the id registered with AdWorkerQueue.
     */
    private String vAdPosId;
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * Set when runLoader serves a cached loader, both on this worker and on the worker that
     * originally produced that loader.
     */
    private boolean cacheUsed;
    /**
     * Cleared just before a stratify group starts and set by destroyByShowWorker on any load or
     * fail callback; recycle() notifies the queue of a failure only while it is still false.
     */
    private boolean loadResultReceived;
    /**
     * Loader handed in by setCurrentLoader and replayed through startCachedLoader in retry mode.
     */
    private AdLoader retryLoader;
    /**
     * Set on close; createStratifyGroup clears it when it releases the previous group, and in
     * debug builds it suppresses the warning about discarding an unshown loader.
     */
    private boolean adClosed;
    /**
     * Copy-on-write so listeners can be added while callbacks iterate over the list; it is handed
     * to every composite listener built in setAdListener.
     */
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Never null after construction, because the constructor always calls setAdListener, which
     * builds a new composite even for a null listener.
     */
    private CompositeAdListener adListener;
    private AdWorkerParams params;
    private SceneAdRequest sceneAdRequest;
    /**
     * Flipped once by doDestroy and never reset; WorkerCallback and load() return early when it is
     * set, and onAdLoaded uses it to decide whether to put the loader back in the pool.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();
    /**
     * Current loader group, linked to earlier groups through getParentGroup(); runLoader,
     * startCachedLoader and createStratifyGroup each replace it.
     */
    private AdLoaderStratifyGroup stratifyGroup;
    /**
     * Created lazily by getCacheOperate from poolKey at the first call, so later changes to
     * poolKey do not move it.
     */
    private ICacheOperate cacheOperate;
    // 加载模式位标记
    private int loadMode = 0;
    /**
     * RequestStats per session id, created on demand by getOrCreateStats; each load() or high-ecpm
     * result uses a new session id.
     */
    private final Map<String, RequestStats> requestStatsMap = new ConcurrentHashMap<>();
    /**
     * Per-source loader statistics, created on first lookup by getAdLoaderStatisticsBean.
     */
    private final Map<String, AdLoaderStatisticsBean> loaderStatisticsMap = new ConcurrentHashMap<>();
    /**
     * Debug-only log buffer; appendLog grows it only when the SDK runs in debug mode.
     */
    private StringBuilder log;
    /**
     * High-ecpm configuration item passed to setHighEcpmConfig; handleHighEcpmResult feeds it to
     * WorkerCallback as the position config.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;
    /**
     * Becomes the start time of the session that handleHighEcpmResult opens.
     */
    private long highEcpmLoadTime;
    /**
     * Used as the finish time of config reports for high-ecpm loads instead of the current uptime.
     */
    private long highEcpmBuildTime;
    private final AdRequestTracker tracker;// 广告请求链路追踪器
    /**
     * Set by load() right before the config lookup; createStratifyGroup subtracts it to get the
     * time spent obtaining the config.
     */
    private long loadStartTime;

    /**
     * Receives the position config result for one session id and turns it into a running load, a
     * cache hit or a failure report; every entry checks the worker's destroyed flag first.
     */
    private static class WorkerCallback implements AdPositionCallback {
        private final String sessionId;
        private final AdWorker worker;

        public WorkerCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        /**
         * Runs on the UI thread when dispatch produced no group; in cache-bid mode it first closes
         * the session's stats through onLoadFinished so the attempt is still reported, then fails
         * the listener.
         */
        private void notifyNoStratifyGroup() {
            if (worker.isCacheBidLoad()) {
                StringLookup.get("");
                worker.onLoadFinished(sessionId);
            }
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(StringLookup.get("") + worker.adProductId
                        + StringLookup.get("") + worker.adPositionId + StringLookup.get(""));
            }
        }

        /**
         * Fails the listener with the position name when the config carries a strategy but no ad
         * items.
         */
        private void notifyEmptyConfig(PositionConfigBean positionConfigBean) {
            worker.appendLog(positionConfigBean.getAdPosName());
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(positionConfigBean.getAdPosName() + StringLookup.get(""));
            }
        }

        private void notifyFailed(String msg) {
            worker.appendLog(msg);
            if (worker.adListener != null) {
                worker.adListener.onAdFailed(msg);
            }
        }

        /**
         * Copies the config onto the worker, then tries in order: queue registration, a cached
         * loader (primary mode), the retry loader, an existing pool entry (supplement mode), and
         * an empty-config report. Only when none of these applies does it report the config
         * request, dispatch a new stratify group and arm the recycle timeout.
         */
        @Override
        public void onPositionLoaded(PositionConfigBean positionConfigBean) {
            AdWorker worker = this.worker;
            if (worker == null || worker.isDestroyed()) {
                return;
            }

            // Filled before any branch so that getEffectivePositionId and the pool keys below see
            // the new virtual id and type.
            worker.vAdPosId = positionConfigBean.getVAdPosId();
            worker.adPositionType = positionConfigBean.getAdPositionType();
            worker.adPositionTypeName = positionConfigBean.getAdPositionTypeName();
            worker.tracker.fillPositionConfig(positionConfigBean, sessionId);

            if (worker.isHighEcpmLoad()) {
                // 高ecpm竞价的话，使用的adPositionType
                worker.poolKey = String.valueOf(positionConfigBean.getAdPositionType());
            } else {
                worker.poolKey = worker.getEffectivePositionId();
            }

            // Only loadNow sets bit 1, so only user-triggered loads register with the queue or try
            // to reuse a cached loader here.
            if (worker.isPrimaryMode()) {
                // 普通模式，需要注册真实广告id
                if (!TextUtils.isEmpty(worker.vAdPosId)) {
                    // A true result means the queue accepted this worker under the virtual id, and
                    // this callback stops without loading anything.
                    if (AdWorkerQueue.getInstance().register(worker.vAdPosId, worker)) {
                        String registeredMessage = StringLookup.get("") + worker.adPositionId
                                + StringLookup.get("") + worker.vAdPosId + StringLookup.get("");
                        return;
                    }
                    String registerMessage = StringLookup.get("") + worker.adPositionId
                            + StringLookup.get("") + worker.vAdPosId + StringLookup.get("");
                }

                AdLoader adLoader = worker.selectLoader(positionConfigBean);
                if (adLoader != null) {
                    worker.runLoader(positionConfigBean, adLoader, sessionId);
                    return;
                }
            }

            // Retry mode replays the stored loader instead of dispatching a new group.
            if (worker.isRetryMode() && worker.retryLoader != null) {
                worker.startCachedLoader(positionConfigBean, worker.retryLoader);
                String retryMessage = worker.adPositionId + " " + worker.vAdPosId + StringLookup.get("");
                return;
            }

            // Supplement mode succeeds at once when the pool already holds a loader for poolKey,
            // without making a new request.
            if (worker.isSupplementMode() && AdCachePool.getPool().peekLoader(worker.poolKey) != null) {
                String cacheMessage = worker.adPositionId + " " + worker.vAdPosId + StringLookup.get("");
                if (worker.adListener != null) {
                    worker.adListener.onAdLoaded();
                }
                return;
            }

            int adPositionType = positionConfigBean.getAdPositionType();
            // Best-waiting time configured for this position type; it is copied into every config
            // report below.
            int bestWaiting = AdConfigManager.getInstance().getPositionTypeConfig(adPositionType).bestWaiting;
            RequestStats requestStats = worker.getOrCreateStats(sessionId);
            // Start time of the session, set in load() just before the config request or in
            // handleHighEcpmResult from highEcpmLoadTime.
            long lastRequestTime = requestStats.getStartTime();

            // A config with a strategy id but no ad items still counts as a successful config
            // request: it is reported with result code 0, and only then is the listener failed on
            // the UI thread.
            if (positionConfigBean.isEmpty() && !TextUtils.isEmpty(positionConfigBean.getStgId())) {
                StatisticsAdBean bean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
                bean.setTargetAdWorkerHashCode(worker.hashCode());
                StatisticsReporter.applyLimitConfig(bean, positionConfigBean);
                bean.setSessionId(sessionId);
                bean.setAdPosId(worker.adPositionId);
                bean.setStartRequestTime(SystemClock.uptimeMillis());
                // The strategy type label has three priorities: cache-bid mode, then high-ecpm
                // mode, then whether the config came from the local cache.
                if (worker.isCacheBidLoad()) {
                    bean.setStgType(StringLookup.get(""));
                } else if (worker.isHighEcpmLoad()) {
                    bean.setStgType(StringLookup.get(""));
                } else {
                    bean.setStgType(positionConfigBean.isCache() ? StringLookup.get("") : StringLookup.get(""));
                }
                bean.setUseLocalStg(positionConfigBean.isCache());
                if (worker.isHighEcpmLoad()) {
                    bean.setFinishRequestTime(worker.highEcpmBuildTime);
                } else {
                    bean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
                bean.setConfigResultCode(0);
                bean.setStratifyBestWaiting(bestWaiting);
                bean.setLoadMode(worker.getStateFlagsBinary());
                if (worker.params != null) {
                    bean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
                }
                StatisticsReporter.reportAdConfig(bean);
                String emptyMessage = worker.adPositionId + " " + worker.vAdPosId + StringLookup.get("");

                ThreadUtils.runInUIThread(() -> notifyEmptyConfig(positionConfigBean));
                return;
            }

            // Marks the moment the stratified ad requests start, separately from the config
            // request start read above.
            long adRequestServiceTime = SystemClock.uptimeMillis();
            requestStats.setLastRequestTime(adRequestServiceTime);

            // Kept on the session's RequestStats rather than reported now; onLoadFinished falls
            // back to it when no loader is available, and copyStatsFrom fills it with the winning
            // loader's ids and ecpm.
            StatisticsAdBean sessionTracker = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
            sessionTracker.setSessionId(sessionId);
            sessionTracker.setAdPosId(worker.adPositionId);
            sessionTracker.setStartRequestTime(adRequestServiceTime);
            if (worker.isCacheBidLoad()) {
                sessionTracker.setStgType(StringLookup.get(""));
            } else if (worker.isHighEcpmLoad()) {
                sessionTracker.setStgType(StringLookup.get(""));
            } else {
                sessionTracker.setStgType(positionConfigBean.isCache() ? StringLookup.get("") : StringLookup.get(""));
            }
            long bestWaitingTime = bestWaiting;
            sessionTracker.setStratifyBestWaiting(bestWaitingTime);
            sessionTracker.setUseLocalStg(positionConfigBean.isCache());
            ArrayList<PositionConfigBean.PositionConfigItem> configList = positionConfigBean.getAdConfig();
            // The priority recorded is the one on the last item of the config list; an empty or
            // missing list leaves it unset.
            if (configList != null && configList.size() > 0) {
                PositionConfigBean.PositionConfigItem lastItem = configList.get(configList.size() - 1);
                sessionTracker.setPriority(String.valueOf(lastItem.getPriorityS()));
            }
            sessionTracker.setLoadMode(worker.getStateFlagsBinary());
            if (worker.params != null) {
                sessionTracker.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            StatisticsReporter.applyLimitConfig(sessionTracker, positionConfigBean);
            requestStats.setBean(sessionTracker);
            // Reported immediately and covers the config request itself, from the session start
            // time to now (or to highEcpmBuildTime in high-ecpm mode).
            StatisticsAdBean reportBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
            StatisticsReporter.applyLimitConfig(reportBean, positionConfigBean);
            reportBean.setSessionId(sessionId);
            reportBean.setTargetAdWorkerHashCode(worker.hashCode());
            reportBean.setAdPosId(worker.adPositionId);
            reportBean.setStartRequestTime(lastRequestTime);
            if (worker.isCacheBidLoad()) {
                reportBean.setStgType(StringLookup.get(""));
            } else if (worker.isHighEcpmLoad()) {
                reportBean.setStgType(StringLookup.get(""));
            } else {
                reportBean.setStgType(positionConfigBean.isCache() ? StringLookup.get("") : StringLookup.get(""));
            }
            reportBean.setUseLocalStg(positionConfigBean.isCache());
            if (worker.isHighEcpmLoad()) {
                reportBean.setFinishRequestTime(worker.highEcpmBuildTime);
            } else {
                reportBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            reportBean.setConfigResultCode(0);
            reportBean.setStratifyBestWaiting(bestWaitingTime);
            reportBean.setLoadMode(worker.getStateFlagsBinary());
            if (worker.params != null) {
                reportBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            StatisticsReporter.reportAdConfig(reportBean);
            worker.appendLog(StringLookup.get("") + worker.adProductId);
            worker.appendLog(StringLookup.get("") + worker.adPositionId);
            worker.appendLog(StringLookup.get("") + positionConfigBean.getCpAdPosId());
            worker.appendLog(StringLookup.get("") + positionConfigBean.getVAdPosId());
            worker.appendLog(StringLookup.get("") + positionConfigBean.getAdPosName());
            worker.appendLog(StringLookup.get("") + positionConfigBean.getStgId());
            String requestMessage = StringLookup.get("") + worker.adProductId + StringLookup.get("")
                    + worker.adPositionId + StringLookup.get("");
            String configMessage = StringLookup.get("") + worker.adProductId + StringLookup.get("")
                    + worker.adPositionId + StringLookup.get("") + positionConfigBean.getVAdPosId();
            // 广告位配置拿到了，即刻展开分层策略装载广告
            worker.createStratifyGroup(sessionId, positionConfigBean);
            // A null group means either the config has no ad list or the dispatcher built nothing;
            // the failure goes to the listener on the UI thread.
            if (worker.stratifyGroup == null) {
                String failMessage = StringLookup.get("") + worker.adProductId + StringLookup.get("")
                        + worker.adPositionId + StringLookup.get("");
                ThreadUtils.runInUIThread(() -> notifyNoStratifyGroup());
                return;
            }

            // Records on the session whether the new chain mixes high and low position types.
            worker.updateStatus(sessionId);

            String startMessage = StringLookup.get("") + worker.adPositionId;
            // Cleared before the group starts so that the timeout scheduled below judges only this
            // round's result.
            worker.loadResultReceived = false;
            worker.stratifyGroup.releaseAll();
            int length = worker.getLoaderChainSize();
            // Clears any earlier timeout, then allows one group timeout per group in the chain;
            // for example, a 5000 ms timeout with a chain of 3 groups calls recycle() after 15000
            // ms with no result.
            worker.mainHandler.removeCallbacksAndMessages(null);
            // 超过所有分层的超时时间仍未返回结果，按失败回收
            worker.mainHandler.postDelayed(worker::recycle, worker.stratifyGroup.getTimeoutMillis() * length);
        }

        /**
         * Reports a config failure with the given code and message, records it through
         * StatsReporter, and fails the listener on the UI thread; the -2 branch differs only in
         * the messages it builds.
         */
        @Override
        public void onPositionFailed(int code, String msg) {
            AdWorker worker = this.worker;
            if (worker == null || worker.isDestroyed()) {
                return;
            }

            long lastRequestTime = worker.getOrCreateStats(sessionId).getStartTime();
            if (code == -2) {
                StringLookup.get("");
                String limitMessage = StringLookup.get("") + worker.adPositionId + StringLookup.get("")
                        + code + " " + msg + StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
            } else {
                String failMessage = worker.adPositionId + StringLookup.get("") + code + " " + msg;
            }
            // Time from the session start to this failure; for example, 350 when the session
            // started at uptime 1000 and the failure came at 1350.
            long adRequestServiceTime = SystemClock.uptimeMillis() - lastRequestTime;
            String takeMessage = StringLookup.get("") + worker.adPositionId + StringLookup.get("") + adRequestServiceTime;

            // Starts from an empty bean, because a failed request has no position config to seed
            // it from.
            StatisticsAdBean bean = new StatisticsAdBean();
            bean.setTargetAdWorkerHashCode(worker.hashCode());
            bean.setSessionId(sessionId);
            bean.setAdPosId(worker.adPositionId);
            bean.setStartRequestTime(lastRequestTime);
            if (worker.isHighEcpmLoad()) {
                bean.setFinishRequestTime(worker.highEcpmBuildTime);
            } else {
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            if (worker.isCacheBidLoad()) {
                bean.setStgType(StringLookup.get(""));
            } else if (worker.isHighEcpmLoad()) {
                bean.setStgType(StringLookup.get(""));
            } else {
                bean.setStgType(StringLookup.get(""));
            }
            bean.setConfigResultCode(code);
            bean.setConfigResultMessage(msg);
            bean.setLoadMode(worker.getStateFlagsBinary());
            if (worker.params != null) {
                bean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            StatisticsReporter.reportAdConfig(bean);
            // Passes result type 3, the position id and the failure message.
            StatsReporter.getInstance(worker.context).reportAdResult(3, worker.adPositionId, "", "", msg);

            ThreadUtils.runInUIThread(() -> notifyFailed(msg));
        }
    }

    /**
     * Delegates with no parameters and no listener.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest) {
        this(context, sceneAdRequest, null, null);
    }

    /**
     * Delegates with no listener.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest,
                    AdWorkerParams params) {
        this(context, sceneAdRequest, params, null);
    }

    /**
     * Resolves the ids, builds the composite listener and the request tracker; no loading starts
     * until one of the entry points is called.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest,
                    AdWorkerParams params, IAdListener listener) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        // A mapped product id keeps the request id as adProductId and looks up the position id
        // from it; any other request id is used directly as the position id.
        if (AdConfigManager.getInstance().isProductIdMapped(sceneAdRequest.getAdProductId())) {
            String productId = adProductId = sceneAdRequest.getAdProductId();
            adPositionId = AdConfigManager.getInstance().resolvePositionId(productId);
        } else {
            adProductId = null;
            adPositionId = sceneAdRequest.getAdProductId();
        }
        this.params = params;
        setAdListener(listener);
        this.sceneAdRequest = sceneAdRequest;
        // The default session key is a fixed looked-up prefix plus the position id; setSessionKey
        // can replace it.
        sessionKey = StringLookup.get("") + adPositionId;
        loading = new AtomicBoolean(false);
        tracker = new AdRequestTracker(adPositionId);
        knownFailure = false;
    }

    /**
     * Counts one fill for the session, creating its stats first if needed.
     */
    public void incrementFillCount(String sessionId) {
        RequestStats requestStats = getOrCreateStats(sessionId);
        requestStats.setFillCount(requestStats.getFillCount() + 1);
    }

    /**
     * Copies request ids, source, placement and ecpm values from the loader's bean into the
     * session bean; this does nothing until onPositionLoaded has stored a session bean.
     */
    public void copyStatsFrom(String sessionId, AdLoader loader) {
        RequestStats requestStats = getOrCreateStats(sessionId);
        StatisticsAdBean loaderBean = loader.getStatisticsAdBean();
        StatisticsAdBean bean = requestStats.getBean();
        if (bean != null) {
            bean.setCsjRequestId(loaderBean.getCsjRequestId());
            bean.setPlacementRequestId(loaderBean.getPlacementRequestId());
            bean.setSourceId(loaderBean.getSourceId());
            bean.setPlacementId(loaderBean.getPlacementId());
            bean.setAdEcpm(loaderBean.getAdEcpm());
            bean.setAdEcpmReveal(loaderBean.getTrueEcpm());
            bean.setOpenShare(loaderBean.isOpenShare());
        }
    }

    /**
     * Null when there is no group or the group has no current loader.
     */
    public AdSource getSource() {
        AdLoader currentLoader = getCurrentLoader();
        return currentLoader != null ? currentLoader.getSource() : null;
    }

    /**
     * Counts one unit request for the session; getCountForKey reads the same counter.
     */
    public void incrementRequestCount(String sessionId) {
        RequestStats requestStats = getOrCreateStats(sessionId);
        requestStats.setRequestCount(requestStats.getRequestCount() + 1);
    }

    public int getCountForKey(String sessionId) {
        return getOrCreateStats(sessionId).getRequestCount();
    }

    /**
     * The first call fixes the cache target: a session queue for high-ecpm loads, a pool
     * otherwise, both keyed by poolKey as it is at that moment.
     */
    public ICacheOperate getCacheOperate() {
        if (cacheOperate != null) {
            return cacheOperate;
        }
        if (isHighEcpmLoad()) {
            cacheOperate = AdCachePool.createSessionQueue(poolKey);
        } else {
            cacheOperate = AdCachePool.createPool(poolKey);
        }
        return cacheOperate;
    }

    /**
     * A session seen for the first time gets fresh stats and reads as not finished.
     */
    public boolean isStatsReady(String key) {
        return getOrCreateStats(key).isFinished();
    }

    /**
     * New stats take a snapshot of the current position config; if two threads ask for the same
     * new session at once, the later put replaces the earlier entry.
     */
    RequestStats getOrCreateStats(String sessionId) {
        RequestStats requestStats;
        if (requestStatsMap.containsKey(sessionId)) {
            requestStats = requestStatsMap.get(sessionId);
        } else {
            requestStats = new RequestStats();
            requestStats.setConfig(AdConfigManager.getInstance().getPositionConfig(adPositionId));
            requestStatsMap.put(sessionId, requestStats);
        }
        return requestStats;
    }

    /**
     * Creates and stores an empty bean the first time a source key is asked for.
     */
    public AdLoaderStatisticsBean getAdLoaderStatisticsBean(String sourceKey) {
        AdLoaderStatisticsBean bean = loaderStatisticsMap.get(sourceKey);
        if (bean == null) {
            bean = new AdLoaderStatisticsBean();
            loaderStatisticsMap.put(sourceKey, bean);
        }
        return bean;
    }

    public StatsBean getSessionStats() {
        return tracker.getStatsBean();
    }

    /**
     * Same check as isStatsReady: true only after onLoadFinished has marked the session finished.
     */
    public boolean isLoadFinished(String key) {
        return getOrCreateStats(key).isFinished();
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Adds to the shared list that every composite listener from setAdListener receives.
     */
    void addListener(IAdListener listener) {
        listeners.add(listener);
    }

    /**
     * Each call builds a new composite around the given listener and the shared list. Load and
     * fail callbacks first run destroyByShowWorker to cancel the timeout and record that a result
     * arrived; show failures and shows are forwarded to the tracker on the UI thread.
     */
    public void setAdListener(IAdListener listener) {
        adListener = new CompositeAdListener(listener, listeners) {
            // Tells the tracker about a successful show with the loader that is current at that
            // moment.
            private void reportShowed() {
                AdWorker.this.tracker.onLoadSuccess(AdWorker.this, AdWorker.this.getCurrentLoader());
            }

            @Override
            public void onAdClosed() {
                AdWorker.this.adClosed = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String msg) {
                String failMessage = AdWorker.this + StringLookup.get("");
                AdWorker.this.destroyByShowWorker();
                // Only one specific message sets the known-failure flag; any other message simply
                // goes on to the listeners.
                if (StringLookup.get("").equals(msg)) {
                    AdWorker.this.knownFailure = true;
                }
                super.onAdFailed(msg);
            }

            @Override
            public void onAdLoaded() {
                String loadedMessage = AdWorker.this + StringLookup.get("");
                AdWorker.this.destroyByShowWorker();
                super.onAdLoaded();
                // A worker destroyed while loading returns its loader for reuse, but only when
                // that loader has not been shown, did not come from a cache, and has a non-zero
                // priority.
                if (AdWorker.this.isDestroyed()) {
                    // 已销毁但未展示的广告放回缓存池
                    AdLoader loader = AdWorker.this.getCurrentLoader();
                    if (loader != null && !loader.isHasTransferShow() && !loader.isCache() && loader.getPriorityS() != 0) {
                        // High-ecpm workers return loaders to the loader queue, all others to the
                        // position pool, in both cases under poolKey.
                        if (AdWorker.this.isHighEcpmLoad()) {
                            AdCachePool.getLoaderQueue().putLoader(AdWorker.this.poolKey, loader);
                        } else {
                            AdCachePool.getPool().putLoader(AdWorker.this.poolKey, loader);
                        }
                    }
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo info) {
                AdWorker.this.showAdErrorReport(info);
                super.onAdShowFailed(info);
            }

            @Override
            public void onAdShowed() {
                // The tracker update is posted to the UI thread before the listeners are called,
                // so the update runs after them when this callback is already on the UI thread.
                ThreadUtils.runInUIThread(() -> reportShowed());
                super.onAdShowed();
            }
        };
    }

    /**
     * Empty until appendLog records something in debug mode.
     */
    public String getLog() {
        if (log == null) {
            log = new StringBuilder("");
        }
        return log.toString();
    }

    public String getPoolKey() {
        return poolKey;
    }

    /**
     * Serves a loader taken from a cache by wrapping it in a single-loader ShowStratifyGroup and
     * starting it at once. If another worker produced the loader, that worker is marked as having
     * its cache used and the loader's statistics are relabelled for this position.
     */
    private void runLoader(PositionConfigBean positionConfigBean, AdLoader adLoader,
                           String sessionId) {
        AdLoaderConfig loaderConfig = new AdLoaderConfig();
        loaderConfig.setAdWorker(this);
        loaderConfig.setAdUnitId(adPositionId);
        loaderConfig.setListener(adListener);
        loaderConfig.setContext(context);
        loaderConfig.setWorkerParams(params);
        loaderConfig.setSceneId(positionConfigBean.getStgId());
        loaderConfig.setEcpmLevel(positionConfigBean.getAdPositionType());
        loaderConfig.setLogTag(sessionId);
        int loaderPriorityS = adLoader.getPriorityS();
        // Priority 0 maps to position 0 and any other priority, such as 3, maps to position 1.
        loaderConfig.setPosition(loaderPriorityS == 0 ? 0 : 1);

        AdWorker parentWorker = adLoader.getTargetWorker();// 被另一个worker查找到的
        if (parentWorker != null) {
            parentWorker.cacheUsed = true;
            // High-ecpm producers get this position's module, name and type written onto the
            // loader's bean; cache-bid producers keep their labels unchanged.
            if (parentWorker.isCacheBidLoad() || parentWorker.isHighEcpmLoad()) {
                if (parentWorker.isHighEcpmLoad()) {
                    adLoader.getStatisticsAdBean().setAdModule(positionConfigBean.getModuleId());
                    adLoader.getStatisticsAdBean().setAdModuleName(positionConfigBean.getModuleName());
                    adLoader.getStatisticsAdBean().setAdPosName(positionConfigBean.getAdPosName());
                    adLoader.getStatisticsAdBean().setAdPositionType(positionConfigBean.getAdPositionType());
                    adLoader.getStatisticsAdBean().setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
                }
            } else {
                // Other producers only get a strategy label that depends on whether this config
                // came from the local cache.
                if (positionConfigBean.isLocalCacheConfig()) {
                    adLoader.getStatisticsAdBean().setStgType(StringLookup.get(""));
                } else {
                    adLoader.getStatisticsAdBean().setStgType(StringLookup.get(""));
                }
            }
        }
        stratifyGroup = ShowStratifyGroup.create(loaderConfig, adLoader);
        cacheUsed = true;
        appendLog(StringLookup.get("") + adLoader.getSource().getSourceType());
        appendLog(StringLookup.get("") + adLoader.getPriorityS());
        appendLog(StringLookup.get("") + adLoader.getWeightL());
        appendLog(StringLookup.get(""));
        appendLog(StringLookup.get("") + adLoader.getPositionId());
        // Lets the tracker know this session was served from a cache and not from a fresh request.
        tracker.markFromCache();
        stratifyGroup.releaseAll();
    }

    /**
     * Same wrapping as runLoader for the retry loader, but the log tag is the loader's own session
     * id, and neither the cache-used flag nor the tracker's cache mark is set.
     */
    private void startCachedLoader(PositionConfigBean positionConfigBean, AdLoader adLoader) {
        AdLoaderConfig loaderConfig = new AdLoaderConfig();
        loaderConfig.setAdWorker(this);
        loaderConfig.setAdUnitId(adPositionId);
        loaderConfig.setListener(adListener);
        loaderConfig.setContext(context);
        loaderConfig.setWorkerParams(params);
        loaderConfig.setSceneId(positionConfigBean.getStgId());
        loaderConfig.setEcpmLevel(positionConfigBean.getAdPositionType());
        int loaderPriorityS = adLoader.getPriorityS();
        loaderConfig.setPosition(loaderPriorityS == 0 ? 0 : 1);
        loaderConfig.setLogTag(adLoader.getSessionId());
        stratifyGroup = ShowStratifyGroup.create(loaderConfig, adLoader);
        appendLog(StringLookup.get("") + adLoader.getSource().getSourceType());
        appendLog(StringLookup.get("") + adLoader.getPriorityS());
        appendLog(StringLookup.get("") + adLoader.getWeightL());
        appendLog(StringLookup.get(""));
        appendLog(StringLookup.get("") + adLoader.getPositionId());
        stratifyGroup.releaseAll();
    }

    /**
     * Releases the previous group and asks AdLoaderDispatcher for a new one. When the config has
     * no ad list it returns before touching the existing group.
     */
    private void createStratifyGroup(String sessionId, PositionConfigBean positionConfigBean) {
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfigBean.getAdConfig();
        if (adConfig == null) {
            return;
        }
        if (stratifyGroup != null) {
            // In debug builds, shows a toast when the group being replaced still holds a loader
            // that was neither shown nor closed.
            if (AdSdkInitializer.isDebug()) {
                AdLoader adLoader = getCurrentLoader();
                if (adLoader != null && !adLoader.isHasTransferShow() && !adClosed) {
                    StringLookup.get("");
                    StringLookup.get("");
                    ToastUtils.showShort(StringLookup.get(""));
                }
            }
            adClosed = false;
            stratifyGroup.release();
        }
        // Time from load() start to the arrival of the config; for example, 420 when loadStartTime
        // was 10000 and now is 10420.
        long configRequestTake = SystemClock.uptimeMillis() - loadStartTime;
        // Every mode except a plain user load or a retry counts as a preload for the dispatcher.
        boolean isPreload = isPreloadMode() || isCacheBidLoad() || isRefreshMode() || isHighEcpmLoad();
        AdLoaderDispatcher.DispatchParams dispatchParams = new AdLoaderDispatcher.DispatchParams();
        // The dispatcher's positionId field carries the session id, which becomes the log tag of
        // the loaders it builds.
        dispatchParams.positionId = sessionId;
        dispatchParams.preLoad = isPreload;
        dispatchParams.context = context;
        dispatchParams.adWorker = this;
        dispatchParams.positionConfig = positionConfigBean;
        dispatchParams.sceneAdRequest = sceneAdRequest;
        dispatchParams.requestConfigTime = configRequestTake;
        stratifyGroup = AdLoaderDispatcher.dispatch(dispatchParams);
    }

    /**
     * Looks at up to three cached candidates: the high-ecpm queue (when the config enables it),
     * the shared code registry, and the position pool (when enabled). It then removes the winner
     * from its source and points poolKey at that source.
     */
    private AdLoader selectLoader(PositionConfigBean positionConfigBean) {
        String positionKey = getEffectivePositionId();
        String highEcpmKey = getHighEcpmPoolKey();
        String shareKey = getAdCodeSharePoolKey();
        AdLoader adLoader;
        if (positionConfigBean.isEnableCacheHighEcpmAdPool()) {
            StringLookup.get("");
            adLoader = AdCachePool.getLoaderQueue().peekLoader(highEcpmKey);
            if (adLoader != null) {
                String idMessage = StringLookup.get("") + adLoader.getPositionId();
                String ecpmMessage = StringLookup.get("") + adLoader.getEcpm();
            } else {
                // With the high-ecpm pool enabled but empty, starts filling it for this position
                // type; the current load then goes on without it.
                StringLookup.get("");
                HighEcpmLoader.getInstance().loadPosition(highEcpmKey);
            }
        } else {
            StringLookup.get("");
            adLoader = null;
        }
        AdLoader adLoader2 = AdCachePool.getRegistry().getWaterfallLoader(shareKey,
                getAdPositionId(), getVAdPosId());
        boolean cacheCheck = AdCachePool.getRegistry().hasWorkerFor(positionKey, shareKey);
        if (adLoader2 != null) {
            String idMessage = StringLookup.get("") + adLoader2.getPositionId();
            String ecpmMessage = StringLookup.get("") + adLoader2.getEcpm();
        } else {
            StringLookup.get("");
        }
        AdLoader adLoader3;
        if (positionConfigBean.isEnableCache()) {
            StringLookup.get("");
            adLoader3 = AdCachePool.getPool().peekLoader(positionKey);
            if (adLoader3 != null) {
                String idMessage = StringLookup.get("") + adLoader3.getPositionId();
                String ecpmMessage = StringLookup.get("") + adLoader3.getEcpm();
            } else {
                StringLookup.get("");
            }
        } else {
            StringLookup.get("");
            adLoader3 = null;
        }
        // Ties go to the earlier candidate: with ecpm values of 10 (high-ecpm), 12 (shared) and 12
        // (pool), the shared loader wins.
        AdLoader aLoader = pickHigherEcpm(pickHigherEcpm(adLoader, adLoader2), adLoader3);

        // A shared loader alone is not used unless the registry reports a worker for this position
        // and key.
        if (adLoader == null && adLoader3 == null && !cacheCheck) {
            aLoader = null;
        }
        if (aLoader != null) {
            // When the high-ecpm candidate loses, its bean records both its own ecpm and the
            // winning ecpm.
            if (adLoader != null && aLoader != adLoader) {
                adLoader.getStatisticsAdBean()
                        .setAdPoolCachePlacementEcpm(adLoader.getEcpm());
                double ecpm = aLoader.getEcpm();
                adLoader.getStatisticsAdBean()
                        .setWinAdPoolCachePlacementEcpm(ecpm);
            }
            String selectedMessage = StringLookup.get("") + aLoader.getPositionId();
            // The winner is taken from the source it was peeked from; for the shared registry the
            // bidding lookup does the taking.
            if (aLoader.isHighEcpmPoolCache()) {
                poolKey = highEcpmKey;
                return AdCachePool.getLoaderQueue().pollLoader(highEcpmKey);
            }
            if (aLoader.isAdCodeSharePoolCache()) {
                poolKey = shareKey;
                return AdCachePool.getRegistry().getBiddingLoader(shareKey,
                        getAdPositionId(), getVAdPosId());
            }
            poolKey = positionKey;
            return AdCachePool.getPool().getFirstLoader(positionKey);
        }
        return null;
    }

    /**
     * User-triggered load (bit 1): the only mode that registers with the queue, is guarded by the
     * loading flag, and may reuse a cached loader.
     */
    public void loadNow() {
        String loadMessage = this + StringLookup.get("");
        resetLoadMode();
        setLoadMode(1);
        load();
    }

    /**
     * Plain preload, bit 2 only; reported with preload type 0.
     */
    public void preloadAd() {
        resetLoadMode();
        setLoadMode(2);
        load();
    }

    /**
     * Silent preload, bits 256 and 2 (258); reported with preload type 1.
     */
    public void silentPreload() {
        resetLoadMode();
        setLoadMode(256);
        setLoadMode(2);
        load();
    }

    /**
     * Silent refresh, bits 256 and 32 (288); reported with preload type 1.
     */
    public void silentRefresh() {
        resetLoadMode();
        setLoadMode(256);
        setLoadMode(32);
        load();
    }

    /**
     * Background refresh, bits 512 and 32 (544); reported with preload type 2.
     */
    public void backgroundRefresh() {
        resetLoadMode();
        setLoadMode(512);
        setLoadMode(32);
        load();
    }

    @Keep
    public boolean isReady() {
        // False until a stratify group exists; after that the group decides.
        return stratifyGroup != null && stratifyGroup.isReady();
    }

    public void showAd(Activity activity, int from) {
        showAdWithParams(activity, from, null);
    }

    public void showAdSimple(Activity activity) {
        showAdWithParams(activity, -1, null);
    }

    /**
     * A null params argument keeps the earlier params; the show itself runs on the UI thread.
     */
    public void showAdWithParams(final Activity activity, final int from, AdWorkerParams params) {
        if (params != null) {
            this.params = params;
        }
        ThreadUtils.runInUIThread(() -> doShow(activity, from));
    }

    /**
     * Destruction is posted to the UI thread.
     */
    public void releaseAsync() {
        ThreadUtils.runInUIThread(() -> doDestroy(), false);
    }

    /**
     * Fires when the whole chain has timed out: clears the loading guard and, if no load or fail
     * callback came, reports this worker as failed to AdWorkerQueue.
     */
    private void recycle() {
        loading.compareAndSet(true, false);
        if (!loadResultReceived) {
            AdWorkerQueue.getInstance().notifyFailed(this);
        }
    }

    /**
     * Does nothing once the worker is destroyed or before any group exists.
     */
    private void doShow(Activity activity, int from) {
        if (!isDestroyed()) {
            AdLoaderStratifyGroup group = stratifyGroup;
            if (group != null) {
                tracker.markStage(adPositionId, group.getPositionId());
                StatisticsReporter.reportEventPair(adPositionId, stratifyGroup.getPositionId());
                stratifyGroup.showAd(activity, from);
            }
        }
    }

    /**
     * 释放全部资源
     */
    private void doDestroy() {
        // The destroyed flag is set first so that position callbacks and later load() calls return
        // early. The listener delegate is then detached, so the caller's listener receives no
        // further events.
        String destroyTips = this + StringLookup.get("");

        destroyed.set(true);

        if (adListener != null) {
            adListener.setDelegate(null);
        }

        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            // The current loader is destroyed only when the queue allows this worker to request
            // and the loader has already been shown; otherwise it is kept, and onAdLoaded may
            // still return it to the pool.
            if (!AdWorkerQueue.getInstance().canRequest(this)) {
                String keepMessage = this + StringLookup.get("");
            } else if (adLoader.isHasTransferShow()) {
                String destroyMessage = this + StringLookup.get("") + adLoader;
                destroyLoader(adLoader);
            }
        }
        // Context and params are dropped here, which is why recreate falls back to the application
        // context.
        context = null;
        params = null;
    }

    private void destroyLoader(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        adLoader.getParentAdLoaderStratifyGroup();
        adLoader.destroy();
    }

    /**
     * Null until setHighEcpmConfig has stored a config item.
     */
    public Double getBidLimitEcpm() {
        if (highEcpmConfigItem == null) {
            return null;
        }
        return highEcpmConfigItem.bidLimitEcpm;
    }

    /**
     * Switches to high-ecpm mode (bit 64 only) and stores the config item and timings before
     * loading; load() then handles the result off the calling thread.
     */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem, long loadTime, long buildTime) {
        resetLoadMode();
        setLoadMode(64);
        this.highEcpmConfigItem = highEcpmPositionConfigItem;
        this.highEcpmLoadTime = loadTime;
        this.highEcpmBuildTime = buildTime;
        load();
    }

    /**
     * Bit 4, set only by setCacheInfo.
     */
    public boolean isCacheBidLoad() {
        return hasLoadMode(4);
    }

    public boolean isPreloadMode() {
        return hasLoadMode(2);
    }

    public long getWaitTime(String sessionId) {
        return tracker.elapsedSince(sessionId);
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    /**
     * Switches to retry mode (bit 8) with the given loader. load() replays it when the position
     * config is cached; otherwise onPositionLoaded replays it once the config arrives.
     */
    public void setCurrentLoader(AdLoader adLoader) {
        resetLoadMode();
        setLoadMode(8);
        retryLoader = adLoader;
        load();
    }

    /**
     * Null when no group exists; otherwise the group picks its current loader.
     */
    public AdLoader getCurrentLoader() {
        AdLoaderStratifyGroup group = stratifyGroup;
        if (group != null) {
            return group.selectLoader(false);
        }
        return null;
    }

    private void onLoadFailed(ErrorInfo info) {
        tracker.onLoadFailed(this, getCurrentLoader(), info);
    }

    /**
     * Notifies the listener of the close, then destroys the current loader.
     */
    public void onClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }

        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            destroyLoader(adLoader);
        }
    }

    /**
     * Reports the session's request result once, guarded by its finished flag, and then returns
     * the cache set to the pool on every call, including repeat calls. Synchronized so that
     * concurrent finish signals for the same session cannot both report.
     */
    public synchronized void onLoadFinished(String sessionId) {
        RequestStats requestStats = getOrCreateStats(sessionId);
        boolean finished = requestStats.isFinished();
        int fillCount = requestStats.getFillCount();
        int requestCount = requestStats.getRequestCount();
        String unitRequestType = requestStats.getUnitRequestType();
        StatisticsAdBean bean = requestStats.getBean();
        // Reads the session bean stored by onPositionLoaded before any other step.
        bean.setMSessionId(tracker.getRequestId());
        if (!finished) {
            AdLoader adLoader = getCurrentLoader();
            final long startTime = bean.getStartRequestTime();
            final long finishTime = SystemClock.uptimeMillis();
            if (adLoader != null) {
                String positionMessage = StringLookup.get("") + adPositionId;
                String loaderMessage = StringLookup.get("")
                        + adLoader.getPositionId()
                        + StringLookup.get("") + adLoader.getSceneAdId()
                        + StringLookup.get("") + adLoader.getEcpmByProperty();
                // A loader from the shared pool that belongs to another session keeps this
                // session's bean, so the other session's statistics are not overwritten.
                if (adLoader.isAdCodeSharePoolCache()
                        && !adLoader.getSessionId().equals(sessionId)) {
                    StringLookup.get("");
                    String shareMessage = StringLookup.get("") + adPositionId;
                    StringLookup.get("");
                } else {
                    bean = adLoader.getStatisticsAdBean();
                }
                fillPreloadType(bean, getSessionStats());
                if (isCacheBidLoad()) {
                    bean.setStgType(StringLookup.get(""));
                    // Cache-bid reports compare the cached ad described by cacheInfo with the
                    // loader that was actually obtained.
                    bean.setCachePlacementId(cacheInfo.getPlacementId());
                    bean.setCacheSourceId(cacheInfo.getScene());
                    bean.setCachePlacementEcpm(cacheInfo.getRatio());
                    bean.setCachePlacementPriority(cacheInfo.getSource());
                    bean.setCurrentPlacementId(adLoader.getPositionId());
                    bean.setCurrentSourceId(adLoader.getSource().getSourceType());
                    bean.setCurrentPlacementEcpm(adLoader.getEcpm());
                    bean.setCurrentPlacementPriority(adLoader.getStatisticsAdBean().getPriority());
                    // Time between the cached ad's timestamp and the new loader's cache time; for
                    // example, 2000 for a loader cached at 5000 against a cache timestamp of 3000.
                    bean.setCacheTake(adLoader.getCacheTime() - cacheInfo.getTimestamp());
                } else if (isHighEcpmLoad()) {
                    bean.setStgType(StringLookup.get(""));
                }
                if (adLoader.getTargetWorker() != null) {
                    bean.setTargetAdWorkerHashCode(adLoader.getTargetWorker().hashCode());
                }
                bean.setFillCount(fillCount);
                bean.setUnitRequestNum(requestCount);
                bean.setUnitRequestType(unitRequestType);
                bean.setOpenShare(adLoader.getStatisticsAdBean().isOpenShare());
                long statsStartTime = requestStats.getStartTime();
                // Measured from the session start; a non-positive result is measured again against
                // the current uptime, so a session started at 8000 and finished at 8000 is retaken
                // against the clock.
                long take = finishTime - statsStartTime;
                if (take <= 0L) {
                    take = SystemClock.uptimeMillis() - statsStartTime;
                }
                tracker.setStartTime(take);
                StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
                String takeMessage = StringLookup.get("") + bean.getPlacementId() + StringLookup.get("") + take;
                StringLookup.get("");
                StringLookup.get("");
                StatisticsReporter.reportAdRequest(bean, statsStartTime, finishTime, take);
                requestStats.setFinished(true);
                // A report that was requested before the session finished is sent now, exactly
                // once.
                if (requestStats.isPendingReport()) {
                    requestStats.setPendingReport(false);
                    tracker.reportAd(stratifyGroup);
                }
                StatisticsAdBean loaderBean = adLoader.getStatisticsAdBean();
                // Records the winning bid with wall-clock time.
                BidRecordManager.getInstance().putRecord(true,
                        loaderBean.getSessionId(),
                        adLoader.getSourceSessionId(),
                        loaderBean.getAdPosId(),
                        adLoader.getPositionId(), adLoader.getPositionType(),
                        loaderBean.getTrueEcpm(), loaderBean.getSourceId(),
                        false, System.currentTimeMillis());
            } else {
                // With no loader, the stored session bean is reported with a fill count of 0 and
                // this worker's hash code.
                fillPreloadType(bean, getSessionStats());
                if (isCacheBidLoad()) {
                    bean.setStgType(StringLookup.get(""));
                } else if (isHighEcpmLoad()) {
                    bean.setStgType(StringLookup.get(""));
                }
                bean.setTargetAdWorkerHashCode(hashCode());
                bean.setFillCount(0);
                bean.setUnitRequestNum(requestCount);
                bean.setUnitRequestType(unitRequestType);
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
                StatisticsReporter.reportAdRequest(bean, startTime, finishTime, bean.getAdRequestTake());
                StringLookup.get("");
                StringLookup.get("");
                StringLookup.get("");
                String takeMessage = StringLookup.get("") + adPositionId
                        + StringLookup.get("") + bean.getAdRequestTake();
                StringLookup.get("");
                StringLookup.get("");
                tracker.setStartTime(bean.getAdRequestTake());
                requestStats.setFinished(true);
                if (requestStats.isPendingReport()) {
                    requestStats.setPendingReport(false);
                    tracker.reportAd(stratifyGroup);
                }
            }
        } else {
            String finishedMessage = StringLookup.get("") + adPositionId;
            StringLookup.get("");
        }
        // Runs even when the session was already finished, so every finish signal pushes the cache
        // set back under poolKey.
        saveToPool(poolKey);
    }

    /**
     * Failure tracking is posted to the UI thread.
     */
    private void showAdErrorReport(ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(() -> onLoadFailed(errorInfo));
    }

    public AdInfo2 getAdInfo() {
        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            return adLoader.getAdInfo();
        }
        return null;
    }

    /**
     * Supplement preload, bits 2 and 128 (130): when the position pool already holds a loader for
     * this position, load() reports success without a new request.
     */
    @Keep
    public void loadPushCacheSafe() {
        resetLoadMode();
        setLoadMode(2);
        setLoadMode(128);
        load();
    }

    /**
     * Switches to cache-bid mode (bit 4) and stores the description of the cached ad that the new
     * load is compared against.
     */
    public void setCacheInfo(AdStatInfo cacheInfo) {
        resetLoadMode();
        setLoadMode(4);
        this.cacheInfo = cacheInfo;
        load();
    }

    /**
     * Null unless setCacheInfo has been called.
     */
    public Double getCacheEcpm() {
        if (cacheInfo == null) {
            return null;
        }
        return cacheInfo.getRatio();
    }

    public void cacheLoader(String key, AdLoader adLoader) {
        getCacheOperate().putLoader(key, adLoader);
    }

    public AdLoader getCachedLoader(String key, String sourceType, int stablePlacementWeight) {
        return getCacheOperate().getCachedLoader(key, sourceType, stablePlacementWeight);
    }

    /**
     * Refresh only, bit 32; reported with preload type 0.
     */
    public void setRefreshFlag() {
        resetLoadMode();
        setLoadMode(32);
        load();
    }

    /**
     * Both shared and high-ecpm keys are the position type as text, and they read "0" until a
     * config has set the type.
     */
    public String getAdCodeSharePoolKey() {
        return String.valueOf(adPositionType);
    }

    public String getHighEcpmPoolKey() {
        return String.valueOf(adPositionType);
    }

    /**
     * Picks among the same three sources as selectLoader without removing anything and without
     * checking the config flags. Ties keep the earlier source: with ecpm values of 8, 8 and 8 the
     * high-ecpm loader is returned, because the shared and pool loaders only win when they are
     * strictly higher.
     */
    public AdLoader selectBestLoader(boolean highEcpmAdCache) {
        String positionKey = getEffectivePositionId();
        String highEcpmKey = getHighEcpmPoolKey();
        String shareKey = getAdCodeSharePoolKey();
        AdLoader highestAdLoader = null;
        if (highEcpmAdCache) {
            highestAdLoader = AdCachePool.getLoaderQueue().peekLoader(highEcpmKey);
        }
        AdLoader shareAdLoader = AdCachePool.getRegistry().getWaterfallLoader(shareKey,
                getAdPositionId(), getVAdPosId());
        AdLoader aLoader = AdCachePool.getPool().peekLoader(positionKey);
        if (highestAdLoader == null
                || (shareAdLoader != null && shareAdLoader.getEcpm() > highestAdLoader.getEcpm())) {
            highestAdLoader = shareAdLoader;
        }
        if (aLoader == null
                || (highestAdLoader != null && !(aLoader.getEcpm() > highestAdLoader.getEcpm()))) {
            aLoader = highestAdLoader;
        }
        return aLoader;
    }

    /**
     * Null-tolerant maximum by ecpm that keeps the first loader on a tie.
     */
    private AdLoader pickHigherEcpm(AdLoader loader1, AdLoader loader2) {
        if (loader2 == null) {
            return loader1;
        }
        if (loader1 == null) {
            return loader2;
        }
        if (loader1.getEcpm() >= loader2.getEcpm()) {
            return loader1;
        }
        return loader2;
    }

    /**
     * Restores the worker's cache set into the loader queue in high-ecpm mode, or into the
     * position pool otherwise; creating the cache set here if it does not yet exist.
     */
    public void saveToPool(String key) {
        ICacheOperate operate = getCacheOperate();
        if (isHighEcpmLoad()) {
            AdCachePool.getLoaderQueue().restoreSet(key, operate);
        } else {
            AdCachePool.getPool().restoreSet(key, operate);
        }
    }

    /**
     * Adds bit 16 without resetting the other bits.
     */
    public void setPendingFlag() {
        setLoadMode(16);
    }

    public boolean isPending() {
        return hasLoadMode(16);
    }

    public boolean isHighEcpmLoad() {
        return hasLoadMode(64);
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public boolean isCacheUsed() {
        return cacheUsed;
    }

    /**
     * Order matters: cache-bid gives 3 and high-ecpm gives 4 before anything else is checked. A
     * load that is neither a preload nor a refresh gives 0, a silent one gives 1 and a background
     * one gives 2. For example, silentRefresh (288) gives 1, setPreloadAD (514) gives 2 and
     * preloadAd (2) gives 0.
     */
    private void fillPreloadType(StatisticsAdBean bean, StatsBean statsBean) {
        bean.setMSessionId(statsBean.getMSessionId());
        if (isCacheBidLoad()) {
            bean.setPreloadType(3);
        } else if (isHighEcpmLoad()) {
            bean.setPreloadType(4);
        } else if (!isPreloadMode() && !isRefreshMode()) {
            bean.setPreloadType(0);
        } else if (isSilentMode()) {
            bean.setPreloadType(1);
        } else if (isBackgroundMode()) {
            bean.setPreloadType(2);
        } else {
            bean.setPreloadType(0);
        }
    }

    /**
     * The virtual id wins whenever the config supplied one.
     */
    public String getEffectivePositionId() {
        if (TextUtils.isEmpty(vAdPosId)) {
            return adPositionId;
        }
        return vAdPosId;
    }

    /**
     * In debug mode, appends the line and returns the whole log; otherwise it records nothing and
     * returns a looked-up string.
     */
    public String appendLog(String message) {
        if (!AdSdkInitializer.isDebug()) {
            return StringLookup.get("");
        }
        if (log == null) {
            log = new StringBuilder("");
        }
        log.append(message);
        log.append("\n");
        return log.toString();
    }

    public boolean supportsNativeRender() {
        return getCurrentLoader() != null && getCurrentLoader().isSupportNativeRender();
    }

    /**
     * Builds a new worker for the same request and params without the old listener. The shared
     * params object has its event data reset first, and a destroyed worker's null context is
     * replaced by the application context.
     */
    public static AdWorker recreate(AdWorker worker) {
        Context context = worker.context;
        if (context == null) {
            context = AdSdkInitializer.getApplication();
        }
        AdWorkerParams params = worker.params;
        if (params != null) {
            params.resetEventDataJsonObject();
        }
        return new AdWorker(context, worker.sceneAdRequest, worker.params);
    }

    public String getUnitRequestType(String sessionId) {
        return getOrCreateStats(sessionId).getUnitRequestType();
    }

    /**
     * A null path is ignored and leaves the request's existing path in place.
     */
    public void setAdPath(SceneAdPath path) {
        if (path == null) {
            StringLookup.get("");
            return;
        }
        String pathMessage = StringLookup.get("")
                + path.getActivityEntrance() + StringLookup.get("")
                + path.getActivitySource();
        sceneAdRequest.setAdPath(path);
    }

    public boolean isSilentMode() {
        return hasLoadMode(256);
    }

    public boolean isRetryMode() {
        return hasLoadMode(8);
    }

    public boolean isRefreshMode() {
        return hasLoadMode(32);
    }

    public boolean isBackgroundMode() {
        return hasLoadMode(512);
    }

    /**
     * Checks the same bit 4 as isCacheBidLoad.
     */
    public boolean isLocalCacheOnly() {
        return hasLoadMode(4);
    }

    public boolean isSupplementMode() {
        return hasLoadMode(128);
    }

    public boolean isPrimaryMode() {
        return hasLoadMode(1);
    }

    /**
     * Counts the current group and all its ancestors, starting from the controller's parent group
     * when the current group is a controller; for example, a group with two ancestors gives 3, and
     * no group gives 0.
     */
    public int getLoaderChainSize() {
        AdLoaderStratifyGroup group = stratifyGroup;
        if (group instanceof AdStratifyController) {
            group = ((AdStratifyController) group).getParentWorker();
        }
        int length = 0;
        while (group != null) {
            group = group.getParentGroup();
            length++;
        }
        return length;
    }

    /**
     * False before any group exists.
     */
    public boolean containsLoader(AdLoader adLoader) {
        AdLoaderStratifyGroup group = stratifyGroup;
        if (group != null) {
            return group.isNextToShow(adLoader);
        }
        return false;
    }

    /**
     * Binary text of the mode bits for reports; for example, silentPreload's 258 becomes
     * "100000010".
     */
    public String getStateFlagsBinary() {
        return Integer.toBinaryString(loadMode);
    }

    /**
     * True when there is no group or when every group in the chain has failed; one group that has
     * not failed makes it false.
     */
    public boolean isStratifyComplete() {
        AdLoaderStratifyGroup parent = stratifyGroup;
        if (parent == null) {
            return true;
        }
        do {
            if (!parent.isAllFailed()) {
                return false;
            }
            parent = parent.getParentGroup();
        } while (parent != null);
        return true;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    /**
     * Tells the tracker the current loader finished; if the worker is still marked as loading at
     * that point, a 500 error is reported through the show-failure path.
     */
    @Keep
    public void trackMGet() {
        tracker.recordLoaderFinished(getCurrentLoader());
        if (loading.get()) {
            showAdErrorReport(new ErrorInfo(500, StringLookup.get("")));
        }
    }

    /**
     * Starts request tracking with the scene from params, or null when there are none.
     */
    @Keep
    public void trackMPrepare() {
        AdWorkerParams workerParams = params;
        tracker.startRequest(workerParams != null ? workerParams.getAdScene() : null);
    }

    public IAdListener2 getAdListener() {
        return adListener;
    }

    public AdLoaderStratifyGroup getStratifyGroup() {
        return stratifyGroup;
    }

    /**
     * Called on every load or fail callback: cancels the pending recycle timeout, releases the
     * loading guard and records that a result arrived.
     */
    private void destroyByShowWorker() {
        mainHandler.removeCallbacksAndMessages(null);
        loading.compareAndSet(true, false);
        loadResultReceived = true;
    }

    /**
     * Background preload, bits 512 and 2 (514); reported with preload type 2.
     */
    public void setPreloadAD() {
        resetLoadMode();
        setLoadMode(512);
        setLoadMode(2);
        load();
    }

    /**
     * load() runs this on a background executor, which only posts the handling back to the UI
     * thread.
     */
    private void postHighEcpmResult() {
        ThreadUtils.runInUIThread(() -> handleHighEcpmResult());
    }

    /**
     * Opens a new session whose start time is the high-ecpm load time and feeds the stored config
     * item to a WorkerCallback directly, as success or as a -1 failure; with no item, the listener
     * is failed.
     */
    private void handleHighEcpmResult() {
        if (highEcpmConfigItem != null) {
            String s = StatisticsReporter.newSessionId();
            getOrCreateStats(s).setStartTime(highEcpmLoadTime);
            if (highEcpmConfigItem.isSuccess()) {
                new WorkerCallback(this, s).onPositionLoaded(highEcpmConfigItem);
            } else {
                new WorkerCallback(this, s).onPositionFailed(-1, highEcpmConfigItem.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringLookup.get(""));
            }
        }
    }

    /**
     * Walks the chain and classes each group as low when its position type is below 2 and as high
     * otherwise, stopping once both kinds have been seen. The label chosen depends on whether any
     * high group exists and whether the current group is a controller.
     */
    private void updateStatus(String sessionId) {
        AdLoaderStratifyGroup group = stratifyGroup;
        boolean isController = group instanceof AdStratifyController;
        boolean hasHighType = false;
        boolean hasLowType = false;
        for (; group != null; group = group.getParentGroup()) {
            if (group.getPositionType() < 2) {
                hasLowType = true;
            } else {
                hasHighType = true;
            }
            if (hasLowType && hasHighType) {
                break;
            }
        }
        String unitRequestType = hasHighType
                ? isController ? StringLookup.get("") : StringLookup.get("")
                : isController ? StringLookup.get("") : StringLookup.get("");
        getOrCreateStats(sessionId).setUnitRequestType(unitRequestType);
    }

    /**
     * Order of checks: SDK initialised, not destroyed, global config (refreshed if missing or
     * expired, without waiting), and position not closed. After that, high-ecpm mode branches off,
     * and the remaining modes try their shortcuts before the config request.
     */
    private void load() {
        if (!AdSdkInitializer.isInitialized()) {
            if (adListener != null) {
                adListener.onAdFailed(StringLookup.get(""));
            }
            return;
        }
        if (isDestroyed()) {
            StringLookup.get("");
            return;
        }
        // A missing or expired global config starts at most one refresh, and this load goes on
        // with whatever config is cached.
        boolean hasGlobalConfig = AdConfigManager.getInstance().hasGlobalConfig();
        boolean globalConfigExpired = PositionConfigCache.isGlobalCacheExpired();
        if (!hasGlobalConfig || globalConfigExpired) {
            if (!hasGlobalConfig) {
                StringLookup.get("");
                StringLookup.get("");
            } else {
                StringLookup.get("");
                StringLookup.get("");
            }
            if (!AdConfigManager.getInstance().isRequestingGlobalConfig()) {
                AdConfigManager.getInstance().requestGlobalConfig();
            } else {
                StringLookup.get("");
                StringLookup.get("");
            }
        }
        GlobalConfigBean globalConfig = PositionConfigCache.getGlobalConfig();
        List closePositionList;
        if (globalConfig != null) {
            closePositionList = globalConfig.closePositionList;
        } else {
            closePositionList = null;
        }
        String closeMessage = StringLookup.get("") + GlobalConfigBean.listToString(closePositionList);
        // A position listed as closed in the global config fails at once and makes no request.
        if (closePositionList != null && closePositionList.size() > 0 && closePositionList.contains(adPositionId)) {
            StringLookup.get("");
            StringLookup.get("");
            if (adListener != null) {
                adListener.onAdFailed(StringLookup.get(""));
            }
            return;
        }
        // Tracker state is reset for every load that passes the checks, including high-ecpm loads.
        tracker.reset();
        if (isHighEcpmLoad()) {
            CommonCachedExecutors.getInstance().execute(() -> postHighEcpmResult());
            return;
        }
        loadStartTime = SystemClock.uptimeMillis();
        PositionConfigBean positionConfig = PositionConfigCache.getPositionConfig(adPositionId);
        // Each load gets a new session id, so the stats of earlier loads stay separate.
        String sessionId = StatisticsReporter.newSessionId();
        if (isPrimaryMode()) {
            StatisticsAdBean startBean = new StatisticsAdBean();
            startBean.setAdPosId(adPositionId);
            startBean.setSessionId(sessionId);
            StatisticsReporter.reportAdPosition(startBean);
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                tracker.fillPositionConfig(positionConfig, sessionId);
                poolKey = getEffectivePositionId();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // A true result means the queue took this worker under its virtual id; loading
                    // stops here.
                    if (AdWorkerQueue.getInstance().register(vAdPosId, this)) {
                        String registeredMessage = adPositionId + " " + vAdPosId + StringLookup.get("");
                        return;
                    }
                    String registerMessage = adPositionId + " " + vAdPosId + StringLookup.get("");
                }
            }
            // A primary load already in flight makes this call return without doing anything.
            if (!loading.compareAndSet(false, true)) {
                StringLookup.get("");
                return;
            }
            // An existing group with an unshown loader that has not completely failed is reported
            // as loaded again; the listener's onAdLoaded then clears the loading guard.
            if (!isStratifyComplete()) {
                AdLoader currentLoader = getCurrentLoader();
                if (currentLoader != null && !currentLoader.isHasTransferShow()) {
                    StringLookup.get("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    return;
                }
            }
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                // When a cached loader is used, the position config is still refreshed in the
                // background with no callback, so the next load sees current data.
                AdLoader cachedLoader = selectLoader(positionConfig);
                if (cachedLoader != null) {
                    runLoader(positionConfig, cachedLoader, sessionId);
                    PositionConfigManager.getInstance(context).loadPosition(adProductId, adPositionId, null);
                    return;
                }
            }
        }
        // Retry mode stops here whenever the config is cached, even with no retry loader; without
        // a cached config it falls through to the network request, and onPositionLoaded replays
        // the loader.
        if (isRetryMode() && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            adPositionType = positionConfig.getAdPositionType();
            adPositionTypeName = positionConfig.getAdPositionTypeName();
            poolKey = getEffectivePositionId();
            AdLoader loader = retryLoader;
            if (loader != null) {
                startCachedLoader(positionConfig, loader);
                String retryMessage = adPositionId + " " + vAdPosId + StringLookup.get("");
            }
            return;
        }
        // Supplement mode succeeds without a request when the pool already holds a loader for the
        // effective position id.
        if (isSupplementMode() && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            String positionKey = getEffectivePositionId();
            if (AdCachePool.getPool().peekLoader(positionKey) != null) {
                String cacheMessage = adPositionId + " " + vAdPosId + StringLookup.get("");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                return;
            }
        }
        String requestMessage = StringLookup.get("") + adPositionId + StringLookup.get("");
        // Session start time that WorkerCallback and onLoadFinished measure against.
        getOrCreateStats(sessionId).setStartTime(SystemClock.uptimeMillis());
        // Asks for the position config; the result arrives through a WorkerCallback bound to this
        // session.
        PositionConfigManager.getInstance(context).loadPosition(adProductId, adPositionId, new WorkerCallback(this, sessionId));
    }

    /**
     * Every entry point calls this first, so the modes do not carry over between loads;
     * setPendingFlag is the one caller that only adds a bit.
     */
    private void resetLoadMode() {
        loadMode = 0;
    }

    /**
     * Bits in use: 1 primary, 2 preload, 4 cache-bid, 8 retry, 16 pending, 32 refresh, 64
     * high-ecpm, 128 supplement, 256 silent, 512 background; for example, 256 | 2 gives 258.
     */
    private void setLoadMode(int state) {
        loadMode = state | loadMode;
    }

    /**
     * True only when all bits of the argument are set; for example, 258 & 2 equals 2, so a silent
     * preload counts as a preload.
     */
    private boolean hasLoadMode(int state) {
        return (loadMode & state) == state;
    }
}
