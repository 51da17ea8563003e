/*
 * Drives one ad source's request, show and callback statistics as an abstract link in a chain of
 * loaders owned by an AdLoaderStratifyGroup. load() arms a main-thread timeout of bestWaiting
 * milliseconds, runs a request precheck, initialises the source SDK when it is not ready and hands
 * off to the subclass's loadAfterInit. The inner AdListenerProxy then turns SDK callbacks into
 * statistics, timeout cancellation and notifications to the parent group, while getSucceedLoader
 * walks nextLoader for the first success. A loaded instance can be parked with toCache, which
 * drops its caller references, and revived with toEntity; show() then fills statistics from the
 * worker that owns the ad, calls the subclass doShow on the first show, and lets checkPushCache
 * refill or preload caches. State lives in two bit sets, mode for the cache kind and loadingStatus
 * for bidding progress, plus once-only flags that keep reports from repeating.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.adcore.ad.controller.ObservableRemoveViewHelper;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.loader.manager.CachePoolRemoveOperatorFactory;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.ad.view.NativeInteractionView2;
import com.xm.ark.adcore.ad.view.style.BaseNativeAdRender;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.ParamFormatter;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.adcore.utils.ap.ClickTracker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventDispatcher;
import unnamed.AdRequestReporter;
import unnamed.BidReporter;
import unnamed.StatisticsBeanConverter;
import unnamed.StatisticsReporter;

public abstract class AdLoader extends LifeCycleLoader {

    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    public static final int SCENEAD_AD_NOT_SUPPORT_PRE_LOAD = 508;
    public static final int SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY = 509;
    public static final int GDT_S2S_BIDDING_FAILED = 505;
    public static final int GDT_S2S_GET_TOKEN_FAILED = 504;
    /**
     * FAILED_AD_SOURCE_LOADING_TIMEOUT is what the timeout posted in load() reports;
     * FAILED_DEFAULT is the code loadFailStat and showFailStat fall back to when no numeric code
     * can be parsed from the message; FAILED_AD_HAS_SHOW is sent by show() when this loader cannot
     * show.
     */
    public final static int FAILED_AD_SOURCE_LOADING_TIMEOUT = 500;
    public final static int FAILED_DEFAULT = -500;
    public final static int FAILED_NOT_CONFIGURED_SOURCE_ID = 501;
    public final static int FAILED_NOT_SOURCE_SDK = 502;
    public final static int FAILED_AD_HAS_SHOW = 503;
    public static final int FAIL_ALL_AD_LOAD_FAIL = 509;    //所有广告加载失败
    /**
     * Bit flags OR-ed into loadingStatus. STATUS_NONE is its initial value, so getLoadMode has the
     * lowest bit set unless removeLoadMode clears it; the bidding flags are added by
     * biddingS2SGetPriceSuccess, loadNext and onAdLoaded.
     */
    protected static final int STATUS_NONE = 0x1;
    /**
     * s2s返回价格成功
     */
    protected static final int BIDDING_STATUS_S2S_GET_PRICE_SUCCESS = 0x1 << 1;      // 2
    /**
     * 竞价成功
     */
    protected static final int BIDDING_STATUS_SUCCESS = 0x1 << 2;    // 4
    /**
     * 竞价失败
     */
    protected static final int BIDDING_STATUS_LOSS = 0x1 << 3;      // 8

    /**
     * Set by loadNext and onAdLoaded respectively for S2S bidders; each of those two paths clears
     * the other flag when it sets its own.
     */
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_NO_AD = 0x1 << 4;   //16
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_AD = 0x1 << 5;       //32
    /**
     * Values compared with property from the position config; bidding and multilevel loaders use
     * the price reported by the source instead of the configured eCPM, as getEcpmByProperty shows.
     */
    protected final static int PROPERTY_IS_MULTILEVEL_MODE = 2;
    protected final static int PROPERTY_IS_BIDDING_MODE = 5;
    /**
     * Bits of the mode field. CACHE marks a copy parked by toCache; HIGH_ECPM_POOL_CACHE and
     * AD_CODE_SHARE_POOL_CACHE are made exclusive by their setters, while CACHE and
     * VAD_POS_ID_REQUEST can combine with either.
     */
    private static final int MODE_NORMAL = 0x1;
    private static final int MODE_CACHE = 0x1 << 1;                     //2
    private static final int MODE_HIGH_ECPM_POOL_CACHE = 0x1 << 3;          //8
    private static final int MODE_VAD_POS_ID_REQUEST = 0x1 << 2;                //4，通过虚拟广告位加载
    private static final int MODE_AD_CODE_SHARE_POOL_CACHE = 0x1 << 4;   //16
    /**
     * load() refuses another attempt once tryLoadCount reaches this, so each loader requests its
     * source at most once.
     */
    private static final int ERROR_THRESHOLD = 1;
    protected int adStyle;
    protected String positionId;
    protected final int property;
    protected final int mutedConfig;
    protected String productADId;
    protected int adType;
    protected String portionId;
    protected String portionId2;
    /**
     * Milliseconds the posted timeout waits, in load() and startCountTime, before giving up on
     * this source and moving on through loadNext.
     */
    @Keep
    protected long bestWaiting;
    protected int positionType;
    protected String sceneAdId;
    protected String vAdPosId;
    private final String recordShowCountKey;
    /**
     * Main-looper handler that carries only this loader's timeout runnables, so
     * removeCallbacksAndMessages(null) in resetLoadAdTimeOutHandler cancels exactly those.
     */
    private final Handler timeOutHandler;
    protected boolean enablePutSharePool;
    protected Application application = AdSdkInitializer.getApplication();
    /**
     * Set after the timeout runnable has moved on; from then on loadNext, loadFailStat,
     * showFailStat and the proxy's onAdLoaded and onAdFailed return early, so a late SDK result is
     * not counted a second time.
     */
    protected boolean isTimeOut;
    /**
     * Price the source reported, set through setCurADSourceEcpmPrice; while it is null, getEcpm
     * falls back to thirdEcpm.
     */
    protected Double curADSourceEcpmPrice;
    protected int randomCsjSeqId;
    private int impressionOrder;
    protected String targetCSJPrimeId;
    protected IAdListener adListener;
    private final boolean enableShakeViewNRender;
    protected NativeAd<?> nativeAdData;
    protected SceneAdRequest mSceneAdRequest;
    protected NativeInteractionDialog mNativeInteractionDialog;
    protected boolean loadSucceed;
    protected boolean mHasLoadResult;
    protected long cacheTime;
    private long adLoadedTakeTime;
    private boolean isWriteLog;
    protected boolean hasCallBackADLoadORADFailed;
    protected int loadingStatus = STATUS_NONE;
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;
    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;
    protected boolean mIsClose;
    protected boolean mIsClick;
    /**
     * Guards onAdShowed so impression counting and show statistics happen once per loader.
     */
    protected boolean mIsNotifyShowEvent;
    /**
     * Number of callers currently quoting this cached loader; checkPushCache reloads a shared
     * cache only when it is above 1, and subCacheQuoteCount keeps it from going negative.
     */
    private int cacheQuoteCount;
    private int tryLoadCount = 0;
    protected Context context;
    private int mCurrentIndex;
    private int errorClickRate;
    private int maxCountDownTime;
    protected AdWorkerParams params;
    protected String AD_LOG_TAG = StringLookup.lookup("");
    protected Double thirdEcpm;
    private AdInfo2 mAdInfo;
    private AdSource source;
    /**
     * Per-loader statistics session created in the constructor and stamped on the bean and
     * AdInfo2; separate from sessionId, which a caller sets and which keys the request reports and
     * the worker counters.
     */
    private String mSessionId;
    private String sessionId;
    /**
     * Once-only guards: showFailStat, loadNext and loadFailStat each run their body at most once
     * per loader.
     */
    private boolean hadShowFailStat;
    private boolean hadCallLoadNext;
    private boolean hasCallLoadFailStat;
    private boolean parentHasProcess;
    /**
     * Set on the first show of a loaded loader; a later show() is passed to the parent group for
     * cached copies or answered with FAILED_AD_HAS_SHOW.
     */
    private boolean hasTransferShow;
    protected StatisticsAdBean mStatisticsAdBean;
    /**
     * Configured eCPM scaled by 100000 and sent with every UROI report; for example a configured
     * 1.5 becomes 150000.0.
     */
    private Double mEcpmPrice;
    /**
     * Random id used as the UROI callback id for the request, fill, show and click reports of this
     * loader.
     */
    private String mCsjCallbackId;
    private int weightL;
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;
    private int priorityS;
    private boolean needRecordShowCount;
    /**
     * Starts with no bits set, so isCache and the pool checks are false until toCache or one of
     * the mode setters runs.
     */
    private int mode = 0x0;
    private int cacheExpireTime = 30;
    private long mRequestConfigTimeCost;
    /**
     * Style passed to show(); a value of 0 or more replaces adStyle only for the duration of that
     * call.
     */
    private int mSpecifyAdStyle = -1;
    /**
     * 代表缓存池获取到的AdWorker。
     */
    private AdWorker showCacheAdWorker;
    private AdVersionRegistry.TargetInfo mVersionInfo;
    private AdLoader nextLoader;                        //下一个加载源
    private AdLoader preLoader;                         //前一个加载源

    /**
     * Worker this loader serves, set by setTargetWorker; when showCacheAdWorker is also set,
     * statistics and cache decisions prefer that one.
     */
    @Nullable
    private AdWorker mTargetWorker;

    /**
     * Copies the position config into fields, wraps the listener in AdListenerProxy so it can
     * later be cut off, and builds the StatisticsAdBean and AdInfo2 that all later reports reuse.
     * adSource and adPositionConfigItem are dereferenced at once and must not be null; adParams
     * may be. The overridable getAdSourceType and SDK version getters run here, before subclass
     * fields are initialised, so overrides must not depend on those fields.
     */
    public AdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionConfigItem, IAdListener adListener, AdWorkerParams adParams, String sceneAdId) {
        this.context = context;
        this.source = adSource;
        this.adType = adPositionConfigItem.getAdType();
        this.adListener = new AdListenerProxy(adListener);
        this.params = adParams;
        this.productADId = adPositionConfigItem.getAdProductID();
        this.sceneAdId = sceneAdId;
        this.vAdPosId = adPositionConfigItem.getVAdPosId();
        this.adStyle = adPositionConfigItem.getAdStyle();
        this.errorClickRate = adPositionConfigItem.getErrorClickRate();
        this.maxCountDownTime = adPositionConfigItem.getScreenAdCountDown();
        this.positionId = adPositionConfigItem.getAdId();
        this.bestWaiting = adPositionConfigItem.getBestWaiting();
        this.positionType = adPositionConfigItem.getAdPositionType();
        this.recordShowCountKey = adPositionConfigItem.getRecordShowCountKey();
        this.property = adPositionConfigItem.getProperty();
        this.enablePutSharePool = adPositionConfigItem.isOpenShare();
        // The configured ad id is split into two ids when it holds a separator; otherwise
        // portionId2 is empty.
        String[] portionIds = getConfigAdIds(adPositionConfigItem.getAdId());
        this.portionId = portionIds[0];
        this.portionId2 = portionIds[1];
        this.mRequestConfigTimeCost = 0;
        this.mEcpmPrice = adPositionConfigItem.getThirdEcpm() == null ? 0d : adPositionConfigItem.getThirdEcpm();
        this.mEcpmPrice *= 100000;
        this.mCsjCallbackId = UUID.randomUUID().toString();
        // thirdEcpm prefers the configured third eCPM and uses the reveal eCPM only when the
        // former is 0 or absent.
        this.thirdEcpm = adPositionConfigItem.getThirdEcpm() == null ? 0d : adPositionConfigItem.getThirdEcpm();
        if (thirdEcpm == 0d) {
            thirdEcpm = adPositionConfigItem.getRevealEcpm();
        }
        this.priorityS = adPositionConfigItem.getPriorityS();
        this.weightL = adPositionConfigItem.getWeightL();
        this.timeOutHandler = new Handler(Looper.getMainLooper());
        // Construction fails with NullPointerException when the loader resolves to
        // AdSourceType.OTHER.
        this.assertAdSourceType();
        //创建StatisticsAdBean
        StatisticsAdBean adBean = new StatisticsAdBean();
        adBean.setPositionId(this.productADId);
        adBean.setAdPosId(sceneAdId);
        adBean.setOpenShare(enablePutSharePool);
        adBean.setAdPosDbId(adPositionConfigItem.getCpAdPosId());
        adBean.setvAdPosId(adPositionConfigItem.getVAdPosId());
        adBean.setvAdPosName(adPositionConfigItem.getVadPosName());
        adBean.setAdPosName(adPositionConfigItem.getAdPosName());
        adBean.setAdPositionType(adPositionConfigItem.getAdPositionType());
        adBean.setAdPositionTypeName(adPositionConfigItem.getAdPositionTypeName());
        adBean.setSourceId(adSource.getSourceType());
        adBean.setPlacementId(this.positionId);
        adBean.setMediation(StringLookup.lookup(""));
        adBean.setMediationId(sceneAdId);
        adBean.setPriority(this.priorityS == 0 ? StringLookup.lookup("") : String.valueOf(this.priorityS));
        adBean.setWeight(adPositionConfigItem.getWeightL());
        adBean.setAdType(adType);
        adBean.setAdStyle(this.adStyle > 0 ? String.valueOf(this.adStyle) : "");
        adBean.setAdMode(StringLookup.lookup(TextUtils.equals(adSource.getRealSourceType(), StringLookup.lookup("")) ? "" : ""));
        adBean.setAdEcpm(adPositionConfigItem.getThirdEcpm() == null ? 0d : adPositionConfigItem.getThirdEcpm());
        // Bidding and multilevel loaders start with a reveal eCPM of 0 because their real price
        // only arrives from the source; setCurADSourceEcpmPrice later fills adEcpm.
        if (this.property == PROPERTY_IS_BIDDING_MODE || this.property == PROPERTY_IS_MULTILEVEL_MODE) {
            adBean.setAdEcpmReveal(0d);
        } else {
            adBean.setAdEcpmReveal(thirdEcpm);
        }
        adBean.setStgType(StringLookup.lookup(""));
        adBean.setStgId(adPositionConfigItem.getStgId());
        adBean.setStgName(adPositionConfigItem.getStgName());
        adBean.setCrowdId(adPositionConfigItem.getCrowdId());
        adBean.setAdModule(adPositionConfigItem.getModuleId());
        adBean.setAdModuleName(adPositionConfigItem.getModuleName());
        adBean.setAdStyleName(adPositionConfigItem.getAdTypeName());
        //添加 广告sdk版本号、版本名称
        adBean.setAdSdkVersionCode(getThridPartAdSdkVc());
        adBean.setAdSdkVersionName(getThridPartAdSdkVn());

        adBean.setEcpmLimit(adPositionConfigItem.getEcpmLimit());
        adBean.setShowLimit(adPositionConfigItem.getMaxShowCount());

        if (adParams != null) {
            adBean.setEventDataJsonObject(adParams.getEventDataJsonObject());
        }

        // The same session id goes to the bean and to AdInfo2 so load, show, close and reward
        // reports of one loader can be joined, and onAdShowed caches the bean under it.
        mSessionId = StatisticsReporter.newSessionId();
        adBean.setSourceSessionId(mSessionId);
        mStatisticsAdBean = adBean;
        mAdInfo = new AdInfo2();
        mAdInfo.setSourceType(adSource.getSourceType());
        mAdInfo.setPositionType(positionType);
        mAdInfo.setEcpm(thirdEcpm);
        mAdInfo.setStgId(adPositionConfigItem.getStgId());
        mAdInfo.setSessionId(mSessionId);
        mAdInfo.setPositionId(positionId);
        this.mutedConfig = adPositionConfigItem.getMuted();
        this.enableShakeViewNRender = adPositionConfigItem.isShakeStatus();
    }

    /**
     * Mode helpers work on bits: addMode ORs them in, removeMode clears them with an inverted
     * mask, and hasMode needs every bit of its argument; mode 18 (CACHE plus SHARE) passes
     * hasMode(2) and hasMode(16) but fails hasMode(8).
     */
    private void addMode(int newMode) {
        mode |= (newMode);
    }

    /**
     * The override is asked first, then AdSourceTypeMapping; a null result passes, and only OTHER
     * is rejected.
     */
    private void assertAdSourceType() {
        AdSourceType sourceType = getAdSourceType();
        if (sourceType == null) {
            sourceType = AdSourceTypeMapping.resolveSourceType(this);
        }
        if (sourceType == AdSourceType.OTHER) {
            StringLookup.lookup("");
            throw new NullPointerException(StringLookup.lookup(""));
        }
    }

    /**
     * Initialises the source SDK with the application context when it is not ready. Readiness is
     * tested again inside a lock on the source's type string, so loaders holding that same string
     * object do not both call init.
     */
    private void checkAndInit() {
        Context context = this.context;
        if (context == null) {
            context = AdSdkInitializer.getApplication();
        } else {
            context = context.getApplicationContext();
        }

        if (source != null && !source.isReady()) {
            synchronized (this.source.getSourceType()) {
                if (!source.isReady()) {
                    StringLookup.lookup("");
                    final String string = source.getSourceType() + StringLookup.lookup("");
                    source.init(context, AdSdkInitializer.getSceneParams());
                    StringLookup.lookup("");
                    final String ss = source.getSourceType() + StringLookup.lookup("");
                }
            }
        }
    }

    /**
     * Runs after the first show to decide how the cache that supplied this ad is refilled.
     * High-eCPM pool loaders only ask HighEcpmLoader to refresh poolKey when it is not already
     * queued. Other loaders look at the worker that owns the ad: when the pool holds no loader for
     * its position they may preload the parent group, and the shared-pool or VAD branches may
     * reload a cached group and return. Unless such a branch returns early, the method ends with
     * applyCacheBidding on that worker.
     */
    private void checkPushCache(String poolKey) {

        StringLookup.lookup("");
        if (isHighEcpmPoolCache()) {
            String ss = StringLookup.lookup("") + portionId + StringLookup.lookup("");
            if (!AdCachePool.getLoaderQueue().contains(poolKey)) {
                String log = StringLookup.lookup("") + portionId + StringLookup.lookup("") + poolKey + StringLookup.lookup("");
                HighEcpmLoader.getInstance().refreshPosition(poolKey);
            }

        } else {
            StringLookup.lookup("");
            AdWorker worker = null;
            if (getShowCacheAdWorker() != null) {
                worker = getShowCacheAdWorker();
            } else {
                worker = getTargetWorker();
            }

            if (worker != null) {
                AdLoader adLoader = AdCachePool.getPool().peekLoader(worker.getEffectivePositionId());
                String s = StringLookup.lookup("") + (adLoader != null);
                // No loader is pooled for this position: the parent group is preloaded only when
                // the registry also has no worker for the position and its share key.
                if (adLoader == null) {
                    if (!AdCachePool.getRegistry().hasWorkerFor(worker.getEffectivePositionId(), worker.getAdCodeSharePoolKey())) {
                        StringLookup.lookup("");
                        AdPreloader.getInstance().loadAd(parentAdLoaderStratifyGroup);
                    } else
                        StringLookup.lookup("");

                    // Shared-pool loaders reload only when the share key is no longer cached, the
                    // loader is a cache copy and more than one caller quotes it; cacheQuoteCount 2
                    // reloads and returns, while 1 falls through to applyCacheBidding.
                    if (isAdCodeSharePoolCache()) {
                        StringLookup.lookup("");
                        boolean b = AdCachePool.getRegistry().isCached(worker.getAdCodeSharePoolKey());
                        String s1 = StringLookup.lookup("") + b;
                        if (!b) {
                            String s2 = StringLookup.lookup("") + isCache();
                            if (isCache()) {
                                if (cacheQuoteCount > 1) {
                                    String s3 = StringLookup.lookup("") + positionId
                                            + StringLookup.lookup("") + cacheQuoteCount +
                                            (cacheQuoteCount > 1 ? StringLookup.lookup("") : "");
                                    if (getTargetWorker() != null)
                                        AdPreloader.getInstance().loadCachedAd(getTargetWorker().getStratifyGroup(), false);
                                    else
                                        AdPreloader.getInstance().loadCachedAd(parentAdLoaderStratifyGroup, false);
                                    return;
                                } else {
                                    String ss1 = StringLookup.lookup("") + portionId + StringLookup.lookup("");
                                }
                            } else {
                                String ss1 = StringLookup.lookup("") + cacheQuoteCount;
                            }
                        } else {
                            StringLookup.lookup("");
                        }

                    } else if (isVADPosIdRequest()) {
                        String ssss = StringLookup.lookup("") + portionId + StringLookup.lookup("");

                        // On this path a VAD-requested loader reloads the parent group's cache and
                        // returns before applyCacheBidding.
                        AdPreloader.getInstance().loadCachedAd(parentAdLoaderStratifyGroup, false);
                        return;
                    }
                } else
                    StringLookup.lookup("");
            }

            if (worker != null) {
                StringLookup.lookup("");
                AdPreloader.getInstance().applyCacheBidding(worker);
            }
        }
    }

    /**
     * Reports a video event of the given type with getTransparentStatistics attached; it does
     * nothing without a source, and exceptions are printed and dropped so statistics do not break
     * the calling callback.
     */
    private void doVideoAdStatistics(String type) {
        if (getSource() != null) {
            try {
                Map<String, Object> parameter = new HashMap<>();
                parameter.put(StringLookup.lookup(""), type);
                if (getTransparentStatistics() != null) {
                    parameter.putAll(getTransparentStatistics());
                }
                StatsReporter.getInstance(application).reportAdEvent(sceneAdId, getSource().getSourceType(), positionId, adStyle, parameter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rewrites the statistics bean to describe the worker that actually owns the ad, preferring
     * showCacheAdWorker over mTargetWorker, and adopts that worker's params. When the worker's
     * position has a cached config it copies the position names and ids, keeps the original
     * position as the fill position and derives fillType. It runs before a show and before a load
     * failure is reported, and it may change adStyle when the cache worker's config carries a
     * style.
     */
    private void fillRealStatistics() {
        String posId = null, queueId = null;
        AdWorker worker = getShowCacheAdWorker();
        if (worker != null) {
            if (worker.getParams() != null) {
                this.params = worker.getParams();
                mStatisticsAdBean.setEventDataJsonObject(this.params.getEventDataJsonObject());
            }
            queueId = worker.getVAdPosId();
            posId = worker.getAdPositionId();
            mStatisticsAdBean.setLoadMode(worker.getStateFlagsBinary());
        } else {
            worker = getTargetWorker();
            if (worker != null) {
                queueId = worker.getVAdPosId();
                posId = worker.getAdPositionId();
                if (worker.getParams() != null) {
                    this.params = worker.getParams();
                    mStatisticsAdBean.setEventDataJsonObject(this.params.getEventDataJsonObject());
                }
            }
        }

        String str1 = StringLookup.lookup("") + mStatisticsAdBean.getReqSessionId();
        String originPosId = mStatisticsAdBean.getAdPosId();

        // posId is null when neither worker is set, and that null is still written as the bean's
        // position id.
        PositionConfigBean configBean = PositionConfigCache.getPositionConfig(posId);
        mStatisticsAdBean.setAdPosId(posId);
        if (configBean != null) {
            mStatisticsAdBean.setAdPosName(configBean.getAdPosName());
            mStatisticsAdBean.setvAdPosId(configBean.getVAdPosId());
            mStatisticsAdBean.setAdPosDbId(configBean.getCpAdPosId());
            mStatisticsAdBean.setvAdPosName(configBean.getVadPosName());
            mStatisticsAdBean.setFillAdpos(originPosId);

            //设置填充类型
            if (isAdCodeSharePoolCache()) {
                int fillType;
                // Shared pool: 0 when the ad serves the position it was requested for, 1 when it
                // came through the same virtual position queue, 2 otherwise; sceneAdId "A" with
                // posId "B" and equal vAdPosId and queueId gives 1.
                if (sceneAdId.equals(posId)) {
                    fillType = 0;
                } else if (vAdPosId != null
                        && vAdPosId.equals(queueId)) {
                    fillType = 1;
                } else {
                    fillType = 2;
                }
                mStatisticsAdBean.setFillType(fillType);
            } else if (isHighEcpmPoolCache()) {
                // High-eCPM pool fills are 3; other fills are 1 when a virtual position is set and
                // the position differs, else 0.
                mStatisticsAdBean.setFillType(3);
            } else if (vAdPosId != null
                    && !sceneAdId.equals(posId)) {
                mStatisticsAdBean.setFillType(1);
            } else {
                mStatisticsAdBean.setFillType(0);
            }
        }
        fixCacheAdStyle();
    }

    /**
     * For an ad taken from a cache worker, adopts the style of the first ad config, or of the
     * first bid config when there are no ad configs, of that worker's position. Only a positive
     * style replaces adStyle and the bean's style; otherwise adStyle stays as it is.
     */
    private void fixCacheAdStyle() {
        AdWorker worker = getShowCacheAdWorker();
        String cacheAdPosId = "";
        PositionConfigBean cacheAdPosConfig = null;
        int cacheAdStyle = -1;
        if (worker != null) {
            cacheAdPosId = worker.getAdPositionId();
            cacheAdPosConfig = PositionConfigCache.getPositionConfig(cacheAdPosId);
            if (cacheAdPosConfig != null) {
                if (cacheAdPosConfig.getAdConfig() != null && cacheAdPosConfig.getAdConfig().size() > 0) {
                    cacheAdStyle = cacheAdPosConfig.getAdConfig().get(0).getAdStyle();
                } else if (cacheAdPosConfig.getBidConfigs() != null && cacheAdPosConfig.getBidConfigs().size() > 0) {
                    cacheAdStyle = cacheAdPosConfig.getBidConfigs().get(0).getAdStyle();
                }

            }
        }

        if (cacheAdStyle > 0) {
            String str = StringLookup.lookup("") + positionId + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + adStyle +
                    StringLookup.lookup("")
                    + cacheAdPosId + StringLookup.lookup("") + cacheAdStyle;

            mStatisticsAdBean.setAdStyle(String.valueOf(cacheAdStyle));
            adStyle = cacheAdStyle;
        }
    }

    /**
     * Same resolution order as assertAdSourceType but without the check, so the result can be
     * null.
     */
    private AdSourceType getAdSourceTypeSafe() {
        AdSourceType retval = getAdSourceType();
        if (retval == null) {
            retval = AdSourceTypeMapping.resolveSourceType(this);
        }
        return retval;
    }

    private boolean hasMode(int testMode) {
        return (mode & testMode) == testMode;
    }

    /**
     * 将广告素材相关信息合并到统计数据中。
     */
    private void mergeAdInfoStatistcs() {
        // Only the first image URL is recorded; without native material the bean keeps its earlier
        // values.
        if (nativeAdData == null) {
            return;
        }
        mStatisticsAdBean.setAdvertiser(nativeAdData.getSource());
        mStatisticsAdBean.setAdTitle(nativeAdData.getTitle());
        mStatisticsAdBean.setAdDesc(nativeAdData.getDescription());
        mStatisticsAdBean.setAdIcon(nativeAdData.getIconUrl());
        List<String> imgUrls = nativeAdData.getImageUrlList();
        if (imgUrls != null && imgUrls.size() > 0) {
            mStatisticsAdBean.setAdImage(imgUrls.get(0));
        }
    }

    /**
     * IAdListener2 listeners receive the error details, plain listeners the no-argument callback;
     * nothing is sent once adListener is null, as after toCache.
     */
    private void onAdShowFailed(ErrorInfo errorInfo) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    private void removeMode(int checkedMode) {
        mode = mode & ~checkedMode;
    }

    /**
     * Marks a cached copy: NORMAL is cleared and CACHE set, which makes load() fail over at once
     * and lets show() pass repeat shows to the parent group.
     */
    private void setIsCache() {
        this.removeMode(MODE_NORMAL);
        this.addMode(MODE_CACHE);
    }

    public void addCacheQuoteCount() {
        this.cacheQuoteCount++;
    }

    /**
     * loadingStatus helpers mirror the mode helpers; hasLoadMode needs all bits of its argument.
     */
    protected void addLoadMode(int loadMode) {
        this.loadingStatus |= loadMode;
    }

    /**
     * Reports a client-side bidding loss through trackC2SBidResult, sending loseAdLoader's eCPM as
     * the comparison price.
     */
    protected void biddingECPMLoss(AdLoader loseAdLoader) {
        String str = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + getEcpmByProperty() + StringLookup.lookup("")
                + loseAdLoader.getSource().getSourceType() + StringLookup.lookup("") + loseAdLoader.getPositionId() + StringLookup.lookup("") + loseAdLoader.getEcpmByProperty();
        trackC2SBidResult(false, loseAdLoader);
    }

    /**
     * Reports a client-side bidding win; loseAdLoader may be null, in which case the comparison
     * price sent is 0.
     */
    protected void biddingECPMWin(AdLoader loseAdLoader) {
        if (loseAdLoader != null) {
            String str = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + getEcpmByProperty() + StringLookup.lookup("")
                    + loseAdLoader.getSource().getSourceType() + StringLookup.lookup("") + loseAdLoader.getPositionId() + StringLookup.lookup("") + loseAdLoader.getEcpmByProperty();
        } else {
            String str = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + getEcpmByProperty() + StringLookup.lookup("");
        }
        trackC2SBidResult(true, loseAdLoader);   //赢
    }

    /**
     * Records that the S2S price arrived and lets an AdStratifyController parent act on it through
     * markAndHandle; other group types only see the flag.
     */
    protected void biddingS2SGetPriceSuccess() {
        this.addLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
        this.biddingS2sGetPriceSucceed = true;
        AdLoaderStratifyGroup group = this.getParentAdLoaderStratifyGroup();
        if (group instanceof AdStratifyController) {
            AdStratifyController groupPointer = (AdStratifyController) group;
            groupPointer.markAndHandle(this);
        }
    }

    protected void debugToast(String txt) {
        if (AdSdkInitializer.isDebug()) {
            Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases this loader for good: dismisses any interaction dialog, ignoring dismissal errors,
     * cuts the listener link at the proxy and at the native ad, clears context and params and
     * removes the observer. It also destroys nextLoader, so destroying the head of a chain tears
     * down every loader after it.
     */
    public void destroy() {
        String str1 = toString() + StringLookup.lookup("") + portionId + StringLookup.lookup("");
        try {
            if (mNativeInteractionDialog != null) {
                String ss1 = StringLookup.lookup("") + portionId + StringLookup.lookup("");
                mNativeInteractionDialog.dismiss();
            }
        } catch (Exception ignored) {

        }

        context = null;
        if (adListener instanceof AdListenerProxy) {
            ((AdListenerProxy) adListener).wrappedListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
        if (nextLoader != null) {
            nextLoader.destroy();
        }
        params = null;
        removeObserver();
    }

    /**
     * Only detaches listeners so no further callbacks reach the caller; unlike destroy, context,
     * params and the chain are kept.
     */
    public void disconnect() {
        if (adListener instanceof AdListenerProxy) {
            ((AdListenerProxy) adListener).wrappedListener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
    }

    protected void doAdClickStatistics(SceneAdRequest adRequest) {
        doAdClickStatistics(adRequest, positionId, getSource().getSourceType());
    }

    /**
     * Reports a successful request with code 200 and a UROI fill event; skipped when there is no
     * source.
     */
    protected void doAdLoadStatistics() {
        if (getSource() != null) {
            StatisticsReporter.reportAdRequestResult(mStatisticsAdBean, 200, "");

            StatsReporter.getInstance(application).reportUroiAd(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_fill, getSource().getSourceType(), mEcpmPrice, null);
        }
    }

    protected void doAdShowStatistics(SceneAdRequest adRequest) {
        doAdShowStatistics(adRequest, positionId, getSource().getSourceType());
    }

    /**
     * Refreshes the reused AdInfo2 before returning it: the source price replaces the configured
     * eCPM once known, and source type and app package are read at call time.
     */
    public AdInfo2 getAdInfo() {
        if (curADSourceEcpmPrice != null) {
            mAdInfo.setEcpm(curADSourceEcpmPrice);
        }
        mAdInfo.setAdSourceType(getAdSourceTypeSafe());
        StatisticsAdBean bean = getStatisticsAdBean();
        mAdInfo.setAppPackageName(bean.getAdAppPackageName());
        return mAdInfo;
    }

    public String getAdPosId() {
        return vAdPosId;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * Returns the pieces of code split on a looked-up separator when there are at least two,
     * otherwise code itself with an empty second id; the result has at least two elements, which
     * the constructor relies on.
     */
    protected String[] getConfigAdIds(String code) {
        if (!TextUtils.isEmpty(code) && code.contains(StringLookup.lookup(""))) {
            String[] tempArray = code.split(StringLookup.lookup(""));
            if (tempArray.length > 1) {
                return tempArray;
            }
        }

        return new String[]{code, ""};
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Prefers the price reported by the source, then the configured thirdEcpm, and 0 when both are
     * null.
     */
    public double getEcpm() {
        if (curADSourceEcpmPrice == null) {
            return thirdEcpm == null ? 0 : thirdEcpm;
        }
        return curADSourceEcpmPrice;
    }

    /**
     * 竞价和多层轮巡模式按照广告源返回的价格(curADSourceEcpmPrice)，其他按照配置中心的值(thirdEcpm)
     */
    public double getEcpmByProperty() {
        // Unlike getEcpm, bidding and multilevel loaders do not fall back to the configured value
        // and read 0 until a source price is set.
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
        }
        return thirdEcpm == null ? 0 : thirdEcpm;
    }

    protected int getErrorClickRate() {
        return errorClickRate;
    }

    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> map = new HashMap<>();

        if (nativeAdData != null) {
            map.put(StringLookup.lookup(""), nativeAdData.isIsApp());
            map.put(StringLookup.lookup(""), nativeAdData.getTitle());
        }
        map.put(StringLookup.lookup(""),
                StringLookup.lookup(""));

        return map;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    /**
     * The index used for ordering is the configured weight.
     */
    public int getIndex() {
        return getWeightL();
    }

    /**
     * Binary text of loadingStatus; STATUS_NONE plus S2S price success plus loaded ad, 1 | 2 | 32
     * = 35, gives "100011".
     */
    protected String getLoadMode() {
        return Integer.toBinaryString(loadingStatus);
    }

    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public int getPriorityS() {
        return priorityS;
    }


    public String getRecordShowCountKey() {
        return recordShowCountKey;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    public String getSessionId() {
        return sessionId;
    }

    public AdWorker getShowCacheAdWorker() {
        return showCacheAdWorker;
    }

    public AdSource getSource() {
        return source;
    }

    protected IAdListener getSourceListener() {
        if (adListener != null && adListener instanceof AdListenerProxy) {
            return ((AdListenerProxy) adListener).getSourceListener();
        }
        return null;
    }

    public String getSourceSessionId() {
        return mSessionId;
    }

    @Keep
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    /**
     * Walks nextLoader recursively and returns the first loader whose load succeeded, or null at
     * the end of the chain.
     */
    public AdLoader getSucceedLoader() {
        if (loadSucceed) {
            return this;
        }
        if (nextLoader != null) {
            return nextLoader.getSucceedLoader();
        } else {
            return null;
        }
    }

    public AdLoader getSucceedLoaderConsiderS2S() {
        if (loadSucceed) {
            return this;
        }
        // An S2S bidder also counts once its price is in and no no-ad result was recorded, even
        // before its material has loaded. The base isBiddingModeS2s returns false, so only
        // subclasses overriding it reach this branch.
        if (isBiddingMode() && isBiddingModeS2s() && isBiddingStatusS2sGetPriceSuccess() && !isBiddingStatusS2sHasLoadNoAd()) {
            return this;
        }
        if (nextLoader != null) {
            return nextLoader.getSucceedLoaderConsiderS2S();
        } else {
            return null;
        }
    }

    public AdWorker getTargetWorker() {
        return mTargetWorker;
    }

    /**
     * Version code of the third-party SDK: the source's own value when positive, else the target
     * info from AdVersionRegistry, loaded once and shared with getThridPartAdSdkVn, else 0.
     */
    protected int getThridPartAdSdkVc() {
        int vc = source.getVersionCode();
        if (vc > 0) {
            return vc;
        }

        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.loadTargetInfo(source.getSourceType());
        }

        if (mVersionInfo != null) {
            return mVersionInfo.getTargetCode();
        }

        return 0;
    }

    /**
     * Same fallback order as the code getter, triggered by an empty source name, with a looked-up
     * string as the last resort.
     */
    protected String getThridPartAdSdkVn() {
        String vn = source.getVersionName();
        if (!TextUtils.isEmpty(vn)) {
            return vn;
        }

        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.loadTargetInfo(source.getSourceType());
        }

        if (mVersionInfo != null) {
            return mVersionInfo.getTargetName();
        }

        return StringLookup.lookup("");
    }

    /**
     * Extra fields for scene-ad reports: SDK version, the 1-based position in the group
     * (mCurrentIndex + 1), the source price or else the configured eCPM, this loader's session,
     * the position type and, when resolved, the source type.
     */
    protected Map<String, Object> getTransparentStatistics() {
        Map<String, Object> map = new HashMap<>();

        map.put(StringLookup.lookup(""), getThridPartAdSdkVn());
        map.put(StringLookup.lookup(""), getThridPartAdSdkVc());
        map.put(StringLookup.lookup(""), mCurrentIndex + 1);
        if (curADSourceEcpmPrice != null) {
            map.put(StringLookup.lookup(""), curADSourceEcpmPrice);
        } else if (thirdEcpm != null) {
            map.put(StringLookup.lookup(""), thirdEcpm);
        }
        map.put(StringLookup.lookup(""), mSessionId);
        map.put(StringLookup.lookup(""), mStatisticsAdBean.getAdPositionType());


        AdSourceType adSourceType = getAdSourceTypeSafe();
        if (adSourceType != null) {
            map.put(StringLookup.lookup(""), adSourceType.getType());
        }

        return map;
    }

    public int getWeightL() {
        return weightL;
    }

    protected boolean hasLoadMode(int loadMode) {
        return (this.loadingStatus & loadMode) == loadMode;
    }

    public boolean isAdCodeSharePoolCache() {
        return hasMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public boolean isBiddingMode() {
        return property == PROPERTY_IS_BIDDING_MODE;
    }

    /**
     * Base loaders are not S2S bidders; subclasses override this to switch on the S2S paths in
     * loadNext, onAdLoaded, loadFailStat, getSucceedLoaderConsiderS2S and trackC2SBidResult.
     */
    protected boolean isBiddingModeS2s() {
        return false;
    }

    protected boolean isBiddingStatusLoss() {
        return hasLoadMode(BIDDING_STATUS_LOSS);
    }

    protected boolean isBiddingStatusS2sGetPriceSuccess() {
        return hasLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
    }

    protected boolean isBiddingStatusS2sHasLoadAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
    }

    protected boolean isBiddingStatusS2sHasLoadNoAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
    }

    protected boolean isBiddingStatusSuccess() {
        return hasLoadMode(BIDDING_STATUS_SUCCESS);
    }

    public boolean isCache() {
        return hasMode(MODE_CACHE);
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isHighEcpmPoolCache() {
        return hasMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public boolean isMultilevelMode() {
        return property == PROPERTY_IS_MULTILEVEL_MODE;
    }

    /**
     * True for any of the three cache kinds.
     */
    protected boolean isOneOfCacheAd() {
        return isCache() || isHighEcpmPoolCache() || isAdCodeSharePoolCache();
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public boolean isShow() {
        return false;
    }

    public boolean isSupportCache() {
        return true;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportNativeRender() {
        return nativeAdData != null;
    }

    /**
     * Preloading is allowed exactly when caching is; subclasses change it by overriding
     * isSupportCache or this method.
     */
    public boolean isSupportPreLoad() {
        if (!isSupportCache()) {
            return false;
        }
        return true;
    }

    public boolean isVADPosIdRequest() {
        return hasMode(MODE_VAD_POS_ID_REQUEST);
    }

    /**
     * Reads the raw getAdSourceType override rather than the AdSourceTypeMapping fallback, so a
     * loader without an override is not treated as video here.
     */
    protected boolean isVideo() {
        return getAdSourceType() == AdSourceType.REWARD_VIDEO || getAdSourceType() == AdSourceType.FULL_VIDEO;
    }

    /**
     * Starts one request for this source. Cached copies and loaders that already tried once fail
     * over straight away. Otherwise a timeout is armed first, the precheck may reject the request,
     * the SDK is initialised when needed and loadAfterInit performs the subclass request; the
     * attempt counter is raised last.
     */
    public void load() {
        String str = toString()
                + StringLookup.lookup("") + productADId + StringLookup.lookup("")
                + sceneAdId + StringLookup.lookup("") + positionId;

        if (isCache()) {

            loadNext();
            loadFailStat(StringLookup.lookup(""));
            return;
        }


        if (tryLoadCount >= ERROR_THRESHOLD) {
            loadNext();
            loadFailStat(StringLookup.lookup(""));
            return;
        }

        // Timeout path: report code 500, pass to the next loader and record the failure, and only
        // then set isTimeOut, because loadNext and loadFailStat return early once it is true. With
        // bestWaiting 3000 this fires three seconds later unless a result cleared the handler.
        timeOutHandler.postDelayed(() -> {
            //超时，开始下一个。
            AdRequestReporter.reportResult(sessionId, positionId, source.getSourceType(), FAILED_AD_SOURCE_LOADING_TIMEOUT, StringLookup.lookup(""));

            loadNext();
            loadFailStat(StringLookup.lookup(""));

            isTimeOut = true;
        }, bestWaiting);

        // The request start time is taken after arming the timeout; finish times are stamped on
        // success, on failure and on precheck rejection.
        mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());

        //广告请求前置检查
        int code = AdRequestReporter.checkRequest(
                positionId, source.getSourceType(), mStatisticsAdBean.getCrowdId(), property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE,
                mStatisticsAdBean.getAdEcpm() == 0d);

        // A non-zero precheck code ends the attempt: loadNext also removes the timeout armed
        // above, and tryLoadCount is not raised.
        if (code != 0) {           //检查失败

            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            StatisticsReporter.reportAdRequestCode(mStatisticsAdBean, code);
            loadNext();
            return;
        }

        checkAndInit();

        // Subclass request; its results come back through the adListener proxy, whose onAdLoaded
        // and onAdFailed cancel the timeout.
        loadAfterInit();

        AdRequestReporter.reportStart(sessionId, positionId, source.getSourceType());


        if (source != null) {
            StatsReporter.getInstance(application).reportUroiAd(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_request, source.getSourceType(), mEcpmPrice, null);
        }

        // Raised only after a request was actually made, so a rejected precheck does not use up
        // the single attempt.
        tryLoadCount++;
    }

    protected abstract void loadAfterInit();

    /**
     * Reports a load failure once per loader and not after a timeout. A numeric code is taken from
     * the separated pieces of msg; if there is none or parsing throws, the code stays
     * FAILED_DEFAULT (-500). Statistics are filled from the real worker and stamped with finish
     * times before both StatisticsReporter and AdRequestReporter receive the result.
     */
    protected void loadFailStat(String msg) {
        String str = getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + msg;

        if (!isTimeOut && !hasCallLoadFailStat) {
            hasCallLoadFailStat = true;
            if (getSource() != null) {
                int code = FAILED_DEFAULT;
                if (!TextUtils.isEmpty(msg)) {
                    boolean tryToFindCode = msg.startsWith(StringLookup.lookup(""));
                    if (tryToFindCode || msg.indexOf(StringLookup.lookup("")) > 0) {
                        String[] codeArray = msg.split(StringLookup.lookup(""));
                        try {
                            if (tryToFindCode) {
                                code = Integer.valueOf(StringLookup.lookup("") + codeArray[1]);
                            } else {
                                code = Integer.valueOf(codeArray[0]);
                            }

                        } catch (Exception ignored) {

                        }
                        // The message reported is the piece after the last separator, or empty
                        // when the split yields a single piece.
                        if (codeArray.length > 1) {
                            msg = codeArray[codeArray.length - 1];
                        } else {
                            msg = "";
                        }
                    }
                } else {
                    msg = "";
                }

                fillRealStatistics();

                long startTime = SystemClock.uptimeMillis();
                mStatisticsAdBean.setFinishRequestTime(startTime);

                // For S2S bidders a price time that was never set is given the finish time, so the
                // report carries no zero timestamp.
                if (isBiddingMode() && isBiddingModeS2s() && mStatisticsAdBean.getS2sRequestPriceTime() <= 0) {
                    mStatisticsAdBean.setS2sRequestPriceTime(startTime);
                }

                mStatisticsAdBean.setS2sRequestMaterialTime(startTime);
                StatisticsReporter.reportAdRequestResult(mStatisticsAdBean, code, msg);

                AdRequestReporter.reportResult(sessionId, positionId, getSource().getSourceType(), code, msg);
            }
        }
    }

    /**
     * Joins code and message with a looked-up separator and hands the text to the one-argument
     * overload, which parses them apart.
     */
    protected void loadFailStat(int code, String msg) {
        loadFailStat(code + StringLookup.lookup("") + msg);
    }

    /**
     * Hands control to the parent group after this loader failed or gave up. It runs once and not
     * after a timeout, records that a result exists, marks S2S bidders as having no ad, and
     * cancels the timeout before the parent's postLoadFailed moves to the next source.
     */
    protected void loadNext() {

        if (!isTimeOut && !hadCallLoadNext) {
            hadCallLoadNext = true;
            mHasLoadResult = true;
            if (isBiddingMode() && isBiddingModeS2s()
                    ) {
                addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
                removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
                biddingS2sHadLoadGetNoAD = true;
                biddingS2sHadLoadGetNoAD();
            }
            resetLoadAdTimeOutHandler();
            //回调下一个
            if (parentAdLoaderStratifyGroup != null) {
                StringLookup.lookup("");
                parentAdLoaderStratifyGroup.postLoadFailed(this);
            }
        }
    }

    protected String makeRewardCallbackExtraData() {

        ParamFormatter paramFormatter = AdSdkInitializer.getSceneParams().getExtraRewardParamCreator();

        // A host-supplied formatter wins when it returns non-empty text; otherwise a JSON payload
        // with device ids, eCPM, position and both session ids is built.
        if (paramFormatter != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringLookup.lookup(""), source.getSourceType());
            params.put(StringLookup.lookup(""), sceneAdId);
            params.put(StringLookup.lookup(""), positionId);
            params.put(StringLookup.lookup(""),
                    String.valueOf(getEcpm()));
            params.put(StringLookup.lookup(""), mSessionId);

            String ss = paramFormatter.format(params);
            if (!TextUtils.isEmpty(ss)) {
                StringLookup.lookup("");
                final String dsss = StringLookup.lookup("") + ss;
                return ss;
            }
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.lookup(""), Machine.getAndroidId(application));
            jsonObject.put(StringLookup.lookup(""), AdSdkInitializer.getMdidInfo().getCdid());
            jsonObject.put(StringLookup.lookup(""), getEcpm());
            jsonObject.put(StringLookup.lookup(""), positionId);
            jsonObject.put(StringLookup.lookup(""), positionType);
            jsonObject.put(StringLookup.lookup(""), mSessionId);
            jsonObject.put(StringLookup.lookup(""), mStatisticsAdBean.getSessionId());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only reached when building the JSON throws.
        return StringLookup.lookup("");

    }

    /**
     * 激励视频回调时传递的UserId，由系统自动构建
     */
    protected String makeRewardCallbackUserid() {
        // Joins the product id and the Android id through a looked-up format string.
        return String.format(StringLookup.lookup(""), AdSdkInitializer.getPrdid(), Machine.getAndroidId(application));
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    /**
     * Hook run by the proxy's onAdFailed before the caller is told; the base only builds a log
     * string.
     */
    protected void onLoadAdFailed(String message) {
        String str = AdLoader.class.getSimpleName() + StringLookup.lookup("") + productADId + StringLookup.lookup("")
                + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("") + message;
    }

    protected void removeLoadMode(int loadMode) {
        this.loadingStatus &= (~loadMode);
    }

    /**
     * Builds an interaction view for nativeAdData whose close, show and video-finish events go to
     * adListener, and lets subclasses wrap its render through wrapperRender. The view is
     * initialised in every case but shown in a NativeInteractionDialog only when activity is
     * non-null; destroy dismisses that dialog.
     */
    protected void renderNativeInteraction(Activity activity) {
        NativeInteractionView2 interactionView = new NativeInteractionView2(application, adStyle, params, nativeAdData, new DefaultAdListener() {
            @Override
            public void onAdClosed() {

                // Closing the ad also dismisses the dialog that hosts it.
                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }

                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdShowed() {

                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoFinish() {

                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }) {
            @Override
            protected IInteractionAdRender wrapRender(IInteractionAdRender interactionRender) {
                interactionRender = AdLoader.this.wrapperRender(interactionRender);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return interactionRender;
            }
        };

        interactionView.setErrorClickRate(errorClickRate);
        interactionView.setTotalCountdownTime(maxCountDownTime);
        interactionView.initView();


        if (activity != null) {
            mNativeInteractionDialog = new NativeInteractionDialog(activity);

            mNativeInteractionDialog.setContentView(interactionView);
            mNativeInteractionDialog.show();
        }
    }

    /**
     * Renders with the application as context.
     */
    protected void renderNativeView() {
        renderNativeView((Activity) null);
    }

    /**
     * 渲染素材信息到params的容器中。
     * activity为空时，使用application作为上下文。
     */
    protected void renderNativeView(Activity activity) {
        ContextWrapper wrapper = activity;
        // Without params there is no container to render into, so nothing happens.
        if (params == null) {
            return;
        }
        if (activity == null) {
            wrapper = application;
        }

        ViewGroup bannerContainer = params.getBannerContainer();

        if (bannerContainer != null) {
            INativeAdRender render = null;
            // A custom render factory in params takes precedence; the built-in factory is used
            // when it is absent or returns null.
            if (params.getCusStyleRenderFactory() != null) {
                render = params.getCusStyleRenderFactory().getNativeAdRender(adStyle, wrapper, bannerContainer, nativeAdData);
            }
            if (render == null) {
                render = NativeAdLayFactory.getNativeAdRender(adStyle, wrapper, bannerContainer, nativeAdData);
            }
            // Only BaseNativeAdRender instances receive the style and shake setting.
            if (render instanceof BaseNativeAdRender) {
                ((BaseNativeAdRender) render).setAdStyle(adStyle);

                ((BaseNativeAdRender) render).setShakeEnable(enableShakeViewNRender);
            }


            render = wrapperRender(render);

            render.setEnableDownloadGuide(false);
            //是否包裹高度属性
            render.setWrapHeight(isWrapHeight());
            //是否跑马灯
            render.setDisplayMarquee(params.isDisPlayMarquee());
            int width = bannerContainer.getWidth();
            ViewGroup adContainer = render.getAdContainer();
            ViewGroup bannerView = render.getBannerContainer();
            // When the container is already laid out, the ad and banner views take its width at
            // once; an unmeasured container with width 0 leaves them to normal layout.
            if (width > 0) {
                adContainer.setLeft(0);
                adContainer.setRight(width);
                bannerView.setLeft(0);
                bannerView.setRight(width);
            }
            // A render can hand back a view still attached elsewhere; it is detached first because
            // Android refuses to add a view that already has a parent.
            if (adContainer.getParent() != null) {
                 String szKey = adContainer + StringLookup.lookup("");
                if (adContainer.getParent() instanceof ViewGroup) {
                     szKey = adContainer + StringLookup.lookup("");
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                }
            }

            bannerContainer.addView(adContainer);
            render.setNativeDate(nativeAdData);
            render.setDisplayMarquee(params.isDisPlayMarquee());
            render.getAdContainer().setClickable(true);

            //视图移除时解绑广告
            ObservableRemoveViewHelper.setRemoveListener(bannerContainer, adContainer, () -> {
                // When the ad view leaves the container, the native ad's view registration is
                // undone.
                nativeAdData.unRegisterView();
            });
        }
    }

    /**
     * Cancels every pending runnable on this loader's own handler, which only ever holds timeouts.
     */
    protected void resetLoadAdTimeOutHandler() {
        timeOutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The two pool kinds replace each other: setting one clears the other's bit.
     */
    public void setAdCodeSharePoolCache() {
        this.removeMode(MODE_HIGH_ECPM_POOL_CACHE);
        this.addMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public void setAdWorkerParams(AdWorkerParams params) {
        this.params = params;
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    public void setCacheExpireTime(int time) {
        cacheExpireTime = time;
    }

    public void setCacheTime(long time) {
        cacheTime = time;
    }

    /**
     * A non-null price also becomes the bean's eCPM and zeroes its reveal eCPM; null only clears
     * the field, so getEcpm falls back to thirdEcpm.
     */
    protected void setCurADSourceEcpmPrice(Double price) {
        this.curADSourceEcpmPrice = price;
        if (this.mStatisticsAdBean != null && price != null) {
            this.mStatisticsAdBean.setAdEcpm(price);
            this.mStatisticsAdBean.setAdEcpmReveal(0d);
        }
    }

    public void setCurrentIndex(int currentIndex) {
        this.mCurrentIndex = currentIndex;
    }

    public void setHighEcpmPoolCache() {
        this.removeMode(MODE_AD_CODE_SHARE_POOL_CACHE);
        this.addMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    /**
     * 广告ID对应的限制检查项目申请
     *
     * @param config
     */
    public void setLimitConfig(PositionConfigBean config) {
        StatisticsReporter.applyLimitConfig(mStatisticsAdBean, config);
        // config must not be null; its cache flag is recorded as use of the local strategy.
        mStatisticsAdBean.setUseLocalStg(config.isCache());
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /**
     * group must not be null here, since the log tag is rebuilt from its name and the source type;
     * toCache later sets the field to null directly.
     */
    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup group) {
        this.parentAdLoaderStratifyGroup = group;
        AD_LOG_TAG = this.parentAdLoaderStratifyGroup.groupName + StringLookup.lookup("") + source.getSourceType();
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public void setRequestConfigTimeCost(long cost) {
        this.mRequestConfigTimeCost = cost;
    }

    public void setSceneAdRequest(SceneAdRequest mSceneAdRequest) {
        this.mSceneAdRequest = mSceneAdRequest;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatisticsAdBean(StatisticsAdBean bean) {
        this.mStatisticsAdBean = bean;
    }

    /**
     * targetWorker must not be null. The strategy type depends first on whether the worker is
     * local-cache-only, then on high-eCPM loading, and the worker's hash, state flags and stats
     * readiness for parentPositionId are copied into the bean.
     */
    public void setTargetWorker(AdWorker targetWorker, String parentPositionId) {
        this.mTargetWorker = targetWorker;
        if (this.mTargetWorker.isLocalCacheOnly()) {
            this.mStatisticsAdBean.setStgType(StringLookup.lookup(""));
        } else {
            if (this.mTargetWorker.isHighEcpmLoad()) {
                this.mStatisticsAdBean.setStgType(StringLookup.lookup(""));
            } else {
                this.mStatisticsAdBean.setStgType(StringLookup.lookup(""));
            }
        }
        this.mStatisticsAdBean.setTargetAdWorkerHashCode(this.mTargetWorker.hashCode());
        this.mStatisticsAdBean.setLoadMode(this.mTargetWorker.getStateFlagsBinary());
        this.mStatisticsAdBean.setSourceRequestUpload(mTargetWorker.isStatsReady(parentPositionId));
    }

    public void setVADPosIdRequest() {
        addMode(MODE_VAD_POS_ID_REQUEST);
    }

    /**
     * Shows with the configured style.
     */
    public void show(final Activity activity) {
        show(activity, -1);

    }

    /**
     * Shows the loaded ad once. The first call on a loaded loader removes it from its cache pool
     * through an operator chosen by pool kind, stamps the wait time, runs preDoShow, the subclass
     * doShow and postDoShow, then lets checkPushCache refill caches. Later calls, or calls before
     * a load succeeded, go to the parent group for cached copies or fail with FAILED_AD_HAS_SHOW.
     */
    public void show(final Activity activity, final int showStyle) {

        mSpecifyAdStyle = showStyle;
        // Statistics are corrected before the style is captured below, so a style adopted from a
        // cache worker's config remains after this call; only the showStyle override is undone at
        // the end.
        fillRealStatistics();

        //展示结束后恢复原样式
        int showAdStyle = adStyle;
        if (mSpecifyAdStyle >= 0) {
            this.adStyle = mSpecifyAdStyle;
        }

        if (loadSucceed) {
            if (hasTransferShow) {
                String ss2 = toString()
                        + StringLookup.lookup("") + productADId + StringLookup.lookup("")
                        + sceneAdId + StringLookup.lookup("") + positionId;
                if (isCache() && parentAdLoaderStratifyGroup != null) {
                    //交给群组处理
                    parentAdLoaderStratifyGroup.showAd(activity, showStyle);
                } else {
                    //默认给出错误
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(FAILED_AD_HAS_SHOW);
                    errorInfo.setMessage(StringLookup.lookup(""));
                    onAdShowFailed(errorInfo);
                }
            } else {

                // Set before doShow, so any further show call takes the already-shown path.
                hasTransferShow = true;
                String sKey = null;
                if (mTargetWorker != null) {
                    sKey = mTargetWorker.getPoolKey();
                    // Operator method: 0 for a plain cache, 1 for the high-eCPM pool, 2 for the
                    // shared ad-code pool.
                    int method = 0;
                    if (isHighEcpmPoolCache()) {
                        method = 1;
                    } else if (isAdCodeSharePoolCache()) {
                        method = 2;
                    }

                    CachePoolRemoveOperatorFactory
                            .createOperator(method, mTargetWorker, AD_LOG_TAG)
                            .onCacheShow(mStatisticsAdBean, this);


                    String str = StringLookup.lookup("") + getSceneAdId() + StringLookup.lookup("") + getPositionId() + StringLookup.lookup("");
                    str = toString() + StringLookup.lookup("") + productADId +
                            StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId;
                    if (parentAdLoaderStratifyGroup != null)
                        str = parentAdLoaderStratifyGroup.tag + StringLookup.lookup("") + positionId;
                    else
                        str = StringLookup.lookup("") + positionId;
                }
                AdWorker worker = null;
                if (getShowCacheAdWorker() != null) {
                    worker = getShowCacheAdWorker();
                } else {
                    worker = getTargetWorker();
                }
                // The wait time is measured for the position of the worker's own stratify group.
                if (worker != null)
                    mStatisticsAdBean.setBeforeShowTime(worker.getWaitTime(worker.getStratifyGroup().getPositionId()));
                // postDoShow receives the banner container and the BANNER and FEED types only
                // while params are still set.
                preDoShow(activity);
                doShow(activity);
                BidRecordManager.getInstance().markShowed(sessionId, mSessionId, positionType);
                if (params != null) {
                    postDoShow(params.getBannerContainer(), positionType, new AdSourceType[]{AdSourceType.BANNER, AdSourceType.FEED});
                }

                // sKey is null when no target worker is set; only the high-eCPM branch of
                // checkPushCache reads it.
                checkPushCache(sKey);
            }

        } else {
            String ss2 = toString() + StringLookup.lookup("") + productADId + StringLookup.lookup("")
                    + sceneAdId + StringLookup.lookup("") + positionId;
            if (isCache() && parentAdLoaderStratifyGroup != null) {
                //交给群组处理
                parentAdLoaderStratifyGroup.showAd(activity, showStyle);
            } else {
                //默认给出错误
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(FAILED_AD_HAS_SHOW);
                errorInfo.setMessage(StringLookup.lookup(""));
                onAdShowFailed(errorInfo);
            }
        }
        // Restores the style captured before the override.
        adStyle = showAdStyle;
    }

    /**
     * Reports a show failure once per loader and not after a timeout, and only when a target
     * worker and a source exist. Code and message are parsed from msg as in loadFailStat, and the
     * impression type follows the worker's preload mode.
     */
    protected void showFailStat(String msg) {


        if (!isTimeOut && !hadShowFailStat) {
            hadShowFailStat = true;
            if (mTargetWorker == null || getSource() == null) {
                return;
            }
            int code = FAILED_DEFAULT;
            if (!TextUtils.isEmpty(msg)) {
                boolean tryToFindCode = msg.startsWith(StringLookup.lookup(""));
                if (tryToFindCode || msg.indexOf(StringLookup.lookup("")) > 0) {
                    String[] codeArray = msg.split(StringLookup.lookup(""));
                    try {
                        if (tryToFindCode) {
                            code = Integer.valueOf(StringLookup.lookup("") + codeArray[1]);
                        } else {
                            code = Integer.valueOf(codeArray[0]);
                        }

                    } catch (Exception ignored) {

                    }
                    if (codeArray.length > 1) {
                        msg = codeArray[codeArray.length - 1];
                    } else {
                        msg = "";
                    }
                }
            } else {
                msg = "";
            }

            String showType;
            if (mTargetWorker.isPreloadMode()) {
                showType = StringLookup.lookup("");
            } else {
                showType = StringLookup.lookup("");
            }

            int showOrder = getImpressionOrder();

            mStatisticsAdBean.setImpressionType(showType);
            mStatisticsAdBean.setImpressionOrder(showOrder);
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            // The cache worker's session stats are preferred when the ad came from a cache.
            AdWorker worker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : mTargetWorker;
            StatisticsReporter.reportAdShow(mStatisticsAdBean, worker.getSessionStats(), code, msg);
        }
    }

    /**
     * Re-arms the timeout for bestWaiting milliseconds from now, replacing any pending one; unlike
     * the timeout in load(), it sends no code-500 request result.
     */
    protected void startCountTime() {
        resetLoadAdTimeOutHandler();
        timeOutHandler.postDelayed(() -> {
            //超时，开始下一个。
            loadNext();
            loadFailStat(StringLookup.lookup(""));
            isTimeOut = true;
        }, bestWaiting);


    }

    /**
     * Reports client-side bidding outcomes only; non-bidding and S2S loaders return at once. The
     * comparison eCPM is sent in hundredths, truncated: 12.345 becomes 1234, and 0 without an
     * opponent.
     */
    protected void trackC2SBidResult(boolean isWinForADSourceLoader, AdLoader loseAdLoader) {
        if (!isBiddingMode() || isBiddingModeS2s()) {
            return;
        }
        //本地竞价统计计算输赢
        int ecpm = 0;
        if (loseAdLoader != null) {
            ecpm = (int) (loseAdLoader.getEcpm() * 100);
        }

        StatisticsReporter.reportAdFill(mStatisticsAdBean, isWinForADSourceLoader, ecpm);
    }

    /**
     * Clamped at 0 so an unmatched decrement cannot make the count negative.
     */
    void subCacheQuoteCount() {
        this.cacheQuoteCount--;
        if (this.cacheQuoteCount < 0) {
            this.cacheQuoteCount = 0;
        }
    }

    /**
     * Prepares a loaded loader for a cache pool: detaches context, listener, parent group and
     * params so it holds no caller references, sets CACHE mode and picks a strategy type from the
     * target worker. The same instance is returned, and toEntity reattaches a caller.
     */
    public AdLoader toCache() {
        //将变更的属性清空。
        this.context = null;
        if (nativeAdData != null)
            nativeAdData.setAdListener(null); //断开
        if (adListener instanceof AdListenerProxy) {
            ((AdListenerProxy) adListener).wrappedListener = null;
        }
        adListener = null;
        parentAdLoaderStratifyGroup = null;
        this.params = null;
        this.setIsCache();
        // A default strategy type is written first and replaced when the worker is
        // local-cache-only, high-eCPM or in preload mode.
        getStatisticsAdBean().setStgType(StringLookup.lookup(""));
        if (this.mTargetWorker != null) {
            if (this.mTargetWorker.isLocalCacheOnly()) {
                getStatisticsAdBean().setStgType(StringLookup.lookup(""));
            } else if (this.mTargetWorker.isHighEcpmLoad()) {
                getStatisticsAdBean().setStgType(StringLookup.lookup(""));
            } else if (this.mTargetWorker.isPreloadMode()) {
                getStatisticsAdBean().setStgType(StringLookup.lookup(""));
            }
        }
        return this;
    }

    /**
     * Binds a pooled loader to a new caller. positionId is recorded as the request session id in
     * every case, but other state changes only for cache or VAD-requested loaders: the new
     * listener gets a fresh proxy that is also handed to the native ad, and adWorker becomes
     * showCacheAdWorker.
     */
    public AdLoader toEntity(Context context, AdWorker adWorker, AdWorkerParams params, String positionId, IAdListener2 adListener) {

        String str = StringLookup.lookup("") + positionId + StringLookup.lookup("") + this.sessionId;
        mStatisticsAdBean.setReqSessionId(positionId);

        if (!this.isCache() && !this.isVADPosIdRequest()) {
            return this;
        }
        this.context = context;
        this.adListener = new AdListenerProxy(adListener);
        if (nativeAdData != null) {
            nativeAdData.setAdListener((AdListenerProxy) this.adListener);
        }
        this.params = params;
        this.showCacheAdWorker = adWorker;
        // High-eCPM pool ads remember which position supplied them.
        if (isHighEcpmPoolCache() && showCacheAdWorker != null) {
            mStatisticsAdBean.setAdpoolAdposId(showCacheAdWorker.getAdPositionId());
        }

        return this;
    }

    /**
     * 点击动作打底统计
     */
    protected void doAdClickStatistics(SceneAdRequest request, String sourcePositionId, String sourceTypeCode) {
        if (getSource() == null) {
            return;
        }

        try {
            StatsReporter.getInstance(application).reportSceneAdResult(request, sourceTypeCode, sourcePositionId, adStyle, getExtraStatistics(), getTransparentStatistics());

            // The click report carries how many requests the worker made for this session, so it
            // is only sent when a target worker exists.
            if (mTargetWorker != null) {
                StatisticsAdBean adBean = getStatisticsAdBean();
                int c = mTargetWorker.getCountForKey(sessionId);
                adBean.setUnitRequestNum(c);

                adBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                StatisticsReporter.reportAdClick(mStatisticsAdBean);
            }

            StatsReporter.getInstance(application).reportUroiAd(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_click, getSource().getSourceType(), mEcpmPrice, nativeAdData != null ? nativeAdData.getTitle() : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示动作打底统计
     */
    protected void doAdShowStatistics(SceneAdRequest request, String sourcePositionId, String sourceTypeCode) {

        if (getSource() == null) {
            return;
        }

        try {
            StatsReporter.getInstance(application).reportSceneAd(request, sourceTypeCode, sourcePositionId, adStyle, getExtraStatistics(), getTransparentStatistics());
            // The impression type follows the target worker's preload mode, and the order comes
            // from setImpressionOrder.
            if (this.mTargetWorker != null) {
                String showType;
                if (this.mTargetWorker.isPreloadMode()) {
                    showType = StringLookup.lookup("");
                } else {
                    showType = StringLookup.lookup("");
                }

                int showOrder = getImpressionOrder();

                mStatisticsAdBean.setImpressionType(showType);
                mStatisticsAdBean.setImpressionOrder(showOrder);

                AdWorker worker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : this.mTargetWorker;
                StatisticsReporter.reportAdShow(mStatisticsAdBean, worker.getSessionStats(), 200, "");
            }
            StatsReporter.getInstance(application).reportUroiAd(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_show, getSource().getSourceType(), mEcpmPrice, nativeAdData != null ? nativeAdData.getTitle() : null);

            if (AdSdkInitializer.checkBlocked()) {
                AdSdkInitializer.getIdentifierHolder();
                StatsReporter.getInstance(application);
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook run by loadNext when an S2S bidder ends without an ad; empty here.
     */
    protected void biddingS2sHadLoadGetNoAD() {

    }

    /**
     * Subclasses return their ad type; a null answer makes callers use AdSourceTypeMapping.
     */
    @Nullable
    protected AdSourceType getAdSourceType() {
        return null;
    }

    /**
     * Subclass show, called from show() only on the first show of a loaded loader.
     */
    protected abstract void doShow(Activity activity);

    /**
     * Read by renderNativeView for setWrapHeight.
     */
    protected boolean isWrapHeight() {
        return false;
    }

    /**
     * Hook run by onAdLoaded before ad material is merged into statistics; empty here.
     */
    protected void setAdvertisersEvent() {

    }

    /**
     * Hooks that let subclasses wrap interaction and native renders; both return the render
     * unchanged here.
     */
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    protected INativeAdRender wrapperRender(INativeAdRender renderer) {
        return renderer;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }



    /**
     * Sits between the source SDK and the caller's listener: each callback updates statistics,
     * timeouts or the parent group and then forwards to wrappedListener while it is set. destroy,
     * disconnect and toCache null wrappedListener, so later SDK callbacks still run this
     * bookkeeping but no longer reach the caller.
     */
    private class AdListenerProxy implements IAdListenerProxy {
        IAdListener wrappedListener;
        AdListenerProxy(IAdListener listener) {
            this.wrappedListener = listener;
        }

        @Override
        public IAdListener getSourceListener() {
            IAdListener listener = wrappedListener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return listener;
        }

        /**
         * Forwards the click first, then tracks it, marks the advertised app as installed when its
         * package is present, and sends the click and bid reports.
         */
        @Override
        public void onAdClicked() {
            String szString = AD_LOG_TAG;
            String szLogLoader;

            szLogLoader = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("");
            if (wrappedListener != null) {
                wrappedListener.onAdClicked();
            }
            ClickTracker.track(AdSdkInitializer.getApplication());
            String adPackageName = mStatisticsAdBean.getAdAppPackageName();
            if (!TextUtils.isEmpty(adPackageName) && AppUtils.isAppInstalled(adPackageName)) {
                mStatisticsAdBean.setInstall(true);
            }
            doAdClickStatistics(mSceneAdRequest);
            BidReporter.getInstance().report(StatisticsBeanConverter.convert(mStatisticsAdBean));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Records the close, reports it with the worker's request count for this session when a
         * target worker exists, forwards it and removes the observer.
         */
        @Override
        public void onAdClosed() {
            String szString = AD_LOG_TAG;
            String szLogLoader;

            szLogLoader = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("");
            mIsClose = true;
            if (mTargetWorker != null) {
                StatisticsAdBean adBean = getStatisticsAdBean();
                int c = mTargetWorker.getCountForKey(sessionId);
                adBean.setUnitRequestNum(c);
                adBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                StatisticsReporter.reportAdClose(mStatisticsAdBean);
            }
            if (wrappedListener != null) {
                wrappedListener.onAdClosed();
            }

            // 释放资源
            AdLoader.this.removeObserver();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * Reports the reward completion and forwards the extra reward only to IAdListener2
         * callers.
         */
        @Override
        public void onAdExtraReward(PlaceholderBean data) {
            String szString = AD_LOG_TAG;
            String szLogLoader;
            szLogLoader = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("");
            if (mTargetWorker != null) {
                StatisticsAdBean adBean = getStatisticsAdBean();
                int c = mTargetWorker.getCountForKey(sessionId);
                adBean.setUnitRequestNum(c);
                adBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                StatisticsReporter.reportAdRewardCompleted(mStatisticsAdBean);
            }
            if (wrappedListener != null && wrappedListener instanceof IAdListener2) {
                ((IAdListener2) wrappedListener).onAdExtraReward(data);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Ignored after a timeout, since the loader already moved on; otherwise the timeout is
         * cancelled before the failure hook and the caller run.
         */
        @Override
        public void onAdFailed(String errorMsg) {
            String szString = AD_LOG_TAG;
            String szLogLoader2;

            szLogLoader2 = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("") + errorMsg;
            if (isTimeOut) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            resetLoadAdTimeOutHandler();

            onLoadAdFailed(errorMsg);
            if (wrappedListener != null) {
                wrappedListener.onAdFailed(errorMsg);
            }
            for (int j = 0; j < 10; j++) {
            }
        }

        /**
         * Ignored after a timeout. Otherwise it reports code 200, cancels the timeout, marks the
         * loader as succeeded, merges material into statistics, stamps finish times and sends fill
         * statistics, and for S2S bidders swaps the no-ad flag for the loaded flag before telling
         * the parent group.
         */
        @Override
        public void onAdLoaded() {
            final String logTag = AD_LOG_TAG;
            final String logTitle = StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("");
            String szString = AD_LOG_TAG;
            String szLogLoader = StringLookup.lookup("") + mSessionId + StringLookup.lookup("") + getEcpm() + StringLookup.lookup("") + positionType + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") +
                    positionId + StringLookup.lookup("") + source.getRealSourceType() + StringLookup.lookup("") + sessionId;
            if (isTimeOut) {
                for (int j = 0; j < 10; j++) {
                }
                return;
            }

            AdRequestReporter.reportResult(sessionId, positionId, getSource().getSourceType(), 200, "");
            resetLoadAdTimeOutHandler();
            mHasLoadResult = true;
            // loadSucceed is what getSucceedLoader and show() test.
            loadSucceed = true;
            setAdvertisersEvent();
            mergeAdInfoStatistcs();
            long finishRequestTime = SystemClock
                    .uptimeMillis();
            mStatisticsAdBean.setFinishRequestTime(finishRequestTime);

            mStatisticsAdBean.setS2sRequestMaterialTime(finishRequestTime);
            doAdLoadStatistics();
            final String str = toString() + StringLookup.lookup("") + productADId + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("") + adLoadedTakeTime;
            boolean writeLog = isWriteLog;
            if (isBiddingMode() && isBiddingModeS2s()) {
                addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
                removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            }
            if (parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.postLoadFailedReported(AdLoader.this);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onAdShowFailed() {
            String szString = AD_LOG_TAG;
            String szLogLoader;
            szLogLoader = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("");
            if (wrappedListener != null) {
                wrappedListener.onAdShowFailed();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onAdShowed() {
            String szString = AD_LOG_TAG;
            String szLogLoader;
            szLogLoader = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("") +
                    SystemClock.uptimeMillis();

            // Only the first show notification counts; repeats return without reaching the caller.
            if (!mIsNotifyShowEvent) {
                //记录页面的展示次数
                ImpressionCounter.getInstance().recordLoad(AdLoader.this);
                mStatisticsAdBean.setTodayImpTimes(ImpressionCounter.getInstance().getPositionCount(positionType));
                mStatisticsAdBean.setTotalImpTimes(ImpressionCounter.getInstance().getPositionTotal(positionType));
                //记录广告展示频次
                ImpressionLimiter.recordLoadTime(AdLoader.this);
                AdEventDispatcher.getInstance().dispatchShow(AdLoader.this);
                // Per-key show counting happens only after setNeedRecordShowCount(true).
                if (needRecordShowCount) {
                    ImpressionCounter.getInstance().recordKey(recordShowCountKey);
                } else {
                    StringLookup.lookup("");
                    String ss2 = StringLookup.lookup("") + recordShowCountKey;
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }
            } else {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

                return;
            }
            mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());
            // The bean is cached under this loader's own session id so later events of the same ad
            // can find it.
            StatisticsAdCache.getInstance().putBean(mSessionId, mStatisticsAdBean);
            if (wrappedListener != null) {
                wrappedListener.onAdShowed();

            }

            if (isVideo()) {
                doVideoAdStatistics(StringLookup.lookup(""));
            }

            doAdShowStatistics(mSceneAdRequest);

            mIsNotifyShowEvent = true;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

        }


        /**
         * Forwards reward completion and, for reward or full video types, reports a video event.
         */
        @Override
        public void onRewardFinish() {
            String szString = AD_LOG_TAG;
            String szLogLoader;
            szLogLoader = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("");
            if (wrappedListener != null) {
                wrappedListener.onRewardFinish();
            }

            if (isVideo()) {
                doVideoAdStatistics(StringLookup.lookup(""));
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Forwards the skip and reports a video event; unlike the other video callbacks it does
         * not check isVideo.
         */
        @Override
        public void onSkippedVideo() {
            String szString = AD_LOG_TAG;
            String szLogLoader;

            szLogLoader = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("");
            if (wrappedListener != null) {
                wrappedListener.onSkippedVideo();
            }

            doVideoAdStatistics(StringLookup.lookup(""));   //视频跳过事件

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Reports the reward with the worker's request count for this session before forwarding.
         */
        @Override
        public void onStimulateSuccess() {
            String szString = AD_LOG_TAG;
            String szLogLoader;

            szLogLoader = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("");
            if (mTargetWorker != null) {
                StatisticsAdBean adBean = getStatisticsAdBean();
                int c = mTargetWorker.getCountForKey(sessionId);
                adBean.setUnitRequestNum(c);
                adBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                StatisticsReporter.reportAdReward(mStatisticsAdBean);
            }
            if (wrappedListener != null) {
                wrappedListener.onStimulateSuccess();
            }
            for (int j = 0; j < 10; j++) {
            }

        }

        /**
         * Forwards video completion; the video event is reported only for reward or full video
         * types.
         */
        @Override
        public void onVideoFinish() {
            String szString = AD_LOG_TAG;
            String szLogLoader;

            szLogLoader = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("");
            if (wrappedListener != null) {
                wrappedListener.onVideoFinish();
            }

            if (isVideo()) {
                doVideoAdStatistics(StringLookup.lookup(""));
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Error details reach only IAdListener2 callers; plain listeners hear nothing through this
         * overload.
         */
        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            String szLogLoader = AD_LOG_TAG;
            String szStrLoader = getSource().getSourceType() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("") + errorInfo.toString();

            if (wrappedListener != null && wrappedListener instanceof IAdListener2) {
                ((IAdListener2) wrappedListener).onAdShowFailed(errorInfo);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

    }
}
