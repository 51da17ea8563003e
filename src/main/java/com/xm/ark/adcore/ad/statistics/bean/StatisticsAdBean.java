/*
 * Holds one ad event's statistics record. The factory method copies position, strategy and limit
 * settings from a PositionConfigBean, and setters fill in request, show, cache and pool facts as
 * the ad moves along. Elapsed-time getters work out durations from the stored timestamps and clamp
 * to zero when a start mark is missing or the difference is negative; four of them measure against
 * SystemClock.uptimeMillis at the moment they are called. equals and hashCode combine the
 * superclass state with this class's fields, so nearly every setter call changes both results. The
 * open-share flag is gated by AdConfigManager both when a bean is built and in its setter.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import org.json.JSONObject;

@Keep
public class StatisticsAdBean extends StatisticsAdBaseBean {
    /**
     * Values for the preloadType field. That field starts at 0, so a bean that was never given a
     * preload type reads as PRELOAD_TYPE_REAL_TIME_REQUEST.
     */
    public static final int PRELOAD_TYPE_REAL_TIME_REQUEST = 0;
    public static final int PRELOAD_TYPE_START_PRELOAD = 1;
    public static final int PRELOAD_TYPE_PRELOAD_AFTER_IMPRESSION = 2;
    public static final int PRELOAD_TYPE_CACHE_COMPARISON = 3;
    public static final int PRELOAD_TYPE_FILL_HIGH_ECPM = 4;


    /**
     * Initial value of targetAdWorkerHashCode. A real hash code can itself be -1, so reading back
     * -1 does not prove the field was never set.
     */
    public static final int NOT_SET = -1;

    /**
     * Values for fillType. The field defaults to 0, so an unset fill type reads as
     * FILL_TYPE_NORMAL.
     */
    public static final int FILL_TYPE_NORMAL = 0;
    public static final int FILL_TYPE_V_AD_POS = 1;
    public static final int FILL_TYPE_AD_SHARE_POOL = 2;
    public static final int FILL_TYPE_HIGH_ECPM_POOL = 3;

    /**
     * 广告限制类型
     */
    public static final int LIMIT_PRODUCT = 1;
    /**
     * The limit codes run from 1 to 4, while the limitType field defaults to 0, so a bean with no
     * limit recorded matches none of them.
     */
    public static final int LIMIT_AD_POS_TYPE = 2;
    public static final int LIMIT_SOURCE = 3;
    public static final int LIMIT_CODE_BIT = 4;

    /**
     * Cache event codes are numbered 1 to 3 with no zero value, so a default int of 0 cannot be
     * mistaken for one of them.
     */
    public static final int CACHE_EVENT_EXPIRED = 1;
    public static final int CACHE_EVENT_HAD_SHOW = 2;
    public static final int CACHE_EVENT_REMOVE = 3;

    /**
     * Strategy-source labels are resolved once through StringLookup when the class initializes.
     * Compare against these constants rather than writing the text out again, because the values
     * come from the lookup.
     */
    public static final String STG_FROM_REQUEST = StringLookup.lookup("");
    public static final String STG_FROM_CACHE = StringLookup.lookup("");
    public static final String STG_FROM_REQUEST_COMPARE_ECPM = StringLookup.lookup("");
    public static final String STG_FROM_HIGH_ECPM_POOL = StringLookup.lookup("");

    /**
     * Ad-source labels are resolved through StringLookup at class initialization, in the same way
     * as the STG_FROM_ group.
     */
    public static final String AD_FROM_REQUEST = StringLookup.lookup("");
    public static final String AD_FROM_CACHE = StringLookup.lookup("");

    /**
     * Strategy and module identity. The factory fills stgId, stgName, crowdId, adModule and
     * adModuleName from the position config, and leaves stgType null until its own setter runs.
     */
    private String stgType;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String adModule;
    private String adModuleName;
    /**
     * Result of the config fetch, stored as given. The code defaults to 0 and the message to null.
     */
    private int configResultCode;
    private String configResultMessage;
    /**
     * Request and placement descriptors. Each stays null until set, and equals and hashCode treat
     * two nulls as a match.
     */
    private String impressionType;
    private String unitRequestType;
    private String sourceId;
    private String placementId;
    private String mediation;
    private String mediationId;
    private String adStyle;
    private String adStyleName;
    private String adMode;
    private String priority;
    private String advertiser;
    private String adTitle;
    private String adDesc;
    private String adIcon;
    private String adImage;

    /**
     * Timestamps that feed the elapsed-time getters. Each starts at 0, and the getters treat a
     * start mark of 0 or below as not recorded and return 0.
     */
    private long startRequestTime;
    private long finishRequestTime;
    private long s2sRequestPriceTime; // s2s 价格请求结束时间
    private long s2sStartRequestMaterialTime; // s2s 素材请求开始时间
    private long s2sRequestMaterialTime; // s2s 素材请求结束时间
    private long startShowTime;
    /**
     * Boxed so that null can mean the mark was never taken. getAdImpressingTake checks for null
     * before unboxing. The setter takes a primitive, so once the field is set it cannot be cleared
     * back to null through that setter.
     */
    private Long beforeShowTime;

    /**
     * 本次缓存对应的 placementId
     */
    private String cachePlacementId;
    /**
     * 本次缓存对应的 sourceId
     */
    private String cacheSourceId;
    /**
     * 本次缓存对应的 placement 的 cpm 值
     */
    private double cachePlacementEcpm = -1;
    /**
     * 本次缓存对应的 placement 的 priority
     */
    private String cachePlacementPriority;

    /**
     * 本次轮询/竞价 胜出的广告位 placementId
     */
    private String currentPlacementId;
    /**
     * 本次轮询/竞价 胜出的广告来源 sourceId
     */
    private String currentSourceId;
    /**
     * 本次轮询/竞价 胜出的广告位 placement 的 cpm
     */
    private double currentPlacementEcpm = -1;
    /**
     * 本次轮询/竞价 胜出的广告位 placement 的 priority
     */
    private String currentPlacementPriority;

    //------------------- 池化相关参数 -------------------------
    private String adpoolAdposId;
    /**
     * Version name and numeric code of the ad SDK, each stored exactly as passed.
     */
    private String adSdkVersionName;
    private int adSdkVersionCode;
    /**
     * Held as one String rather than a list, so equality compares the whole text, separators
     * included.
     */
    private String aderIds;

    private String adFromId;
    /**
     * Details of the advertised app. They stay null until set, and toString prints them as null.
     */
    private String adAppName;

    private String adAppDeveloperName;
    /**
     * 广告包名
     */
    private String adAppPackageName;

    /**
     * A class-name string recorded as given; no class lookup happens here.
     */
    private String adReflectionAbnormalClassName;

    /**
     * 今日曝光次数
     */
    private int todayImpTimes;

    /**
     * 总计曝光次数
     */
    private int totalImpTimes;

    /**
     * A duration stored directly by its setter, rather than worked out from timestamps like the
     * other take values.
     */
    private long cacheTake;

    /**
     * Starts at -1, so an unset pool ecpm differs from a real 0 in equals, hashCode and toString.
     */
    private double adPoolCachePlacementEcpm = -1;

    /**
     * The winning pool value uses the same -1 default as the pool cache value above.
     */
    private double winAdPoolCachePlacementEcpm = -1;

    /**
     * Defaults to 0. The factory overwrites it from the position config's show limit.
     */
    private int showLimit = 0;

    /**
     * Defaults to Integer.MAX_VALUE until the factory copies the config's limit. In hashCode this
     * value is added after a multiply, which can wrap around silently in int arithmetic but stays
     * deterministic.
     */
    private int ecpmLimit = Integer.MAX_VALUE;

    /**
     * These flags default to false. In hashCode they contribute 79 for true and 97 for false.
     */
    private boolean isSubPackage;

    private boolean isSourceRequestUpload;

    private String projectId;

    /**
     * Deprecated, but still part of equals, hashCode and toString, so setting it still changes how
     * the bean compares.
     */
    @Deprecated
    private String csjRequestId;

    private String placementRequestId;

    private boolean isInstall;

    /**
     * Starts at NOT_SET (-1) rather than 0.
     */
    private int targetAdWorkerHashCode = NOT_SET;

    /**
     * Held by reference. The setter stores the caller's object and the getter returns that same
     * object, so later edits to it show through this bean and can change its hashCode.
     */
    private JSONObject eventDataJsonObject;

    private String cachePoolStrWhenAdShow;

    // 填充类型，见 FILL_TYPE_*
    private int fillType;

    private String fillAdpos;

    private String sourceSessionId;

    /**
     * Intended for the LIMIT_ codes, but its setter stores any int without a range check.
     */
    private int limitType;

    private String limitStg;

    /**
     * The list is stored by reference, so edits the caller makes after setting it also change this
     * bean's equals and hashCode results.
     */
    private List<String> limitPlatform;

    private List<String> limitAdId;

    /**
     * Set by the factory from PositionConfigBean.isCache().
     */
    private boolean isUseLocalStg;

    /**
     * Because of the m prefix, its accessors are named getMSessionId and setMSessionId.
     */
    private String mSessionId;

    /**
     * Starts at -1 instead of 0, so an unset wait can be told apart from a recorded wait of zero.
     */
    private long stratifyBestWaiting = -1;

    /**
     * 广告实际填充的个数
     */
    private int fillCount;

    /**
     * Counts and order numbers default to 0 and are stored without checks.
     */
    private int unitRequestNum;

    private int impressionOrder;

    private int adType;

    private int weight;

    /**
     * Combined with adEcpmReveal by getTrueEcpm, which falls back to the reveal value only when
     * this one is exactly 0.
     */
    private double adEcpm;

    private double adEcpmReveal;

    /**
     * 预加载类型，见 PRELOAD_TYPE_*
     */
    private int preloadType;

    // 初始值取自配置开关
    private boolean isOpenShare = AdConfigManager.isOpenShareEnabled();

    /**
     * Boxed so that null can mean no value. equals and hashCode then use Double's own equals and
     * hashCode, which agree with the Double.compare checks used for the primitive doubles.
     */
    private Double promotionPrdEcpm;

    /**
     * Builds a bean by copying position, strategy, module, limit and cache settings from the given
     * config; every other field keeps its declared default, for example -1 for the ecpm fields.
     * Each value is read once, at call time, so later changes to the config do not reach a bean
     * that was already built. A null config throws NullPointerException at the first getter call,
     * before any bean is returned.
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean positionConfigBean) {
        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        // The config's cp ad position id goes into the ad-position db id, through a setter
        // inherited from StatisticsAdBaseBean.
        statisticsAdBean.setAdPosDbId(positionConfigBean.getCpAdPosId());
        statisticsAdBean.setvAdPosId(positionConfigBean.getVAdPosId());
        statisticsAdBean.setvAdPosName(positionConfigBean.getVadPosName());
        statisticsAdBean.setAdPosName(positionConfigBean.getAdPosName());
        // Position type and its name are copied as a pair, so both describe the same config.
        statisticsAdBean.setAdPositionType(positionConfigBean.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
        // Strategy fields come from the same config, so the stg id and name stay consistent with
        // the position copied above.
        statisticsAdBean.setStgId(positionConfigBean.getStgId());
        statisticsAdBean.setStgName(positionConfigBean.getStgName());
        statisticsAdBean.setCrowdId(positionConfigBean.getCrowdId());
        statisticsAdBean.setAdModule(positionConfigBean.getModuleId());
        statisticsAdBean.setAdModuleName(positionConfigBean.getModuleName());
        // Overwrites the Integer.MAX_VALUE and 0 defaults of ecpmLimit and showLimit with the
        // config's values.
        statisticsAdBean.setEcpmLimit(positionConfigBean.getEcpmLimit());
        statisticsAdBean.setShowLimit(positionConfigBean.getShowLimit());
        // The config's cache flag becomes isUseLocalStg.
        statisticsAdBean.setUseLocalStg(positionConfigBean.isCache());

        return statisticsAdBean;
    }


    /**
     * Keeps equals symmetric when the class is subclassed. A subclass that adds fields overrides
     * this to accept only its own type, and because equals asks the other object, a base bean then
     * never equals such a subclass in either direction.
     */
    protected boolean canEqual(Object other) {
        return other instanceof StatisticsAdBean;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once, before any field is read.
        if (o == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof StatisticsAdBean)) {
            return false;
        }
        StatisticsAdBean other = (StatisticsAdBean) o;
        // canEqual is called on the other object, not on this one, so a subclass's narrower rule
        // still applies when this object is the base type.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        // The superclass state must match before any field of this class is compared.
        if (!super.equals(o)) {
            return false;
        }
        // Primitive ints, longs and booleans are compared with !=.
        if (this.getConfigResultCode() != other.getConfigResultCode()) {
            return false;
        }
        // A bean with the default wait of -1 differs from one whose wait was set to 0.
        if (this.getStratifyBestWaiting() != other.getStratifyBestWaiting()) {
            return false;
        }
        if (this.getFillCount() != other.getFillCount()) {
            return false;
        }
        if (this.getUnitRequestNum() != other.getUnitRequestNum()) {
            return false;
        }
        if (this.getImpressionOrder() != other.getImpressionOrder()) {
            return false;
        }
        if (this.getAdType() != other.getAdType()) {
            return false;
        }
        if (this.getWeight() != other.getWeight()) {
            return false;
        }
        // Double.compare is used instead of ==, so NaN matches NaN while 0.0 and -0.0 differ. This
        // agrees with the doubleToLongBits values that hashCode uses.
        if (Double.compare(this.getAdEcpm(), other.getAdEcpm()) != 0) {
            return false;
        }
        if (Double.compare(this.getAdEcpmReveal(), other.getAdEcpmReveal()) != 0) {
            return false;
        }
        // Timestamps take part in equality, so two records of the same ad taken at different
        // moments are not equal.
        if (this.getStartRequestTime() != other.getStartRequestTime()) {
            return false;
        }
        if (this.getFinishRequestTime() != other.getFinishRequestTime()) {
            return false;
        }
        if (this.getS2sRequestPriceTime() != other.getS2sRequestPriceTime()) {
            return false;
        }
        if (this.getS2sStartRequestMaterialTime() != other.getS2sStartRequestMaterialTime()) {
            return false;
        }
        if (this.getS2sRequestMaterialTime() != other.getS2sRequestMaterialTime()) {
            return false;
        }
        if (this.getStartShowTime() != other.getStartShowTime()) {
            return false;
        }
        // Two beans that never set the cache or current ecpm both hold -1 and match here.
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0) {
            return false;
        }
        if (Double.compare(this.getCurrentPlacementEcpm(), other.getCurrentPlacementEcpm()) != 0) {
            return false;
        }
        if (this.getAdSdkVersionCode() != other.getAdSdkVersionCode()) {
            return false;
        }
        if (this.getTodayImpTimes() != other.getTodayImpTimes()) {
            return false;
        }
        if (this.getTotalImpTimes() != other.getTotalImpTimes()) {
            return false;
        }
        if (this.getCacheTake() != other.getCacheTake()) {
            return false;
        }
        if (Double.compare(this.getAdPoolCachePlacementEcpm(), other.getAdPoolCachePlacementEcpm()) != 0) {
            return false;
        }
        if (Double.compare(this.getWinAdPoolCachePlacementEcpm(), other.getWinAdPoolCachePlacementEcpm()) != 0) {
            return false;
        }
        if (this.getShowLimit() != other.getShowLimit()) {
            return false;
        }
        // The ecpm limit matches when both beans are still at Integer.MAX_VALUE or both hold the
        // same copied limit.
        if (this.getEcpmLimit() != other.getEcpmLimit()) {
            return false;
        }
        if (this.isSubPackage() != other.isSubPackage()) {
            return false;
        }
        if (this.isSourceRequestUpload() != other.isSourceRequestUpload()) {
            return false;
        }
        if (this.isInstall() != other.isInstall()) {
            return false;
        }
        // The worker hash code is compared as a plain int, so NOT_SET matches any explicitly
        // stored -1.
        if (this.getTargetAdWorkerHashCode() != other.getTargetAdWorkerHashCode()) {
            return false;
        }
        if (this.getFillType() != other.getFillType()) {
            return false;
        }
        if (this.getLimitType() != other.getLimitType()) {
            return false;
        }
        if (this.isUseLocalStg() != other.isUseLocalStg()) {
            return false;
        }
        if (this.getPreloadType() != other.getPreloadType()) {
            return false;
        }
        // By the time this is compared, the flag has already been shaped by the AdConfigManager
        // gate in its initializer or setter.
        if (this.isOpenShare() != other.isOpenShare()) {
            return false;
        }
        // Boxed and reference fields use a null-safe pattern: two nulls match, a single null
        // fails, and otherwise the value's own equals decides.
        Object this$beforeShowTime = this.getBeforeShowTime();
        Object other$beforeShowTime = other.getBeforeShowTime();
        if (this$beforeShowTime == null ? other$beforeShowTime != null : !((Object) this$beforeShowTime).equals(other$beforeShowTime)) {
            return false;
        }
        // Double.equals compares bit patterns, as Double.compare does, so it agrees with the
        // primitive double checks above.
        Object this$promotionPrdEcpm = this.getPromotionPrdEcpm();
        Object other$promotionPrdEcpm = other.getPromotionPrdEcpm();
        if (this$promotionPrdEcpm == null ? other$promotionPrdEcpm != null : !((Object) this$promotionPrdEcpm).equals(other$promotionPrdEcpm)) {
            return false;
        }
        Object this$stgType = this.getStgType();
        Object other$stgType = other.getStgType();
        if (this$stgType == null ? other$stgType != null : !((Object) this$stgType).equals(other$stgType)) {
            return false;
        }
        Object this$stgId = this.getStgId();
        Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !((Object) this$stgId).equals(other$stgId)) {
            return false;
        }
        Object this$stgName = this.getStgName();
        Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !((Object) this$stgName).equals(other$stgName)) {
            return false;
        }
        Object this$crowdId = this.getCrowdId();
        Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !((Object) this$crowdId).equals(other$crowdId)) {
            return false;
        }
        Object this$adModule = this.getAdModule();
        Object other$adModule = other.getAdModule();
        if (this$adModule == null ? other$adModule != null : !((Object) this$adModule).equals(other$adModule)) {
            return false;
        }
        Object this$adModuleName = this.getAdModuleName();
        Object other$adModuleName = other.getAdModuleName();
        if (this$adModuleName == null ? other$adModuleName != null : !((Object) this$adModuleName).equals(other$adModuleName)) {
            return false;
        }
        Object this$configResultMessage = this.getConfigResultMessage();
        Object other$configResultMessage = other.getConfigResultMessage();
        if (this$configResultMessage == null ? other$configResultMessage != null : !((Object) this$configResultMessage).equals(other$configResultMessage)) {
            return false;
        }
        Object this$impressionType = this.getImpressionType();
        Object other$impressionType = other.getImpressionType();
        if (this$impressionType == null ? other$impressionType != null : !((Object) this$impressionType).equals(other$impressionType)) {
            return false;
        }
        Object this$unitRequestType = this.getUnitRequestType();
        Object other$unitRequestType = other.getUnitRequestType();
        if (this$unitRequestType == null ? other$unitRequestType != null : !((Object) this$unitRequestType).equals(other$unitRequestType)) {
            return false;
        }
        Object this$sourceId = this.getSourceId();
        Object other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null : !((Object) this$sourceId).equals(other$sourceId)) {
            return false;
        }
        Object this$placementId = this.getPlacementId();
        Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !((Object) this$placementId).equals(other$placementId)) {
            return false;
        }
        Object this$mediation = this.getMediation();
        Object other$mediation = other.getMediation();
        if (this$mediation == null ? other$mediation != null : !((Object) this$mediation).equals(other$mediation)) {
            return false;
        }
        Object this$mediationId = this.getMediationId();
        Object other$mediationId = other.getMediationId();
        if (this$mediationId == null ? other$mediationId != null : !((Object) this$mediationId).equals(other$mediationId)) {
            return false;
        }
        Object this$adStyle = this.getAdStyle();
        Object other$adStyle = other.getAdStyle();
        if (this$adStyle == null ? other$adStyle != null : !((Object) this$adStyle).equals(other$adStyle)) {
            return false;
        }
        Object this$adStyleName = this.getAdStyleName();
        Object other$adStyleName = other.getAdStyleName();
        if (this$adStyleName == null ? other$adStyleName != null : !((Object) this$adStyleName).equals(other$adStyleName)) {
            return false;
        }
        Object this$adMode = this.getAdMode();
        Object other$adMode = other.getAdMode();
        if (this$adMode == null ? other$adMode != null : !((Object) this$adMode).equals(other$adMode)) {
            return false;
        }
        Object this$priority = this.getPriority();
        Object other$priority = other.getPriority();
        if (this$priority == null ? other$priority != null : !((Object) this$priority).equals(other$priority)) {
            return false;
        }
        Object this$advertiser = this.getAdvertiser();
        Object other$advertiser = other.getAdvertiser();
        if (this$advertiser == null ? other$advertiser != null : !((Object) this$advertiser).equals(other$advertiser)) {
            return false;
        }
        Object this$adTitle = this.getAdTitle();
        Object other$adTitle = other.getAdTitle();
        if (this$adTitle == null ? other$adTitle != null : !((Object) this$adTitle).equals(other$adTitle)) {
            return false;
        }
        Object this$adDesc = this.getAdDesc();
        Object other$adDesc = other.getAdDesc();
        if (this$adDesc == null ? other$adDesc != null : !((Object) this$adDesc).equals(other$adDesc)) {
            return false;
        }
        Object this$adIcon = this.getAdIcon();
        Object other$adIcon = other.getAdIcon();
        if (this$adIcon == null ? other$adIcon != null : !((Object) this$adIcon).equals(other$adIcon)) {
            return false;
        }
        Object this$adImage = this.getAdImage();
        Object other$adImage = other.getAdImage();
        if (this$adImage == null ? other$adImage != null : !((Object) this$adImage).equals(other$adImage)) {
            return false;
        }
        Object this$cachePlacementId = this.getCachePlacementId();
        Object other$cachePlacementId = other.getCachePlacementId();
        if (this$cachePlacementId == null ? other$cachePlacementId != null : !((Object) this$cachePlacementId).equals(other$cachePlacementId)) {
            return false;
        }
        Object this$cacheSourceId = this.getCacheSourceId();
        Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null ? other$cacheSourceId != null : !((Object) this$cacheSourceId).equals(other$cacheSourceId)) {
            return false;
        }
        Object this$cachePlacementPriority = this.getCachePlacementPriority();
        Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null ? other$cachePlacementPriority != null : !((Object) this$cachePlacementPriority).equals(other$cachePlacementPriority)) {
            return false;
        }
        Object this$currentPlacementId = this.getCurrentPlacementId();
        Object other$currentPlacementId = other.getCurrentPlacementId();
        if (this$currentPlacementId == null ? other$currentPlacementId != null : !((Object) this$currentPlacementId).equals(other$currentPlacementId)) {
            return false;
        }
        Object this$currentSourceId = this.getCurrentSourceId();
        Object other$currentSourceId = other.getCurrentSourceId();
        if (this$currentSourceId == null ? other$currentSourceId != null : !((Object) this$currentSourceId).equals(other$currentSourceId)) {
            return false;
        }
        Object this$currentPlacementPriority = this.getCurrentPlacementPriority();
        Object other$currentPlacementPriority = other.getCurrentPlacementPriority();
        if (this$currentPlacementPriority == null ? other$currentPlacementPriority != null : !((Object) this$currentPlacementPriority).equals(other$currentPlacementPriority)) {
            return false;
        }
        Object this$adpoolAdposId = this.getAdpoolAdposId();
        Object other$adpoolAdposId = other.getAdpoolAdposId();
        if (this$adpoolAdposId == null ? other$adpoolAdposId != null : !((Object) this$adpoolAdposId).equals(other$adpoolAdposId)) {
            return false;
        }
        Object this$adSdkVersionName = this.getAdSdkVersionName();
        Object other$adSdkVersionName = other.getAdSdkVersionName();
        if (this$adSdkVersionName == null ? other$adSdkVersionName != null : !((Object) this$adSdkVersionName).equals(other$adSdkVersionName)) {
            return false;
        }
        Object this$aderIds = this.getAderIds();
        Object other$aderIds = other.getAderIds();
        if (this$aderIds == null ? other$aderIds != null : !((Object) this$aderIds).equals(other$aderIds)) {
            return false;
        }
        Object this$adFromId = this.getAdFromId();
        Object other$adFromId = other.getAdFromId();
        if (this$adFromId == null ? other$adFromId != null : !((Object) this$adFromId).equals(other$adFromId)) {
            return false;
        }
        Object this$adAppName = this.getAdAppName();
        Object other$adAppName = other.getAdAppName();
        if (this$adAppName == null ? other$adAppName != null : !((Object) this$adAppName).equals(other$adAppName)) {
            return false;
        }
        Object this$adAppDeveloperName = this.getAdAppDeveloperName();
        Object other$adAppDeveloperName = other.getAdAppDeveloperName();
        if (this$adAppDeveloperName == null ? other$adAppDeveloperName != null : !((Object) this$adAppDeveloperName).equals(other$adAppDeveloperName)) {
            return false;
        }
        Object this$adAppPackageName = this.getAdAppPackageName();
        Object other$adAppPackageName = other.getAdAppPackageName();
        if (this$adAppPackageName == null ? other$adAppPackageName != null : !((Object) this$adAppPackageName).equals(other$adAppPackageName)) {
            return false;
        }
        Object this$adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        Object other$adReflectionAbnormalClassName = other.getAdReflectionAbnormalClassName();
        if (this$adReflectionAbnormalClassName == null ? other$adReflectionAbnormalClassName != null : !((Object) this$adReflectionAbnormalClassName).equals(other$adReflectionAbnormalClassName)) {
            return false;
        }
        Object this$projectId = this.getProjectId();
        Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !((Object) this$projectId).equals(other$projectId)) {
            return false;
        }
        // The deprecated request id still decides equality like any other field.
        Object this$csjRequestId = this.getCsjRequestId();
        Object other$csjRequestId = other.getCsjRequestId();
        if (this$csjRequestId == null ? other$csjRequestId != null : !((Object) this$csjRequestId).equals(other$csjRequestId)) {
            return false;
        }
        Object this$placementRequestId = this.getPlacementRequestId();
        Object other$placementRequestId = other.getPlacementRequestId();
        if (this$placementRequestId == null ? other$placementRequestId != null : !((Object) this$placementRequestId).equals(other$placementRequestId)) {
            return false;
        }
        // The JSON field is compared through JSONObject's own equals, so the result depends on
        // that class and not on this one.
        Object this$eventDataJsonObject = this.getEventDataJsonObject();
        Object other$eventDataJsonObject = other.getEventDataJsonObject();
        if (this$eventDataJsonObject == null ? other$eventDataJsonObject != null : !((Object) this$eventDataJsonObject).equals(other$eventDataJsonObject)) {
            return false;
        }
        Object this$cachePoolStrWhenAdShow = this.getCachePoolStrWhenAdShow();
        Object other$cachePoolStrWhenAdShow = other.getCachePoolStrWhenAdShow();
        if (this$cachePoolStrWhenAdShow == null ? other$cachePoolStrWhenAdShow != null : !((Object) this$cachePoolStrWhenAdShow).equals(other$cachePoolStrWhenAdShow)) {
            return false;
        }
        Object this$fillAdpos = this.getFillAdpos();
        Object other$fillAdpos = other.getFillAdpos();
        if (this$fillAdpos == null ? other$fillAdpos != null : !((Object) this$fillAdpos).equals(other$fillAdpos)) {
            return false;
        }
        Object this$sourceSessionId = this.getSourceSessionId();
        Object other$sourceSessionId = other.getSourceSessionId();
        if (this$sourceSessionId == null ? other$sourceSessionId != null : !((Object) this$sourceSessionId).equals(other$sourceSessionId)) {
            return false;
        }
        Object this$limitStg = this.getLimitStg();
        Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !((Object) this$limitStg).equals(other$limitStg)) {
            return false;
        }
        // Under the List contract, lists compare element by element in order, so the same ids in a
        // different order make the beans differ.
        Object this$limitPlatform = this.getLimitPlatform();
        Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !((Object) this$limitPlatform).equals(other$limitPlatform)) {
            return false;
        }
        Object this$limitAdId = this.getLimitAdId();
        Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !((Object) this$limitAdId).equals(other$limitAdId)) {
            return false;
        }
        // mSessionId is read through getMSessionId, matching its prefixed accessor name.
        Object this$mSessionId = this.getMSessionId();
        Object other$mSessionId = other.getMSessionId();
        if (this$mSessionId == null ? other$mSessionId != null : !((Object) this$mSessionId).equals(other$mSessionId)) {
            return false;
        }
        // Reached only after the superclass check and every field comparison above have matched.
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds each field in with the multiplier 59, covering
        // the fields that equals compares so that equal beans hash alike.
        int result = super.hashCode();
        result = result * 59 + this.getConfigResultCode();
        long $stratifyBestWaiting = this.getStratifyBestWaiting();
        // A long is folded into an int by XOR-ing its high and low 32 bits. Because >>> binds
        // tighter than ^, 0x100000005L becomes 1 ^ 0x100000005 = 0x100000004, and the int cast
        // keeps 4.
        result = result * 59 + (int) ($stratifyBestWaiting >>> 32 ^ $stratifyBestWaiting);
        result = result * 59 + this.getFillCount();
        result = result * 59 + this.getUnitRequestNum();
        result = result * 59 + this.getImpressionOrder();
        result = result * 59 + this.getAdType();
        result = result * 59 + this.getWeight();
        // Doubles go through doubleToLongBits before the same fold, so values that match under
        // Double.compare also hash alike.
        long $adEcpm = Double.doubleToLongBits(this.getAdEcpm());
        result = result * 59 + (int) ($adEcpm >>> 32 ^ $adEcpm);
        long $adEcpmReveal = Double.doubleToLongBits(this.getAdEcpmReveal());
        result = result * 59 + (int) ($adEcpmReveal >>> 32 ^ $adEcpmReveal);
        long $startRequestTime = this.getStartRequestTime();
        result = result * 59 + (int) ($startRequestTime >>> 32 ^ $startRequestTime);
        long $finishRequestTime = this.getFinishRequestTime();
        result = result * 59 + (int) ($finishRequestTime >>> 32 ^ $finishRequestTime);
        long $s2sRequestPriceTime = this.getS2sRequestPriceTime();
        result = result * 59 + (int) ($s2sRequestPriceTime >>> 32 ^ $s2sRequestPriceTime);
        long $s2sStartRequestMaterialTime = this.getS2sStartRequestMaterialTime();
        result = result * 59 + (int) ($s2sStartRequestMaterialTime >>> 32 ^ $s2sStartRequestMaterialTime);
        long $s2sRequestMaterialTime = this.getS2sRequestMaterialTime();
        result = result * 59 + (int) ($s2sRequestMaterialTime >>> 32 ^ $s2sRequestMaterialTime);
        long $startShowTime = this.getStartShowTime();
        result = result * 59 + (int) ($startShowTime >>> 32 ^ $startShowTime);
        long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        result = result * 59 + (int) ($cachePlacementEcpm >>> 32 ^ $cachePlacementEcpm);
        long $currentPlacementEcpm = Double.doubleToLongBits(this.getCurrentPlacementEcpm());
        result = result * 59 + (int) ($currentPlacementEcpm >>> 32 ^ $currentPlacementEcpm);
        // Ints are added as they are, after the multiply; overflow simply wraps.
        result = result * 59 + this.getAdSdkVersionCode();
        result = result * 59 + this.getTodayImpTimes();
        result = result * 59 + this.getTotalImpTimes();
        long $cacheTake = this.getCacheTake();
        result = result * 59 + (int) ($cacheTake >>> 32 ^ $cacheTake);
        long $adPoolCachePlacementEcpm = Double.doubleToLongBits(this.getAdPoolCachePlacementEcpm());
        result = result * 59 + (int) ($adPoolCachePlacementEcpm >>> 32 ^ $adPoolCachePlacementEcpm);
        long $winAdPoolCachePlacementEcpm = Double.doubleToLongBits(this.getWinAdPoolCachePlacementEcpm());
        result = result * 59 + (int) ($winAdPoolCachePlacementEcpm >>> 32 ^ $winAdPoolCachePlacementEcpm);
        result = result * 59 + this.getShowLimit();
        result = result * 59 + this.getEcpmLimit();
        // Booleans add 79 for true and 97 for false. Since 59 is odd, the gap of 18 survives every
        // later multiply, so two beans that differ in a single flag get different hashes.
        result = result * 59 + (this.isSubPackage() ? 79 : 97);
        result = result * 59 + (this.isSourceRequestUpload() ? 79 : 97);
        result = result * 59 + (this.isInstall() ? 79 : 97);
        // A worker hash code still at NOT_SET adds -1 at this step.
        result = result * 59 + this.getTargetAdWorkerHashCode();
        result = result * 59 + this.getFillType();
        result = result * 59 + this.getLimitType();
        result = result * 59 + (this.isUseLocalStg() ? 79 : 97);
        result = result * 59 + this.getPreloadType();
        result = result * 59 + (this.isOpenShare() ? 79 : 97);
        // Null references contribute 43. beforeShowTime hashes through Long.hashCode, which folds
        // the same way as the primitive longs above, so a value of 5 contributes 5.
        Object $beforeShowTime = this.getBeforeShowTime();
        result = result * 59 + ($beforeShowTime == null ? 43 : ((Object) $beforeShowTime).hashCode());
        Object $promotionPrdEcpm = this.getPromotionPrdEcpm();
        // Double.hashCode uses the same doubleToLongBits fold as the primitive double fields.
        result = result * 59 + ($promotionPrdEcpm == null ? 43 : ((Object) $promotionPrdEcpm).hashCode());
        Object $stgType = this.getStgType();
        result = result * 59 + ($stgType == null ? 43 : ((Object) $stgType).hashCode());
        Object $stgId = this.getStgId();
        result = result * 59 + ($stgId == null ? 43 : ((Object) $stgId).hashCode());
        Object $stgName = this.getStgName();
        result = result * 59 + ($stgName == null ? 43 : ((Object) $stgName).hashCode());
        Object $crowdId = this.getCrowdId();
        result = result * 59 + ($crowdId == null ? 43 : ((Object) $crowdId).hashCode());
        Object $adModule = this.getAdModule();
        result = result * 59 + ($adModule == null ? 43 : ((Object) $adModule).hashCode());
        Object $adModuleName = this.getAdModuleName();
        result = result * 59 + ($adModuleName == null ? 43 : ((Object) $adModuleName).hashCode());
        Object $configResultMessage = this.getConfigResultMessage();
        result = result * 59 + ($configResultMessage == null ? 43 : ((Object) $configResultMessage).hashCode());
        Object $impressionType = this.getImpressionType();
        result = result * 59 + ($impressionType == null ? 43 : ((Object) $impressionType).hashCode());
        Object $unitRequestType = this.getUnitRequestType();
        result = result * 59 + ($unitRequestType == null ? 43 : ((Object) $unitRequestType).hashCode());
        Object $sourceId = this.getSourceId();
        result = result * 59 + ($sourceId == null ? 43 : ((Object) $sourceId).hashCode());
        Object $placementId = this.getPlacementId();
        result = result * 59 + ($placementId == null ? 43 : ((Object) $placementId).hashCode());
        Object $mediation = this.getMediation();
        result = result * 59 + ($mediation == null ? 43 : ((Object) $mediation).hashCode());
        Object $mediationId = this.getMediationId();
        result = result * 59 + ($mediationId == null ? 43 : ((Object) $mediationId).hashCode());
        Object $adStyle = this.getAdStyle();
        result = result * 59 + ($adStyle == null ? 43 : ((Object) $adStyle).hashCode());
        Object $adStyleName = this.getAdStyleName();
        result = result * 59 + ($adStyleName == null ? 43 : ((Object) $adStyleName).hashCode());
        Object $adMode = this.getAdMode();
        result = result * 59 + ($adMode == null ? 43 : ((Object) $adMode).hashCode());
        Object $priority = this.getPriority();
        result = result * 59 + ($priority == null ? 43 : ((Object) $priority).hashCode());
        Object $advertiser = this.getAdvertiser();
        result = result * 59 + ($advertiser == null ? 43 : ((Object) $advertiser).hashCode());
        Object $adTitle = this.getAdTitle();
        result = result * 59 + ($adTitle == null ? 43 : ((Object) $adTitle).hashCode());
        Object $adDesc = this.getAdDesc();
        result = result * 59 + ($adDesc == null ? 43 : ((Object) $adDesc).hashCode());
        Object $adIcon = this.getAdIcon();
        result = result * 59 + ($adIcon == null ? 43 : ((Object) $adIcon).hashCode());
        Object $adImage = this.getAdImage();
        result = result * 59 + ($adImage == null ? 43 : ((Object) $adImage).hashCode());
        Object $cachePlacementId = this.getCachePlacementId();
        result = result * 59 + ($cachePlacementId == null ? 43 : ((Object) $cachePlacementId).hashCode());
        Object $cacheSourceId = this.getCacheSourceId();
        result = result * 59 + ($cacheSourceId == null ? 43 : ((Object) $cacheSourceId).hashCode());
        Object $cachePlacementPriority = this.getCachePlacementPriority();
        result = result * 59 + ($cachePlacementPriority == null ? 43 : ((Object) $cachePlacementPriority).hashCode());
        Object $currentPlacementId = this.getCurrentPlacementId();
        result = result * 59 + ($currentPlacementId == null ? 43 : ((Object) $currentPlacementId).hashCode());
        Object $currentSourceId = this.getCurrentSourceId();
        result = result * 59 + ($currentSourceId == null ? 43 : ((Object) $currentSourceId).hashCode());
        Object $currentPlacementPriority = this.getCurrentPlacementPriority();
        result = result * 59 + ($currentPlacementPriority == null ? 43 : ((Object) $currentPlacementPriority).hashCode());
        Object $adpoolAdposId = this.getAdpoolAdposId();
        result = result * 59 + ($adpoolAdposId == null ? 43 : ((Object) $adpoolAdposId).hashCode());
        Object $adSdkVersionName = this.getAdSdkVersionName();
        result = result * 59 + ($adSdkVersionName == null ? 43 : ((Object) $adSdkVersionName).hashCode());
        Object $aderIds = this.getAderIds();
        result = result * 59 + ($aderIds == null ? 43 : ((Object) $aderIds).hashCode());
        Object $adFromId = this.getAdFromId();
        result = result * 59 + ($adFromId == null ? 43 : ((Object) $adFromId).hashCode());
        Object $adAppName = this.getAdAppName();
        result = result * 59 + ($adAppName == null ? 43 : ((Object) $adAppName).hashCode());
        Object $adAppDeveloperName = this.getAdAppDeveloperName();
        result = result * 59 + ($adAppDeveloperName == null ? 43 : ((Object) $adAppDeveloperName).hashCode());
        Object $adAppPackageName = this.getAdAppPackageName();
        result = result * 59 + ($adAppPackageName == null ? 43 : ((Object) $adAppPackageName).hashCode());
        Object $adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        result = result * 59 + ($adReflectionAbnormalClassName == null ? 43 : ((Object) $adReflectionAbnormalClassName).hashCode());
        Object $projectId = this.getProjectId();
        result = result * 59 + ($projectId == null ? 43 : ((Object) $projectId).hashCode());
        Object $csjRequestId = this.getCsjRequestId();
        result = result * 59 + ($csjRequestId == null ? 43 : ((Object) $csjRequestId).hashCode());
        Object $placementRequestId = this.getPlacementRequestId();
        result = result * 59 + ($placementRequestId == null ? 43 : ((Object) $placementRequestId).hashCode());
        // The shared JSONObject and the lists are hashed through their own hashCode. If they are
        // edited after the bean goes into a hash-based collection, the stored hash goes stale and
        // lookups can miss the bean.
        Object $eventDataJsonObject = this.getEventDataJsonObject();
        result = result * 59 + ($eventDataJsonObject == null ? 43 : ((Object) $eventDataJsonObject).hashCode());
        Object $cachePoolStrWhenAdShow = this.getCachePoolStrWhenAdShow();
        result = result * 59 + ($cachePoolStrWhenAdShow == null ? 43 : ((Object) $cachePoolStrWhenAdShow).hashCode());
        Object $fillAdpos = this.getFillAdpos();
        result = result * 59 + ($fillAdpos == null ? 43 : ((Object) $fillAdpos).hashCode());
        Object $sourceSessionId = this.getSourceSessionId();
        result = result * 59 + ($sourceSessionId == null ? 43 : ((Object) $sourceSessionId).hashCode());
        Object $limitStg = this.getLimitStg();
        result = result * 59 + ($limitStg == null ? 43 : ((Object) $limitStg).hashCode());
        Object $limitPlatform = this.getLimitPlatform();
        // List hashCode depends on element order, matching the ordered comparison in equals.
        result = result * 59 + ($limitPlatform == null ? 43 : ((Object) $limitPlatform).hashCode());
        Object $limitAdId = this.getLimitAdId();
        result = result * 59 + ($limitAdId == null ? 43 : ((Object) $limitAdId).hashCode());
        Object $mSessionId = this.getMSessionId();
        result = result * 59 + ($mSessionId == null ? 43 : ((Object) $mSessionId).hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Puts a StringLookup label in front of each value. String concatenation prints null
        // fields as null. Only plain getters are read, not the take methods, so the output does
        // not depend on the clock at call time.
        return StringLookup.lookup("") + this.getStgType() + StringLookup.lookup("") + this.getStgId() + StringLookup.lookup("") + this.getStgName() + StringLookup.lookup("") + this.getCrowdId() + StringLookup.lookup("") + this.getAdModule() + StringLookup.lookup("") + this.getAdModuleName() + StringLookup.lookup("") + this.getConfigResultCode() + StringLookup.lookup("") + this.getConfigResultMessage() + StringLookup.lookup("") + this.getImpressionType() + StringLookup.lookup("") + this.getStratifyBestWaiting() + StringLookup.lookup("") + this.getFillCount() + StringLookup.lookup("") + this.getUnitRequestNum() + StringLookup.lookup("") + this.getUnitRequestType() + StringLookup.lookup("") + this.getImpressionOrder() + StringLookup.lookup("") + this.getSourceId() + StringLookup.lookup("") + this.getPlacementId() + StringLookup.lookup("") + this.getMediation() + StringLookup.lookup("") + this.getMediationId() + StringLookup.lookup("") + this.getAdType() + StringLookup.lookup("") + this.getAdStyle() + StringLookup.lookup("") + this.getAdStyleName() + StringLookup.lookup("") + this.getAdMode() + StringLookup.lookup("") + this.getPriority() + StringLookup.lookup("") + this.getWeight() + StringLookup.lookup("") + this.getAdEcpm() + StringLookup.lookup("") + this.getAdEcpmReveal() + StringLookup.lookup("") + this.getAdvertiser() + StringLookup.lookup("") + this.getAdTitle() + StringLookup.lookup("") + this.getAdDesc() + StringLookup.lookup("") + this.getAdIcon() + StringLookup.lookup("") + this.getAdImage() + StringLookup.lookup("") + this.getStartRequestTime() + StringLookup.lookup("") + this.getFinishRequestTime() + StringLookup.lookup("") + this.getS2sRequestPriceTime() + StringLookup.lookup("") + this.getS2sStartRequestMaterialTime() + StringLookup.lookup("") + this.getS2sRequestMaterialTime() + StringLookup.lookup("") + this.getStartShowTime() + StringLookup.lookup("") + this.getBeforeShowTime() + StringLookup.lookup("") + this.getCachePlacementId() + StringLookup.lookup("") + this.getCacheSourceId() + StringLookup.lookup("") + this.getCachePlacementEcpm() + StringLookup.lookup("") + this.getCachePlacementPriority() + StringLookup.lookup("") + this.getCurrentPlacementId() + StringLookup.lookup("") + this.getCurrentSourceId() + StringLookup.lookup("") + this.getCurrentPlacementEcpm() + StringLookup.lookup("") + this.getCurrentPlacementPriority() + StringLookup.lookup("") + this.getPromotionPrdEcpm() + StringLookup.lookup("") + this.getAdpoolAdposId() + StringLookup.lookup("") + this.getAdSdkVersionName() + StringLookup.lookup("") + this.getAdSdkVersionCode() + StringLookup.lookup("") + this.getTodayImpTimes() + StringLookup.lookup("") + this.getTotalImpTimes() + StringLookup.lookup("") + this.getAderIds() + StringLookup.lookup("") + this.getAdFromId() + StringLookup.lookup("") + this.getAdAppName() + StringLookup.lookup("") + this.getAdAppDeveloperName() + StringLookup.lookup("") + this.getAdAppPackageName() + StringLookup.lookup("") + this.getAdReflectionAbnormalClassName() + StringLookup.lookup("") + this.getCacheTake() + StringLookup.lookup("") + this.getAdPoolCachePlacementEcpm() + StringLookup.lookup("") + this.getWinAdPoolCachePlacementEcpm() + StringLookup.lookup("") + this.getShowLimit() + StringLookup.lookup("") + this.getEcpmLimit() + StringLookup.lookup("") + this.getProjectId() + StringLookup.lookup("") + this.isSubPackage() + StringLookup.lookup("") + this.isSourceRequestUpload() + StringLookup.lookup("") + this.getCsjRequestId() + StringLookup.lookup("") + this.getPlacementRequestId() + StringLookup.lookup("") + this.isInstall() + StringLookup.lookup("") + this.getTargetAdWorkerHashCode() + StringLookup.lookup("") + this.getEventDataJsonObject() + StringLookup.lookup("") + this.getCachePoolStrWhenAdShow() + StringLookup.lookup("") + this.getFillType() + StringLookup.lookup("") + this.getFillAdpos() + StringLookup.lookup("") + this.getSourceSessionId() + StringLookup.lookup("") + this.getLimitType() + StringLookup.lookup("") + this.getLimitStg() + StringLookup.lookup("") + this.getLimitPlatform() + StringLookup.lookup("") + this.getLimitAdId() + StringLookup.lookup("") + this.isUseLocalStg() + StringLookup.lookup("") + this.getMSessionId() + StringLookup.lookup("") + this.getPreloadType() + StringLookup.lookup("") + this.isOpenShare() + StringLookup.lookup("");
    }

    public String getStgType() {
        return this.stgType;
    }

    public String getStgId() {
        return this.stgId;
    }

    public String getStgName() {
        return this.stgName;
    }

    public String getCrowdId() {
        return this.crowdId;
    }

    public String getAdModule() {
        return this.adModule;
    }

    public String getAdModuleName() {
        return this.adModuleName;
    }

    public int getConfigResultCode() {
        return this.configResultCode;
    }

    public String getConfigResultMessage() {
        return this.configResultMessage;
    }

    public String getImpressionType() {
        return this.impressionType;
    }

    public String getUnitRequestType() {
        return this.unitRequestType;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public String getMediation() {
        return this.mediation;
    }

    public String getMediationId() {
        return this.mediationId;
    }

    public String getAdStyle() {
        return this.adStyle;
    }

    public String getAdStyleName() {
        return this.adStyleName;
    }

    public String getAdMode() {
        return adMode;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    public String getAdTitle() {
        return this.adTitle;
    }

    public String getAdDesc() {
        return this.adDesc;
    }

    public String getAdIcon() {
        return this.adIcon;
    }

    public String getAdImage() {
        return this.adImage;
    }

    public String getCachePlacementId() {
        return this.cachePlacementId;
    }

    public String getCacheSourceId() {
        return this.cacheSourceId;
    }

    public String getCachePlacementPriority() {
        return this.cachePlacementPriority;
    }

    public String getCurrentPlacementId() {
        return this.currentPlacementId;
    }

    public String getCurrentSourceId() {
        return this.currentSourceId;
    }

    public String getCurrentPlacementPriority() {
        return this.currentPlacementPriority;
    }

    public String getAdpoolAdposId() {
        return this.adpoolAdposId;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public String getAderIds() {
        return this.aderIds;
    }

    public String getAdFromId() {
        return this.adFromId;
    }

    public String getAdAppName() {
        return this.adAppName;
    }

    public String getAdAppDeveloperName() {
        return this.adAppDeveloperName;
    }

    public String getAdAppPackageName() {
        return this.adAppPackageName;
    }

    public String getAdReflectionAbnormalClassName() {
        return this.adReflectionAbnormalClassName;
    }

    public String getProjectId() {
        return this.projectId;
    }

    /**
     * The accessor is deprecated, but the value still flows into equals, hashCode and toString.
     */
    @Deprecated
    public String getCsjRequestId() {
        return this.csjRequestId;
    }

    public String getPlacementRequestId() {
        return this.placementRequestId;
    }

    public String getCachePoolStrWhenAdShow() {
        return this.cachePoolStrWhenAdShow;
    }

    public String getFillAdpos() {
        return this.fillAdpos;
    }

    public String getSourceSessionId() {
        return this.sourceSessionId;
    }

    public String getLimitStg() {
        return this.limitStg;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean.
     */
    public List<String> getLimitPlatform() {
        return this.limitPlatform;
    }

    /**
     * Returns the stored list itself, like getLimitPlatform.
     */
    public List<String> getLimitAdId() {
        return this.limitAdId;
    }

    public String getMSessionId() {
        return mSessionId;
    }

    /**
     * Returns -1 when the wait was never set.
     */
    public long getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public int getFillCount() {
        return this.fillCount;
    }

    public int getUnitRequestNum() {
        return this.unitRequestNum;
    }

    public int getImpressionOrder() {
        return this.impressionOrder;
    }

    public int getAdType() {
        return this.adType;
    }

    public int getWeight() {
        return this.weight;
    }

    public double getAdEcpm() {
        return this.adEcpm;
    }

    public double getAdEcpmReveal() {
        return this.adEcpmReveal;
    }

    /**
     * Returns adEcpm unless it is exactly 0. For example, adEcpm 0 with reveal 12.5 gives 12.5,
     * and adEcpm 8 gives 8 whatever the reveal holds. A negative adEcpm, or NaN, is returned
     * unchanged, because only an exact 0 triggers the fallback.
     */
    public double getTrueEcpm() {
        /*
         * adEcpm 为 0 时取 adEcpmReveal
         */
        return getAdEcpm() == 0 ? getAdEcpmReveal() : getAdEcpm();
    }

    public long getStartRequestTime() {
        return this.startRequestTime;
    }

    public long getFinishRequestTime() {
        return this.finishRequestTime;
    }

    public long getS2sRequestPriceTime() {
        return this.s2sRequestPriceTime;
    }

    public long getS2sStartRequestMaterialTime() {
        return this.s2sStartRequestMaterialTime;
    }

    public long getS2sRequestMaterialTime() {
        return this.s2sRequestMaterialTime;
    }

    /**
     * The show start mark used by the impressing, impression and four uptime-based take getters.
     */
    public long getStartShowTime() {
        return this.startShowTime;
    }

    /**
     * May return null. Callers that unbox the result must check for null first, as
     * getAdImpressingTake does.
     */
    public Long getBeforeShowTime() {
        return beforeShowTime;
    }

    /**
     * Returns -1 until a cache ecpm is set.
     */
    public double getCachePlacementEcpm() {
        return this.cachePlacementEcpm;
    }

    /**
     * Returns -1 until a winning ecpm is set.
     */
    public double getCurrentPlacementEcpm() {
        return this.currentPlacementEcpm;
    }

    public boolean isSubPackage() {
        return this.isSubPackage;
    }

    public boolean isSourceRequestUpload() {
        return this.isSourceRequestUpload;
    }

    public boolean isInstall() {
        return this.isInstall;
    }

    /**
     * Returns NOT_SET until a worker hash code is stored.
     */
    public int getTargetAdWorkerHashCode() {
        return this.targetAdWorkerHashCode;
    }

    public JSONObject getEventDataJsonObject() {
        return this.eventDataJsonObject;
    }

    public int getFillType() {
        return this.fillType;
    }

    public int getLimitType() {
        return this.limitType;
    }

    public boolean isUseLocalStg() {
        return this.isUseLocalStg;
    }

    public int getPreloadType() {
        return this.preloadType;
    }

    /**
     * Reflects the AdConfigManager switch as read at construction, or at the last setOpenShare
     * call if there was one.
     */
    public boolean isOpenShare() {
        return this.isOpenShare;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    /**
     * Returns null when never set; unboxing the result without a check throws
     * NullPointerException.
     */
    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        return winAdPoolCachePlacementEcpm;
    }

    public int getShowLimit() {
        return showLimit;
    }

    /**
     * Returns Integer.MAX_VALUE unless the factory or the setter changed it.
     */
    public int getEcpmLimit() {
        return ecpmLimit;
    }

    /**
     * Computes finishRequestTime minus startRequestTime. It returns 0 when the start was never
     * recorded and clamps to 0 when the finish is unset or earlier. For example, start 1000 and
     * finish 1350 give 350, while start 1000 and finish 0 give max(0, -1000) = 0.
     */
    public long getAdRequestTake() {
        if (startRequestTime <= 0) return 0;
        return Math.max(0, finishRequestTime - startRequestTime);
    }

    /**
     * Measures from the request start to the price mark, guarded on startRequestTime only. Start
     * 1000 with a price mark of 1200 gives 200. Start 1000 with no price mark gives max(0, -1000)
     * = 0.
     */
    public long getS2SRequestPriceTake() {
        if (startRequestTime <= 0) return 0;
        return Math.max(0, s2sRequestPriceTime - startRequestTime);
    }

    /**
     * Measures the material phase from its own start mark rather than from the request start.
     * Start 2000 and end 2600 give 600; an end still at 0 clamps to 0.
     */
    public long getS2SRequestMaterialTake() {
        if (s2sStartRequestMaterialTime <= 0) return 0;
        return Math.max(0, s2sRequestMaterialTime - s2sStartRequestMaterialTime);
    }

    /**
     * All three conditions must hold: beforeShowTime is present and positive, and startShowTime is
     * positive. The null test comes first because the <= comparison unboxes the Long and would
     * throw NullPointerException on null.
     */
    public long getAdImpressingTake() {
        if (beforeShowTime == null || beforeShowTime <= 0 || startShowTime <= 0) {
            return 0;
        }

        // For example, before 5000 and start 5400 give 400. A start earlier than the before mark
        // clamps to 0.
        long impTake = Math.max(0, startShowTime - beforeShowTime);
        String timeStatistics = StringLookup.lookup("") + beforeShowTime + StringLookup.lookup("")
                + startShowTime + StringLookup.lookup("")
                + impTake + StringLookup.lookup("");
        return impTake;
    }

    /**
     * Measures the gap from the request finish to the show start, guarded only on
     * finishRequestTime. If the show start is still 0, the difference is negative and the clamp
     * returns 0.
     */
    public long getAdImpressionTake() {
        if (finishRequestTime <= 0) return 0;
        return Math.max(0, startShowTime - finishRequestTime);
    }

    /**
     * Measures the time since the show start against SystemClock.uptimeMillis() at the moment of
     * the call, so the value grows with each call. It only makes sense if startShowTime was taken
     * on the same uptime clock, which also stops counting during deep sleep.
     */
    public long getAdClickTake() {
        if (startShowTime <= 0) return 0;
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }


    /**
     * Same formula as getAdClickTake. The result reflects the moment of the call, so reading it
     * long after the close overstates the duration.
     */
    public long getAdCloseTake() {
        if (startShowTime <= 0) return 0;
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }


    /**
     * Same uptime-based formula. For example, a show start of 10000 and an uptime of 25000 at the
     * call give 15000.
     */
    public long getAdRewardTake() {
        if (startShowTime <= 0) return 0;
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Same formula again; returns 0 while startShowTime is unset.
     */
    public long getAdRewardCloseTake() {
        if (startShowTime <= 0) return 0;
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Overwrites the -1 default; passing -1 restores the unset value.
     */
    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Read by getTrueEcpm. Setting it to exactly 0 makes getTrueEcpm fall back to adEcpmReveal.
     */
    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    /**
     * Only used by getTrueEcpm when adEcpm is exactly 0.
     */
    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    /**
     * Start mark for getAdRequestTake and getS2SRequestPriceTake. A value of 0 or below makes both
     * return 0.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    /**
     * Also the start point of getAdImpressionTake, which returns 0 while this stays at or below 0.
     */
    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    /**
     * End mark for getS2SRequestPriceTake, measured against startRequestTime.
     */
    public void setS2sRequestPriceTime(long s2sRequestPriceTime) {
        this.s2sRequestPriceTime = s2sRequestPriceTime;
    }

    /**
     * Start mark for getS2SRequestMaterialTake only.
     */
    public void setS2sStartRequestMaterialTime(long s2sStartRequestMaterialTime) {
        this.s2sStartRequestMaterialTime = s2sStartRequestMaterialTime;
    }

    public void setS2sRequestMaterialTime(long s2sRequestMaterialTime) {
        this.s2sRequestMaterialTime = s2sRequestMaterialTime;
    }

    /**
     * Read by getAdImpressingTake, getAdImpressionTake and the four uptime-based getters. Those
     * four compare it with SystemClock.uptimeMillis(), so it must come from that clock for their
     * results to make sense.
     */
    public void setStartShowTime(long startShowTime) {
        this.startShowTime = startShowTime;
    }

    /**
     * Autoboxes the primitive into the Long field, so after this call the field is never null
     * again; no setter here resets it to null.
     */
    public void setBeforeShowTime(long beforeShowTime) {
        this.beforeShowTime = beforeShowTime;
    }

    public void setCacheSourceId(String cacheSourceId) {
        this.cacheSourceId = cacheSourceId;
    }

    public void setCachePlacementId(String cachePlacementId) {
        this.cachePlacementId = cachePlacementId;
    }

    /**
     * Replaces the -1 default; passing -1 restores it.
     */
    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        this.cachePlacementEcpm = cachePlacementEcpm;
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        this.cachePlacementPriority = cachePlacementPriority;
    }


    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }

    public void setCurrentSourceId(String currentSourceId) {
        this.currentSourceId = currentSourceId;
    }

    /**
     * Replaces the -1 default of the winning ecpm.
     */
    public void setCurrentPlacementEcpm(double currentPlacementEcpm) {
        this.currentPlacementEcpm = currentPlacementEcpm;
    }

    public void setCurrentPlacementPriority(String currentPlacementPriority) {
        this.currentPlacementPriority = currentPlacementPriority;
    }

    public void setAdpoolAdposId(String adpoolAdposId) {
        this.adpoolAdposId = adpoolAdposId;
    }

    public void setAdSdkVersionName(String adSdkVersionName) {
        this.adSdkVersionName = adSdkVersionName;
    }

    public void setAdSdkVersionCode(int adSdkVersionCode) {
        this.adSdkVersionCode = adSdkVersionCode;
    }

    public void setAderIds(String aderIds) {
        this.aderIds = aderIds;
    }

    public void setAdFromId(String adFromId) {
        this.adFromId = adFromId;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public void setTodayImpTimes(int todayImpTimes) {
        this.todayImpTimes = todayImpTimes;
    }

    public void setTotalImpTimes(int totalImpTimes) {
        this.totalImpTimes = totalImpTimes;
    }

    /**
     * Stored exactly as given; no timestamps are read.
     */
    public void setCacheTake(long cacheTake) {
        this.cacheTake = cacheTake;
    }

    /**
     * Replaces the -1 default.
     */
    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public void setWinAdPoolCachePlacementEcpm(double winAdPoolCachePlacementEcpm) {
        this.winAdPoolCachePlacementEcpm = winAdPoolCachePlacementEcpm;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * Stores any int without a range check; the factory calls this with the config's limit.
     */
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSubPackage(boolean subPackage) {
        isSubPackage = subPackage;
    }

    public void setSourceRequestUpload(boolean sourceRequestUpload) {
        isSourceRequestUpload = sourceRequestUpload;
    }

    /**
     * Deprecated, but the stored value still takes part in equals and hashCode.
     */
    @Deprecated
    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    /**
     * Passing -1 cannot be told apart from NOT_SET afterwards.
     */
    public void setTargetAdWorkerHashCode(int targetAdWorkerHashCode) {
        this.targetAdWorkerHashCode = targetAdWorkerHashCode;
    }

    /**
     * Stores the caller's object, not a copy.
     */
    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
    }

    public void setCachePoolStrWhenAdShow(String cachePoolStrWhenAdShow) {
        this.cachePoolStrWhenAdShow = cachePoolStrWhenAdShow;
    }

    /**
     * No check that the value is one of the FILL_TYPE_ codes.
     */
    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public void setFillAdpos(String fillAdpos) {
        this.fillAdpos = fillAdpos;
    }

    public void setSourceSessionId(String sourceSessionId) {
        this.sourceSessionId = sourceSessionId;
    }

    /**
     * No check that the value is one of the LIMIT_ codes.
     */
    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list change this bean's equals and
     * hashCode. null is accepted and hashes as 43.
     */
    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * Stores the caller's list reference, the same way as setLimitPlatform.
     */
    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    /**
     * The factory calls this with PositionConfigBean.isCache().
     */
    public void setUseLocalStg(boolean useLocalStg) {
        isUseLocalStg = useLocalStg;
    }

    public void setMSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    /**
     * Any int is stored; the PRELOAD_TYPE_ constants cover 0 to 4.
     */
    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    /**
     * The argument only counts while AdConfigManager reports sharing as enabled; when sharing is
     * disabled, the flag is forced to false whatever is passed. The switch is read on each call,
     * so a true passed while sharing is disabled stays false even if sharing is enabled later,
     * until this is called again.
     */
    public void setOpenShare(boolean isOpenShare) {
        if (!AdConfigManager.isOpenShareEnabled()) {
            this.isOpenShare = false;
        } else {
            this.isOpenShare = isOpenShare;
        }
    }

    /**
     * Accepts null, which clears the value.
     */
    public void setPromotionPrdEcpm(Double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
    }

    /**
     * The factory does not set this field; it stays null unless this setter is called.
     */
    public void setStgType(String stgType) {
        this.stgType = stgType;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    /**
     * The code stays at 0 when this is never called.
     */
    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
    }

    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdStyleName(String adStyleName) {
        this.adStyleName = adStyleName;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }
}
