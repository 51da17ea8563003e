/*
 * Wraps an AdWorker and forwards the AdWorker callbacks it overrides to an optional
 * IAdListenerExt, adding a risk check for reward video ads when SceneAdSdkExt reports risk control
 * as enabled. While a reward video is showing, the class's own SensorTracker listens to the
 * gyroscope: onAngleXChanged writes a flag to shared preferences, and onAdClosed unregisters the
 * sensor and reports an ad event carrying a stored flag. onAdShowed also counts shows under a date
 * key, and load and loadPushCacheSafe use isAdLimited on those counts and risk flags to decide
 * whether to load, or to fail the request and call reportRiskInfo. Most other members are
 * null-guarded pass-throughs to AdWorker.
 */
package com.xm.ark.ext

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.xm.ark.adcore.ad.data.AdInfo2
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean
import com.xm.ark.adcore.ad.listener.DefaultAdListener
import com.xm.ark.adcore.ad.loader.AdLoader
import com.xm.ark.adcore.ad.source.AdSource
import com.xm.ark.adcore.core.AdSdkInitializer
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.global.AdSourceType
import com.xm.ark.base.common.ad.SceneAdPath
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringLookup
import risk.control.sdk.core.AngleChangeListener
import risk.control.sdk.core.EventReporter
import risk.control.sdk.core.LocalStateStore
import risk.control.sdk.core.SensorTracker
import org.json.JSONException
import org.json.JSONObject

/**
 * The class is itself the AngleChangeListener handed to SensorTracker.create, so gyroscope angle
 * events end up in onAngleXChanged below.
 */
class AdWorkerExt : AngleChangeListener {
    @JvmField
    var context: Context? = null
    @JvmField
    var adProductId: String? = null
    /**
     * Opened once in the constructor with a file name from StringLookup; onAdLoaded and
     * onAngleXChanged write a boolean here and onAdClosed reads one.
     */
    lateinit var sharePrefs: SharePrefenceUtils
    /**
     * Created once per instance; onAdShowed registers it with the SensorManager and onAdClosed
     * unregisters it, so its sensorManager field is null between shows.
     */
    lateinit var sensorTracker: SensorTracker
    @JvmField
    var adWorker: AdWorker? = null
    /**
     * Can be null or replaced later through setAdListener; every callback reads this field when
     * the event fires, so a replacement affects only later events.
     */
    @JvmField
    var adListener: IAdListenerExt? = null

    /**
     * Delegates with null params and a null listener.
     */
    constructor(context: Context?, request: SceneAdRequest) : this(context, request, null)

    constructor(context: Context?, request: SceneAdRequest, params: AdWorkerParams?)
            : this(context, request, params, null)

    constructor(
        context: Context?, request: SceneAdRequest,
        params: AdWorkerParams?,
        //可能为空
        adListener: IAdListenerExt?
    ) {
        this.context = context
        adProductId = request.adProductId
        sharePrefs = SharePrefenceUtils(
            context, StringLookup.lookup("")
        )
        // Created before the AdWorker so the tracker already exists when any show or close
        // callback reaches the code below.
        sensorTracker = SensorTracker.create(context, this)
        this.adListener = adListener
        // Inside this listener, adWorker refers to the outer field, which is not yet assigned
        // until this constructor call returns.
        adWorker = AdWorker(context, request, params, object : DefaultAdListener() {
            override fun onAdClicked() {
                StringLookup.lookup("")
                StringLookup.lookup("")
                this@AdWorkerExt.adListener?.onAdClicked()
            }

            override fun onAdClosed() {
                StringLookup.lookup("")
                StringLookup.lookup("")
                if (adWorker != null) {
                    if (SceneAdSdkExt.isRiskEnabled()) {
                        val adInfo = adWorker!!.getAdInfo()
                        if (adInfo != null && adInfo.getAdSourceType() == AdSourceType.REWARD_VIDEO) { //判断申请广告时，传入的广告是激励广告

                            //奖励广告，广告关闭时，需要解绑陀螺仪判读，防止展示广告时误触屏幕导致误判断
                            val tracker = sensorTracker
                            // Clearing sensorManager after unregistering makes a second close skip
                            // the unregister, and makes the next onAdShowed fetch the system
                            // service again.
                            val sensorManager = tracker.sensorManager
                            if (sensorManager != null) {
                                sensorManager.unregisterListener(tracker)
                                tracker.sensorManager = null
                            }
                            // A missing value reads as false, so a reward video that never
                            // produced a gyroscope event reports false.
                            val flag = sharePrefs.getBoolean(
                                StringLookup.lookup(""), false
                            )
                            StringLookup.lookup("") + flag
                            StringLookup.lookup("")
                            // Only the fourth argument varies here; it carries the flag just read,
                            // all other arguments are fixed.
                            EventReporter(context).reportAdEvent(false, null, false, flag, false, true, null, null)
                        }
                    } else {
                        StringLookup.lookup("")
                        StringLookup.lookup("")
                    }
                } else {
                    StringLookup.lookup("")
                    StringLookup.lookup("")
                }
                // Forwarding happens after the risk branch in every case, including when adWorker
                // is null or risk control is off.
                this@AdWorkerExt.adListener?.onAdClosed()
            }

            override fun onAdFailed(s: String?) {
                StringLookup.lookup("") + s
                StringLookup.lookup("")
                this@AdWorkerExt.adListener?.onAdFailed(s)
            }

            override fun onAdLoaded() {
                StringLookup.lookup("")
                StringLookup.lookup("")
                //广告加载成功，清空风控状态位
                sharePrefs.putBoolean(
                    StringLookup.lookup(""), false
                )
                this@AdWorkerExt.adListener?.onAdLoaded()
            }

            override fun onAdShowFailed() {
                StringLookup.lookup("")
                StringLookup.lookup("")
                this@AdWorkerExt.adListener?.onAdShowFailed()
            }

            override fun onAdShowed() {
                StringLookup.lookup("")
                StringLookup.lookup("")
                if (adWorker != null) {
                    if (SceneAdSdkExt.isRiskEnabled()) {
                        val adInfo = adWorker!!.getAdInfo()
                        if (adInfo != null && adInfo.getAdSourceType() == AdSourceType.REWARD_VIDEO) { //判断申请广告时，传入的广告是激励广告

                            //展示激励广告时，注册陀螺仪监听
                            val tracker = sensorTracker
                            // Registration is skipped when the tracker's context has been
                            // collected; the flag reset and show counting below still run.
                            if (tracker.contextRef?.get() != null) {
                                // The SensorManager is fetched lazily and kept on the tracker
                                // until onAdClosed clears it.
                                if (tracker.sensorManager == null) {
                                    val trackedContext = tracker.contextRef!!.get()!!
                                    tracker.sensorManager =
                                        trackedContext.getSystemService(StringLookup.lookup("")) as SensorManager
                                }
                                val sensorManager = tracker.sensorManager!!
                                val defaultSensorManager = tracker.sensorManager!!
                                // Registers the tracker for the device's default gyroscope at
                                // normal delay; events arrive through the tracker and reach
                                // onAngleXChanged.
                                sensorManager.registerListener(
                                    tracker,
                                    defaultSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                                    SensorManager.SENSOR_DELAY_NORMAL
                                )
                            }
                            val flagModel =
                                LocalStateStore(context) //本地存储的标识，是否触发风控
                            // Resets the locally stored risk flag each time a reward video is
                            // shown.
                            flagModel.setFlag(false) //广告展示成功时，改为false
                            val sharedPreferencesUtils =
                                SharePrefenceUtils(
                                    context,
                                    StringLookup.lookup("")
                                )
                            // The count lives under the key from SceneAdSdkExt.getDateTimeKey in
                            // its own preferences file; for example a stored 2 becomes 3 after
                            // this show, and isAdLimited compares that value against a stored
                            // limit.
                            val newShowNum =
                                sharedPreferencesUtils.getInt(SceneAdSdkExt.getDateTimeKey()) + 1
                            sharedPreferencesUtils.putInt(SceneAdSdkExt.getDateTimeKey(), newShowNum)
                            StringLookup.lookup("") + newShowNum
                        } else {
                            StringLookup.lookup("")
                        }
                    } else {
                        StringLookup.lookup("")
                    }
                } else {
                    StringLookup.lookup("")
                }
                StringLookup.lookup("")

                this@AdWorkerExt.adListener?.onAdShowed()
            }

            override fun onRewardFinish() {
                StringLookup.lookup("")
                StringLookup.lookup("")
                this@AdWorkerExt.adListener?.onRewardFinish()
            }

            override fun onSkippedVideo() {
                StringLookup.lookup("")
                StringLookup.lookup("")
                this@AdWorkerExt.adListener?.onSkippedVideo()
            }

            override fun onStimulateSuccess() {
                StringLookup.lookup("")
                StringLookup.lookup("")
                this@AdWorkerExt.adListener?.onStimulateSuccess()
            }

            override fun onVideoFinish() {
                StringLookup.lookup("")
                StringLookup.lookup("")
                this@AdWorkerExt.adListener?.onVideoFinish()
            }

            // Overload that carries an ErrorInfo; it only forwards the same object, so a null
            // errorInfo reaches the listener as null.
            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                if (errorInfo != null) {
                    StringLookup.lookup("") + errorInfo.message
                } else {
                    StringLookup.lookup("")
                }
                StringLookup.lookup("")

                this@AdWorkerExt.adListener?.onAdShowFailed(errorInfo)
            }
        })
    }

    /**
     * Releases the worker asynchronously; nothing else in this class is reset.
     */
    fun destroy() {
        if (adWorker != null) {
            adWorker?.releaseAsync()
        }
    }

    /**
     * Calls incrementRequestCount on the worker with the given key; nothing happens without a
     * worker.
     */
    fun addAdLoadedSuccessCount(configKey: String?) {
        if (adWorker != null) {
            adWorker!!.incrementRequestCount(
                configKey
            )
        }
    }

    /**
     * Calls incrementFillCount on the worker with the given key; nothing happens without a worker.
     */
    fun addUnitRequestNum(configKey: String?) {
        if (adWorker != null) {
            adWorker!!.incrementFillCount(
                configKey
            )
        }
    }

    /**
     * Returns true when there is no worker, otherwise the worker's isStratifyComplete result.
     */
    fun allAdLoaderLoadError(): Boolean {
        if (adWorker != null) {
            return adWorker!!.isStratifyComplete()
        }
        return true
    }

    val cacheKey: String?
        get() {
            if (adWorker != null) {
                return adWorker?.poolKey
            }
            return null
        }
    val highEcpmPoolCacheKey: String?
        get() {
            if (adWorker != null) {
                return adWorker?.highEcpmPoolKey
            }
            return null
        }
    /**
     * Unlike the neighbouring getters, this returns 0.0 rather than null when there is no worker.
     */
    val lowestEcmp: Double?
        get() {
            if (adWorker != null) {
                return adWorker?.cacheEcpm
            }
            return 0.0
        }
    val normalCacheKey: String?
        get() {
            if (adWorker != null) {
                return adWorker?.effectivePositionId
            }
            return null
        }

    /**
     * Needs both a worker and a current loader; otherwise returns null.
     */
    fun getAdInfo(): AdInfo2? {
        if (adWorker != null && adWorker?.currentLoader != null) {
            return adWorker!!.currentLoader.adInfo
        }
        return null
    }

    val succeedLoader: AdLoader?
        get() {
            if (adWorker != null) {
                return adWorker?.currentLoader
            }
            return null
        }
    val adSource: AdSource?
        get() {
            if (adWorker != null) {
                return adWorker?.source
            }
            return null
        }
    val debugMessage: String?
        get() {
            if (adWorker != null) {
                return adWorker?.log
            }
            return null
        }

    fun appendDebugMessage(log: String?): String? {
        if (adWorker != null) {
            return adWorker?.appendLog(log)
        }
        return null
    }

    fun getParams(): AdWorkerParams? {
        if (adWorker != null) {
            return adWorker?.params
        }
        return null
    }

    fun getADListener(): IAdListenerExt? {
        return adListener
    }

    fun setAdListener(adListener: IAdListenerExt?) {
        this.adListener = adListener
    }

    fun updateAdPath(path: SceneAdPath?) {
        if (adWorker != null) {
            adWorker?.setAdPath(path)
        }
    }

    fun getAdPositionType(): Int {
        if (adWorker != null) {
            return adWorker!!.adPositionType
        }
        return 0
    }

    fun getPosition(): String? {
        if (adWorker != null) {
            return adWorker!!.adPositionId
        }
        return null
    }

    fun getAdLoaderStratifyGroupCount(): Int {
        if (adWorker != null) {
            // The !! throws NullPointerException if the worker reports a null loaderChainSize;
            // without a worker the count is 0.
            return adWorker?.loaderChainSize!!
        }
        return 0
    }

    fun getUnitRequestNum(configKey: String?): Int {
        if (adWorker != null) {
            return adWorker!!.getCountForKey(
                configKey
            )
        }
        return 0
    }

    fun getUnitRequestType(configKey: String?): String? {
        if (adWorker != null) {
            return adWorker!!.getUnitRequestType(
                configKey
            )
        }
        return null
    }

    val vAdPosId: String?
        get() {
            if (adWorker != null) {
                return adWorker?.vAdPosId
            }
            return null
        }

    fun getLoadMode(): String? {
        if (adWorker != null) {
            return adWorker?.stateFlagsBinary
        }
        return null
    }

    /**
     * Like the boolean accessors below, this throws NullPointerException if the worker's value is
     * null, and returns false only when there is no worker at all.
     */
    val isCacheMode: Boolean
        get() {
            if (adWorker != null) {
                return adWorker!!.isCacheBidLoad!!
            }
            return false
        }

    fun isDestroy(): Boolean {
        if (adWorker != null) {
            return adWorker!!.isDestroyed!!
        }
        return false
    }

    val isFillHighEcpmMode: Boolean
        get() {
            if (adWorker != null) {
                return adWorker!!.isLocalCacheOnly!!
            }
            return false
        }

    val isFillHighEcpmPoolMode: Boolean
        get() {
            if (adWorker != null) {
                return adWorker!!.isHighEcpmLoad!!
            }
            return false
        }

    fun isFillVAdPosIdCacheMode(): Boolean {
        if (adWorker != null) {
            return adWorker!!.isRefreshMode!!
        }
        return false
    }

    val isLoadVAdPosIdHostRequest: Boolean
        get() {
            if (adWorker != null) {
                return adWorker!!.isPending!!
            }
            return false
        }

    fun isNormalMode(): Boolean {
        if (adWorker != null) {
            return adWorker!!.isPrimaryMode!!
        }
        return false
    }

    fun isPushCacheMode(): Boolean {
        if (adWorker != null) {
            return adWorker!!.isPreloadMode!!
        }
        return false
    }

    fun isReady(): Boolean {
        if (adWorker != null) {
            return adWorker!!.isReady!!
        }
        return false
    }

    //是否支持视图渲染
    val isSupportNativeRender: Boolean
        get() {
            if (adWorker != null) {
                return adWorker!!.supportsNativeRender()!!
            }
            return false
        }

    fun isVAdPosIdRequestMode(): Boolean {
        if (adWorker != null) {
            return adWorker!!.isRetryMode!!
        }
        return false
    }

    /**
     * Does nothing when context or adWorker is null; with risk control off the worker loads
     * immediately without any limit check.
     */
    fun load() {
        if (context != null) {
            if (adWorker == null) {
                return
            }
            if (!SceneAdSdkExt.isRiskEnabled()) {
                adWorker?.loadNow()
            } else {

                // Per the comment on isAdLimited, true here means loading may continue, so the
                // block below fires on false.
                val isAdLimited = isAdLimited()
                StringLookup.lookup("") + SceneAdSdkExt.isRewardVideoAdPosition(adProductId)
                StringLookup.lookup("")
                StringLookup.lookup("") + isAdLimited
                StringLookup.lookup("")
                StringLookup.lookup("") + adProductId
                StringLookup.lookup("")
                //激励广告位，且处于风控条件或已达到最大可展示次数
                if (SceneAdSdkExt.isRewardVideoAdPosition(adProductId) && !isAdLimited) {
                    // The blocked path notifies and reports only when a listener is set; with no
                    // listener the request is dropped and reportRiskInfo is not called.
                    if (adListener != null) {
                        adListener?.onAdFailed(StringLookup.lookup(""))
                        reportRiskInfo()
                    }
                } else {
                    adWorker?.loadNow()
                }
            }
        }
    }

    //返回true时，允许继续加载激励广告
    fun isAdLimited(): Boolean {
        // Starts as false, so any path that does not set true below blocks reward video loading in
        // load and loadPushCacheSafe.
        var isLimited = false

        // Reads three kinds of state from one preferences file: a stored limit, the show count
        // under the date key, and two risk booleans.
        val sharePreferenceUtils =
            SharePrefenceUtils(context, StringLookup.lookup(""))

        val currentAdInfo = sharePreferenceUtils
            .getInt(StringLookup.lookup(""))

        val currentAdShowNum = sharePreferenceUtils
            .getInt(SceneAdSdkExt.getDateTimeKey())

        val hasTriggerRisk = sharePreferenceUtils
            .getBoolean(StringLookup.lookup(""))
        val hasRechargeRisk = sharePreferenceUtils
            .getBoolean(StringLookup.lookup(""))
        // The first risk boolean takes priority: when set, loading is blocked whatever the counts
        // are.
        if (hasTriggerRisk) {
            isLimited = false

            StringLookup.lookup("")
        } else if (hasRechargeRisk) {
            isLimited = true

            StringLookup.lookup("")
        } else { //风控未触发
            StringLookup.lookup("")
            // A limit of 0 or less means no cap. Otherwise loading is allowed only below the cap:
            // limit 5 with 4 shows gives true, and with 5 shows it stays false and the load is
            // blocked.
            if (currentAdInfo <= 0) {
                isLimited = true
            } else {
                if (currentAdShowNum < currentAdInfo) {
                    isLimited = true
                }
            }
        }

        StringLookup.lookup("")

        return isLimited
    }


    /**
     * Passes the high-eCPM configuration, cache eCPM ceiling and stay time straight to
     * setHighEcpmConfig; nothing happens without a worker.
     */
    fun loadFillHighEcpmPool(
        item: HighEcpmPositionConfigBean.HighEcpmPositionConfigItem?,
        maxCacheEcpm: Long,
        maxStayMillis: Long
    ) {
        if (adWorker != null) {
            adWorker!!.setHighEcpmConfig(item, maxCacheEcpm, maxStayMillis)
        }
    }

    /**
     * Only sets the worker's refresh flag; no load is started here.
     */
    fun loadFillVADPosIdCache() {
        if (adWorker != null) {
            adWorker!!.setRefreshFlag()
        }
    }

    /**
     * Calls preloadAd directly, without the context check or risk gate that loadPushCacheSafe
     * applies.
     */
    fun loadPushCache() {
        if (adWorker != null) {
            adWorker!!.preloadAd()
        }
    }

    /**
     * Same gate as load, but the allowed path calls the worker's loadPushCacheSafe instead of
     * loadNow.
     */
    fun loadPushCacheSafe() {
        if (context != null) {
            if (adWorker == null) {
                return
            }
            if (!SceneAdSdkExt.isRiskEnabled()) {
                adWorker?.loadPushCacheSafe()
            } else {
                val isAdLimited = isAdLimited()
                val isRewardVideoAdPosition = SceneAdSdkExt.isRewardVideoAdPosition(adProductId)
                StringLookup.lookup("") + isRewardVideoAdPosition
                StringLookup.lookup("")
                StringLookup.lookup("") + isAdLimited
                StringLookup.lookup("")
                StringLookup.lookup("") + adProductId
                StringLookup.lookup("")
                //激励广告位，且处于风控条件或已达到最大可展示次数
                if (isRewardVideoAdPosition && !isAdLimited) {
                    if (adListener != null) {
                        adListener?.onAdFailed(StringLookup.lookup(""))

                        reportRiskInfo()
                    }
                } else {
                    adWorker?.loadPushCacheSafe()
                }
            }

        }
    }

    /**
     * Replaces the worker's current loader directly; passing null clears it, after which getAdInfo
     * returns null.
     */
    fun loadVAdPosIdRequest(loader: AdLoader?) {
        if (adWorker != null) {
            adWorker!!.currentLoader = loader
        }
    }

    /**
     * Only sets the worker's pending flag, which isLoadVAdPosIdHostRequest reads back through
     * isPending.
     */
    fun setLoadVAdPosIdHostRequest() {
        if (adWorker != null) {
            adWorker!!.setPendingFlag()
        }
    }

    fun show(context: Activity?) {
        // Uses -1 as the timeout passed to showAd.
        show(context, -1)
    }

    /**
     * The Activity and timeout go unchanged to showAd; nothing is shown without a worker.
     */
    fun show(context: Activity?, timeout: Int) {
        if (adWorker != null) {
            adWorker?.showAd(context, timeout)
        }
    }

    fun close(
    ) {
        if (adWorker != null) {
            // Calls the worker's onClosed directly; it does not go through the listener's
            // onAdClosed, so the sensor is not unregistered by this call.
            adWorker!!.onClosed()
        }

    }

    fun trackMGet() {
        if (adWorker != null) {
            adWorker!!.trackMGet()
        }
    }

    fun trackMPrepare() {
        if (adWorker != null) {
            adWorker!!.trackMPrepare()
        }
    }

    /**
     * Passes the caller's source string to the worker's onLoadFinished.
     */
    fun uploadAdUnitRequestEvent(from: String?) {
        if (adWorker != null) {
            adWorker!!.onLoadFinished(from)
        }
    }

    /**
     * Called by the SensorTracker while it is registered during a reward video; the formatted
     * coordinates are discarded and only the stored boolean below is set.
     */
    override fun onAngleXChanged(x: Int, y: Int, z: Int) {
        String.format(
            StringLookup.lookup(""), x, y, z
        )
        StringLookup.lookup("")

        // Writes true into sharePrefs; onAdLoaded writes false, so the stored value reflects
        // gyroscope events since the last successful load.
        sharePrefs.putBoolean(StringLookup.lookup(""), true)
    }


    /**
     * Builds a JSON object from the user risk info plus today's show count and sends it through
     * AdSdkInitializer.trackEvent; called only from the blocked paths of load and
     * loadPushCacheSafe.
     */
    fun reportRiskInfo() {
        try {
            val shared = SharePrefenceUtils(context, StringLookup.lookup(""))

            // The !! relies on the callers, which return early when context is null.
            val userRiskMemo = SceneAdSdkExt.getUserRiskInfo(context!!)
            val userRiskInfo = JSONObject(userRiskMemo)
            // The opt reads fall back to an empty string, 0 or false, so absent fields are
            // reported with those defaults rather than throwing.
            val primaryText = userRiskInfo.optString(StringLookup.lookup(""), "")
            val secondaryText = userRiskInfo.optString(StringLookup.lookup(""), "")
            val primaryCount = userRiskInfo.optInt(StringLookup.lookup(""), 0)
            val primaryFlag = userRiskInfo.optBoolean(StringLookup.lookup(""), false)
            val secondaryFlag = userRiskInfo.optBoolean(StringLookup.lookup(""), false)
            val secondaryCount = userRiskInfo.optInt(StringLookup.lookup(""), 0)
            // The same date-keyed show count that onAdShowed increments and isAdLimited compares
            // against the limit.
            val showCount =
                shared.getInt(SceneAdSdkExt.getDateTimeKey())

            val params = JSONObject().apply {
                put(StringLookup.lookup(""), primaryText)
                put(StringLookup.lookup(""), secondaryText)
                put(StringLookup.lookup(""), primaryCount)
                put(StringLookup.lookup(""), primaryFlag)
                put(StringLookup.lookup(""), secondaryFlag)
                put(StringLookup.lookup(""), secondaryCount)
                put(StringLookup.lookup(""), showCount) //观看的数量
            }
            AdSdkInitializer.trackEvent(StringLookup.lookup(""), params)
            StringLookup.lookup("")
            StringLookup.lookup("") + params
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
