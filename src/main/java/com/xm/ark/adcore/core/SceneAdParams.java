/*
 * Holds the configuration a host app passes to the ad core: network ids and keys, app identity,
 * privacy and attribution switches, callbacks and handler classes. Instances are created only
 * through the nested Builder. Its build call substitutes a fixed default for each field whose
 * "...Set" flag is still false and passes every other field through unchanged. Many network id
 * getters go through the private get method, which lets a per-source entry in AdSourceConfigCache
 * override the built value when that entry holds a non-empty string. toBuilder feeds every current
 * value back into a fresh Builder. A few setters change a built instance in place.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdSourceConfigCache;
import unnamed.CompletionCallback;
import unnamed.Filter;
import unnamed.PrejudgeListener;
import unnamed.StatEventCallback;
import unnamed.StatusCallback;

/**
 * Immutable in most fields, but channel, activityChannel, userIdentify, privacyPolicyListener and
 * the contents of mAppKeys can change after build through the public setters near the end of the
 * class. Readers on other threads get no synchronization here, so a change made after startup is
 * only guaranteed visible to the thread that made it.
 */
public class SceneAdParams {
    /**
     * APP_ID, APP_KEY and APP_SECRET select which field of an AdSourceIDConfig the get method
     * reads: 0 reads appId, 1 reads appKey, 2 reads appSecret. Any other type except -1 matches no
     * switch case, leaves the looked-up id null, and so falls back to the built value.
     */
    public static final int APP_ID = 0;
    public static final int APP_KEY = 1;
    public static final int APP_SECRET = 2;

    /**
     * 审核模式
     */
    public static final int FlAG_AUDIT_MODE_AUTO = 0x1;

    /**
     * Becomes 1 through defaultNetMode when the Builder's netMode setter is never called. It holds
     * 0 only when netMode(0) is called explicitly, because the Builder tracks that call with
     * netModeSet rather than trusting the primitive's zero.
     */
    private int netMode;
    private boolean isDebug;
    /**
     * Returned as built by getXiaomiAppId, without the AdSourceConfigCache override that get
     * applies to ids such as gdtAppId or csjAppId.
     */
    private String xiaomiAppId;
    //应用外部id  比如 广点通id
    private String gdtAppId;
    //应用外部id  比如 穿山甲id
    private String csjAppId;
    //应用外部id  比如 穿山甲聚合id
    private String csjMediationAppId;
    /**
     * Returned unchanged by getYmNovelAppId; no cache lookup or default applies, so it is null
     * unless the Builder's ymNovelAppId setter ran.
     */
    private String ymNovelAppId;
    //应用外部id  比如 百度id
    private String baiduAppId;
    /**
     * uMiAppId and uMiAppSecret are read back raw by their getters and never consult
     * AdSourceConfigCache, so only the Builder value can supply them.
     */
    private String uMiAppId;
    private String uMiAppSecret;
    //应用外部id  比如 点乐id
    private String dianjoyAppId;
    /**
     * Both Mercury values are read through get, the id with APP_ID and the key with APP_KEY, so a
     * non-empty cache entry for the looked-up source replaces either one independently of the
     * other.
     */
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    //应用内部id
    private String prdid;
    //应用隐私协议
    private String policyPageUrl;
    //应用用户协议
    private String agreementPageUrl;
    //应用分包标记
    private String channel;
    //活动渠道号
    private String activityChannel;
    //用户的唯一标示id
    private String userIdentify;
    //应用名称
    private String appName;
    //应用包名
    private String appPackageName;
    //应用版本名称
    private String appVersion;
    //应用的版本号
    private int appVersionCode;
    //应用的迭代版本
    private int appPversionCode;
    //微信 appId
    private String wxAppId;
    //微信 Secret
    private String wxSecret;
    /**
     * The two bQGame fields have no default and no cache override; each getter returns exactly
     * what the Builder received, null if nothing was set.
     */
    private String bQGameAppid;
    private String bQGameAppHost;
    //应用激励视频单位，比如金币，抽一次奖
    private String rewardUnit;
    /**
     * No Builder default exists, so this stays null unless gotoLoginHandler(...) is called;
     * callers of getGotoLoginHandler must handle null.
     */
    private AdSdkInitializer.InitCallback gotoLoginHandler;
    /**
     * Null unless requestHeaderHandler(...) was called; the getter hands back the same object, not
     * a copy.
     */
    private RequestHeaderProvider requestHeaderHandler;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String bingomobiAppId;
    private String tuiaAppId;
    private String tuiaAppKey;
    private String tuiaAppSecret;
    //应用外部id  同玩id
    private String tongWanAppKey;
    //应用外部id  快手id
    private String kuaiShouAppId;
    //应用外部id  快手id
    private String kuaiShouAppKey;
    //应用外部id  快手id
    private String kuaiShouAppWebKey;
    /**
     * Read through get with APP_ID, so a non-empty appId in the cache entry for the looked-up
     * source takes precedence over this built value.
     */
    private String hongYiAppId;
    //应用外部id  sigmob id
    private String sigmobAppId;
    //应用外部id  sigmob key
    private String sigmobAppKey;
    private String adTalkAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    //应用外部id  Klein广告id
    private String kleinAppId;
    /**
     * Stored as given and read through get; the built value is returned only when the cache has no
     * usable entry for the looked-up source.
     */
    private String plbAppKey;
    // 友盟统计
    private String umAppKey;
    private String umAppSecret;
    /**
     * getInmobiAppId prefers the cache entry's appId when it is non-empty and falls back to this
     * value otherwise.
     */
    private String inmobiAppId;
    //应用外部id  爱奇艺id
    private String iqiyiAppId;
    private String mobtechAppKey;
    private String mobtechAppSecret;
    //是否需要默认初始化加载oaid
    private boolean needInitOaid;
    //是否开启华为特殊设备的oaid获取
    private boolean specialHuaweiOaid;
    //应用外部id  应用宝渠道
    private String yingyongbaoChannel;
    //应用外部id 小米渠道
    private String xiaomiChannel;
    //需要禁用的oaid的渠道集合
    private List<String> forbiddenOaidChannels;
    //渠道集合（隐私协议同意后后延时回调补充设备数据）
    private List<String> privacyDelayCallbackChannels;
    //是否需要获取手机设备信息imei
    private boolean needRequestIMEI;
    /**
     * The Builder has no Set flag for this switch, so an untouched Builder yields the Java default
     * false.
     */
    private boolean enableInnerTrack;
    /**
     * Returned raw by getMustangAppKey. The Mustang app id is not stored in this class at all:
     * getMustangAppId returns AdSdkInitializer.getPrdid() instead of any field here.
     */
    private String mustangAppKey;
    private String mustangSecurityKey;
    private String oppoAppId;
    private String vivoAppId;
    //开屏广告的slogan
    private String SplashSlogan;
    //是否开启系统内置归因 默认true
    private boolean enableInnerAttribution;
    //是否启用定位归因
    private boolean enableLocationAttribution;
    //是否强制为自然用户
    private boolean forceNatureUser;
    /**
     * wangMaiAppKey and wangMaiApptoken are plain pass-through values with no default and no cache
     * override.
     */
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    //已废弃
    @Deprecated
    private boolean useTTCustomImei;
    /**
     * 自定义通知栏标题
     */
    private String notificationContent;
    /**
     * 自定义显示通知栏  默认true
     */
    private boolean canShowNotification;
    /**
     * 需要监听使用时长的Activity全名
     */
    private String listenUsageTimeActivityFullName;

    /**
     * getShuMengAppKey substitutes a StringLookup value when this is null or empty, so the
     * getter's result can differ from what the Builder received; toBuilder still copies the raw
     * field.
     */
    private String shuMengAppKey;

    /**
     * Returned unchanged by getShumeiAppId; it is null when never set.
     */
    private String shumeiAppId;

    /**
     * Unlike csjAppId, which goes through get, csjGameAppId and csjGameMinimumAdId are returned
     * raw with no cache override.
     */
    private String csjGameAppId;

    private String csjGameMinimumAdId;
    //通知栏自定义view
    private RemoteViews notificationContentView;

    //使用本地串号
    private boolean useLocalAndroid;

    //日志是否写到本地文件
    private boolean canWriteLogFile;

    //最长启用缓存存活的时间(分钟)
    private int maxAdCacheMinute;
    //是否支持获取安装包列表
    private boolean supportGroupPackages;
    //是否开启aid上传产品id
    private boolean enableProductId;

    //是否打开aid风控管理数据
    private boolean enableAidRiskManagement;

    /**
     * 其他标示
     */
    private int flags;

    //第三方统计类
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    //登出前是否需要弹窗拦截
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

    //当前引导进行到了哪一步
    private StepHandle<String> currentStepHandle;
    //审核模式回调处理器
    private ResultCallback<Boolean> auditModeHandler;

    //shumeng 初始化监听
    private StatusCallback shumengInitListener;
    //aid统计的回调
    private StatEventCallback aidListener;

    /**
     * 用户隐私同意接口
     */
    private CompletionCallback privacyPolicyListener;

    /**
     * 首页的类
     */
    private Class<? extends Activity> mainActivityClass;

    /**
     * 首页判断的规则
     */
    private Class<? extends Filter<Runnable>> launchPageChecker;

    /**
     * 自定义前置归因的handle
     */
    private PrejudgeListener customAttributionController;

    /**
     * Null unless companyName(...) was called; the Builder applies no default.
     */
    private String companyName;

    /**
     * Set through the Builder's privacyCategory method and returned unchanged; it has no default.
     */
    private String privacyCategory;

    /**
     * 日志配置
     */
    private LogConfigE[] logConfig;

    /**
     * 是否开启广告点击后安装归因
     */
    private boolean enableAdClickStatisticsInstall;

    /**
     * 隐私协议模式.
     */
    private int privacyMode;

    /**
     * 隐私协议回调列表，供多个渠道处理数据.
     */
    private List<String> privacyActivityChannel;

    /**
     * 隐私对话框样式
     */
    private int privacyDialogStyle;

    /**
     * 自定义奖励 参数扩展区域声明
     */
    private ParamFormatter extraRewardParamCreator;

    /**
     * 是否需要登录模块
     */
    private boolean existsLoginModule;

    /**
     * 广告应用的appKeys.
     */
    private Map<String, List<String>> mAppKeys;

    /**
     * build uses this when canShowNotification(...) was never called, so notifications default to
     * shown. Only an explicit canShowNotification(false) turns them off.
     */
    private static boolean defaultCanShowNotification() {
        return true;
    }

    /**
     * Log-file writing is off unless canWriteLogFile(true) is called; canWriteLogFileSet decides
     * whether this default applies.
     */
    private static boolean defaultCanWriteLogFile() {
        return false;
    }

    /**
     * AID risk-management data stays off unless enableAidRiskManagement(true) was called on the
     * Builder.
     */
    private static boolean defaultEnableAidRiskManagement() {
        return false;
    }

    /**
     * Makes inner attribution true when untouched. Because of the enableInnerAttributionSet flag,
     * a Builder left alone gives true while enableInnerAttribution(false) gives false; the
     * primitive alone could not tell these apart.
     */
    private static boolean defaultEnableInnerAttribution() {
        return true;
    }

    /**
     * Product id upload stays false unless enableProductId(...) was called with true.
     */
    private static boolean defaultEnableProductId() {
        return false;
    }

    /**
     * A login module is assumed present unless existsLoginModule(false) is called, so the built
     * value is true by default.
     */
    private static boolean defaultExistsLoginModule() {
        return true;
    }

    /**
     * Users are not forced to natural status unless forceNatureUser(true) was called.
     */
    private static boolean defaultForceNatureUser() {
        return false;
    }

    /**
     * getLogConfig returns null when logConfig(...) was never called, so callers must treat a null
     * array as "no log configuration".
     */
    private static LogConfigE[] defaultLogConfig() {
        return null;
    }

    /**
     * Each build without mAppKeys(...) gets its own new HashMap. Separately built instances
     * therefore never share key lists, and setAppKeysByAdSource has a mutable map to write into.
     */
    private static Map<String, List<String>> defaultMAppKeys() {
        return new HashMap<>();
    }

    /**
     * getMaxAdCacheMinute reports -1 when maxAdCacheMinute(...) was never called, which keeps
     * "unset" distinct from an explicit 0.
     */
    private static int defaultMaxAdCacheMinute() {
        return -1;
    }

    /**
     * Gives netMode 1 when netMode(...) was not called, unlike the int field's Java default of 0.
     */
    private static int defaultNetMode() {
        return 1;
    }

    /**
     * Returns 0, the same as the int field's default, so privacyDialogStyleSet never changes the
     * outcome: both paths yield 0 unless a style was supplied.
     */
    private static int defaultPrivacyDialogStyle() {
        return 0;
    }

    /**
     * Returns 0, which equals the unset int, so privacyMode is 0 whether or not the setter ran
     * with 0.
     */
    private static int defaultPrivacyMode() {
        return 0;
    }

    /**
     * Installed-package list support is off unless supportGroupPackages(true) is called.
     */
    private static boolean defaultSupportGroupPackages() {
        return false;
    }

    /**
     * The deprecated flag stays false unless useTTCustomImei(...) is called explicitly.
     */
    private static boolean defaultUseTTCustomImei() {
        return false;
    }

    /**
     * Used only when xiaomiChannel(...) was never called. An explicit xiaomiChannel(null) sets the
     * flag and keeps null rather than falling back to this lookup.
     */
    private static String defaultXiaomiChannel() {
        return StringLookup.lookup("");
    }

    /**
     * Same rule as the xiaomi channel: the StringLookup value is used only if
     * yingyongbaoChannel(...) was never called, and an explicit null survives build.
     */
    private static String defaultYingyongbaoChannel() {
        return StringLookup.lookup("");
    }

    /**
     * Package-private, so outside code must go through builder() or toBuilder(). Every argument is
     * stored as given, without checks or copies: lists, the map, the log array and the RemoteViews
     * stay shared with whoever passed them. Many adjacent String parameters mean build's
     * positional argument list must match this order exactly, because a swap still compiles.
     */
    SceneAdParams(int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId,
            String csjMediationAppId, String ymNovelAppId, String baiduAppId, String uMiAppId, String uMiAppSecret,
            String dianjoyAppId, String mercuryMediaId, String mercuryMediaKey, String oneWayAppId, String prdid,
            String policyPageUrl, String agreementPageUrl, String channel, String activityChannel, String userIdentify,
            String appName, String appPackageName, String appVersion, int appVersionCode, int appPversionCode,
            String wxAppId, String wxSecret, String bQGameAppid, String bQGameAppHost, String rewardUnit,
            AdSdkInitializer.InitCallback gotoLoginHandler, RequestHeaderProvider requestHeaderHandler,
            String mobvistaAppId, String mobvistaAppKey,
            String bingomobiAppId, String tuiaAppId, String tuiaAppKey, String tuiaAppSecret, String tongWanAppKey,
            String kuaiShouAppId, String kuaiShouAppKey, String kuaiShouAppWebKey, String hongYiAppId,
            String sigmobAppId, String sigmobAppKey, String adTalkAppKey, String vloveplayerAppId,
            String vloveplayerApiKey, String kleinAppId, String plbAppKey, String umAppKey, String umAppSecret,
            String inmobiAppId, String iqiyiAppId, String mobtechAppKey, String mobtechAppSecret, boolean needInitOaid,
            boolean specialHuaweiOaid, String yingyongbaoChannel, String xiaomiChannel,
            List<String> forbiddenOaidChannels, List<String> privacyDelayCallbackChannels, boolean needRequestIMEI,
            boolean enableInnerTrack, String mustangAppKey, String mustangSecurityKey, String oppoAppId,
            String vivoAppId, String splashSlogan, boolean enableInnerAttribution, boolean enableLocationAttribution,
            boolean forceNatureUser, String wangMaiAppKey, String wangMaiApptoken, boolean useTTCustomImei,
            String notificationContent, boolean canShowNotification, String shuMengAppKey, String shumeiAppId,
            String csjGameAppId, String csjGameMinimumAdId, RemoteViews notificationContentView,
            boolean useLocalAndroid, boolean canWriteLogFile, int maxAdCacheMinute, boolean supportGroupPackages,
            boolean enableProductId, String listenUsageTimeActivityFullName, boolean enableAidRiskManagement, int flags,
            Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass,
            Class<? extends IBeforeLogoutHint> beforeLogoutHint, StepHandle<String> currentStepHandle,
            ResultCallback<Boolean> auditModeHandler, StatusCallback shumengInitListener,
            StatEventCallback aidListener, CompletionCallback privacyPolicyListener,
            Class<? extends Activity> mainActivityClass, Class<? extends Filter<Runnable>> launchPageChecker,
            PrejudgeListener customAttributionController, String companyName, String privacyCategory,
            LogConfigE[] logConfig, boolean enableAdClickStatisticsInstall, int privacyMode,
            List<String> privacyActivityChannel, int privacyDialogStyle, ParamFormatter extraRewardParamCreator,
            boolean existsLoginModule, Map<String, List<String>> mAppKeys) {
        // Assignments follow parameter order one to one. A newly added parameter needs a matching
        // line here, a matching argument in Builder.build, and a matching call in toBuilder.
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.tuiaAppId = tuiaAppId;
        this.tuiaAppKey = tuiaAppKey;
        this.tuiaAppSecret = tuiaAppSecret;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.kleinAppId = kleinAppId;
        this.plbAppKey = plbAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.inmobiAppId = inmobiAppId;
        this.iqiyiAppId = iqiyiAppId;
        this.mobtechAppKey = mobtechAppKey;
        this.mobtechAppSecret = mobtechAppSecret;
        this.needInitOaid = needInitOaid;
        this.specialHuaweiOaid = specialHuaweiOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        this.forbiddenOaidChannels = forbiddenOaidChannels;
        this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        // The field is spelled SplashSlogan while the parameter and Builder field are
        // splashSlogan; getSplashSlogan and toBuilder both read the capitalized field.
        this.SplashSlogan = splashSlogan;
        this.enableInnerAttribution = enableInnerAttribution;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.shuMengAppKey = shuMengAppKey;
        this.shumeiAppId = shumeiAppId;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.notificationContentView = notificationContentView;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.enableProductId = enableProductId;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.flags = flags;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.currentStepHandle = currentStepHandle;
        this.auditModeHandler = auditModeHandler;
        this.shumengInitListener = shumengInitListener;
        this.aidListener = aidListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.extraRewardParamCreator = extraRewardParamCreator;
        this.existsLoginModule = existsLoginModule;
        // This keeps the exact map reference from the Builder. Later setAppKeysByAdSource calls
        // therefore also show up in any other holder of that map, including a Builder produced by
        // toBuilder.
        this.mAppKeys = mAppKeys;
    }

    /**
     * A fresh Builder has every Set flag false, so calling build() on it right away yields all the
     * default... values and nulls or zeros for everything else.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Resolves a credential in this order: type -1 returns the built value at once. Otherwise the
     * source name is upper-cased and looked up in AdSourceConfigCache, and a non-empty id from
     * that entry wins. Any miss returns the built value. For example, with APP_KEY, a cache appKey
     * of "k2" and a built value of "k1", the result is "k2"; with an empty cache appKey, the
     * result is "k1".
     */
    private String get(String defalutAppKey, String adSource, int type) {
        // None of the getters in this class pass -1. The shortcut skips both the cache read and
        // the upper-casing, so even a null adSource is tolerated on this path.
        if (type == -1) {
            return defalutAppKey;
        }

        AdSourceIDConfig adSourceIDConfig;
        // The map is fetched from the cache singleton on every call rather than captured at build
        // time, so cache updates affect later getter calls without rebuilding this object.
        Map<String, AdSourceIDConfig> listConfig = AdSourceConfigCache.getInstance().getConfigMap();
        // Keys are compared in upper case, using the default-locale toUpperCase. A cache map keyed
        // in lower or mixed case never matches, and the getter then always returns the built
        // value.
        String source = adSource.toUpperCase();
        // The containsKey check plus the null check below make a key mapped to null behave the
        // same as a missing key: both fall through to the built value.
        if (listConfig.containsKey(source)) {
            adSourceIDConfig = listConfig.get(source);
            if (adSourceIDConfig != null) {
                // 优先使用广告源配置中的值
                String id = null;
                // type chooses a single field of the entry. The entry's other fields are ignored
                // even when the chosen one is empty; for example, APP_SECRET with an empty
                // appSecret falls back even if appId is set.
                switch (type) {
                    case APP_ID:
                        id = adSourceIDConfig.appId;
                        break;
                    case APP_KEY:
                        id = adSourceIDConfig.appKey;
                        break;
                    case APP_SECRET:
                        id = adSourceIDConfig.appSecret;
                        break;
                    default:
                        break;
                }

                // TextUtils.isEmpty treats both null and "" as empty, so neither can override a
                // built value; only a string with at least one character replaces it.
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            }
        }
        // Reached on every miss: no entry, a null entry, an empty chosen field, or an unknown
        // type. The result may itself be null when the Builder never set the field.
        return defalutAppKey;
    }

    /**
     * 获取活动渠道号
     */
    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * 获取 AdTalkAppKey
     */
    public String getAdTalkAppKey() {
        return get(adTalkAppKey, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 AgreementPageUrl
     */
    public String getAgreementPageUrl() {
        return agreementPageUrl;
    }

    /**
     * 获取 AidListener
     */
    public StatEventCallback getAidListener() {
        return aidListener;
    }

    /**
     * 获取 AppName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取 AppPackageName
     */
    public String getAppPackageName() {
        return appPackageName;
    }

    /**
     * 获取 AppPversionCode
     */
    public int getAppPversionCode() {
        return appPversionCode;
    }

    /**
     * 获取 AppVersion
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * 获取 AppVersionCode
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * 获取 AuditModeHandler
     */
    public ResultCallback<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }

    /**
     * 获取 BQGameAppHost
     */
    public String getBQGameAppHost() {
        return bQGameAppHost;
    }

    /**
     * 获取 BQGameAppid
     */
    public String getBQGameAppid() {
        return bQGameAppid;
    }

    /**
     * 获取 BaiduAppId
     */
    public String getBaiduAppId() {
        // Returns the cache entry's appId for the looked-up source when non-empty, else baiduAppId
        // as built. For example, built "b1" and cache appId "b2" give "b2"; cache appId "" gives
        // "b1".
        return get(baiduAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 BeforeLogoutHint
     */
    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        return beforeLogoutHint;
    }

    /**
     * 获取 BingomobiAppId
     */
    public String getBingomobiAppId() {
        // The cache appId overrides bingomobiAppId whenever it is non-empty; otherwise the built
        // value, possibly null, is returned.
        return get(bingomobiAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 Channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 获取 Company Name
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * 获取 CsjAppId
     */
    public String getCsjAppId() {
        // The csj id can be replaced at run time through AdSourceConfigCache without rebuilding
        // params, because get reads the cache on each call.
        return get(csjAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 CsjGameAppId
     */
    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    /**
     * 获取 CsjGameMinimumAdId
     */
    public String getCsjGameMinimumAdId() {
        return csjGameMinimumAdId;
    }

    /**
     * 获取 CsjMediationAppId
     */
    public String getCsjMediationAppId() {
        // Same lookup as getCsjAppId but for the mediation id; the cache entry for the mediation
        // source is consulted independently of the plain csj entry.
        return get(csjMediationAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 CurrentStepHandle
     */
    public StepHandle<String> getCurrentStepHandle() {
        return currentStepHandle;
    }

    /**
     * 获取 自定义前置归因的handle
     */
    public PrejudgeListener getCustomAttributionController() {
        return customAttributionController;
    }

    /**
     * 获取 DianjoyAppId
     */
    public String getDianjoyAppId() {
        return dianjoyAppId;
    }

    /**
     * 自定义奖励 参数扩展区域声明
     */
    public ParamFormatter getExtraRewardParamCreator() {
        return extraRewardParamCreator;
    }

    /**
     * 获取 flags
     */
    public int getFlags() {
        return flags;
    }

    /**
     * 获取需要禁用oaid的channel集合
     */
    public List<String> getForbiddenOaidChannels() {
        return forbiddenOaidChannels;
    }

    /**
     * 获取 GdtAppId
     */
    public String getGdtAppId() {
        // The built gdtAppId is only a fallback: a non-empty appId in the matching cache entry is
        // returned instead.
        return get(gdtAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 GotoLoginHandler
     */
    public AdSdkInitializer.InitCallback getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    /**
     * 获取 HongYiAppId
     */
    public String getHongYiAppId() {
        // Goes through get with APP_ID, so hongYiAppId is returned only when the cache lacks a
        // usable appId for this source.
        return get(hongYiAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 InmobiAppId
     */
    public String getInmobiAppId() {
        return get(inmobiAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 爱奇艺AppId
     */
    public String getIqiyiAppId() {
        // A non-empty cached appId wins over iqiyiAppId; an empty or missing one leaves the built
        // value in effect.
        return get(iqiyiAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * Looks the key up exactly as given, with no upper-casing, unlike get. A source never set
     * returns null, not an empty list. This requires mAppKeys to be non-null, which holds unless
     * mAppKeys(null) was passed to the Builder.
     */
    public List<String> getKeysByAdSource(String adSource) {
        return mAppKeys.get(adSource);
    }

    /**
     * 获取 KleinAppId
     */
    public String getKleinAppId() {
        // Resolved through get with APP_ID; kleinAppId is the fallback when the cache gives
        // nothing non-empty.
        return get(kleinAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 KuaiShouAppId
     */
    public String getKuaiShouAppId() {
        // Reads the cache appId for this source first; the app key and web key of the same network
        // are resolved separately, and the web key never consults the cache.
        return get(kuaiShouAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 LaunchPageChecker
     */
    public Class<? extends Filter<Runnable>> getLaunchPageChecker() {
        return launchPageChecker;
    }

    /**
     * 获取 ListenUsageTimeActivityFullName
     */
    public String getListenUsageTimeActivityFullName() {
        return listenUsageTimeActivityFullName;
    }

    /**
     * 获取 日志配置
     */
    public LogConfigE[] getLogConfig() {
        return logConfig;
    }

    /**
     * 获取广告源的appkeys
     */
    public Map<String, List<String>> getMAppKeys() {
        // Returns the live map, not a copy, so changes made by callers affect getKeysByAdSource
        // and toBuilder.
        return mAppKeys;
    }

    /**
     * 获取 主页类
     */
    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    /**
     * 获取 最长缓存时间
     */
    public int getMaxAdCacheMinute() {
        // -1 when the Builder never set a value; otherwise whatever was passed, including 0 or
        // negatives, since nothing is checked.
        return maxAdCacheMinute;
    }

    /**
     * 获取 MercuryMediaId
     */
    public String getMercuryMediaId() {
        // The media id uses the entry's appId, and getMercuryMediaKey below uses the same entry's
        // appKey, so a single cache entry can override both.
        return get(mercuryMediaId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 MercuryMediaKey
     */
    public String getMercuryMediaKey() {
        return get(mercuryMediaKey, StringLookup.lookup(""), APP_KEY);
    }

    /**
     * 获取 mobTechAppKey
     */
    public String getMobTechAppKey() {
        // A non-empty cache appKey overrides mobtechAppKey; the cache appId is not considered
        // here.
        return get(mobtechAppKey, StringLookup.lookup(""), APP_KEY);
    }

    /**
     * 获取 mobTechAppSecret
     */
    public String getMobTechAppSecret() {
        return get(mobtechAppSecret, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 MobvistaAppId
     */
    public String getMobvistaAppId() {
        // mobvistaAppId comes from the cache entry's appId when non-empty; getMobvistaAppKey reads
        // the appKey of the same entry.
        return get(mobvistaAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 MobvistaAppKey
     */
    public String getMobvistaAppKey() {
        return get(mobvistaAppKey, StringLookup.lookup(""), APP_KEY);
    }

    /**
     * 获取 MustangAppId. 该id不需要宿主进行配置
     */
    public String getMustangAppId() {
        // Ignores this object's fields entirely and asks AdSdkInitializer for its prdid. The
        // result therefore need not equal getPrdid() on this instance, for example after toBuilder
        // builds a copy with a different prdid.
        return AdSdkInitializer.getPrdid();
    }

    /**
     * 获取 MustangAppKey
     */
    public String getMustangAppKey() {
        return mustangAppKey;
    }

    /**
     * 获取 MustangSecurityKey
     */
    public String getMustangSecurityKey() {
        return mustangSecurityKey;
    }

    /**
     * 获取 NetMode
     */
    public int getNetMode() {
        return netMode;
    }

    /**
     * 获取 自定义通知栏标题
     */
    public String getNotificationContent() {
        return notificationContent;
    }

    /**
     * 获取 自定义通知栏布局
     */
    public RemoteViews getNotificationContentView() {
        return notificationContentView;
    }

    /**
     * 获取 OneWayAppId
     */
    public String getOneWayAppId() {
        // The cache appId for this source overrides oneWayAppId when non-empty.
        return get(oneWayAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 oppoAppId
     */
    public String getOppoAppId() {
        // The built oppoAppId is used only when no non-empty cache appId exists for the looked-up
        // source.
        return get(oppoAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 PlbAppKey
     */
    public String getPlbAppKey() {
        return get(plbAppKey, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 PolicyPageUrl
     */
    public String getPolicyPageUrl() {
        return policyPageUrl;
    }

    /**
     * 获取 Prdid
     */
    public String getPrdid() {
        return prdid;
    }

    /**
     * 获取 隐私渠道
     */
    public List<String> getPrivacyActivityChannel() {
        return privacyActivityChannel;
    }

    /**
     * 获取 PrivacyCategory
     */
    public String getPrivacyCategory() {
        return privacyCategory;
    }

    /**
     * 渠道集合（隐私协议同意后后延时回调补充设备数据）
     */
    public List<String> getPrivacyDelayCallbackChannels() {
        return privacyDelayCallbackChannels;
    }

    /**
     * 获取 隐私对话框的样式
     */
    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    /**
     * 获取 隐私协议模式
     */
    public int getPrivacyMode() {
        return privacyMode;
    }

    /**
     * 获取 隐私同意接口
     */
    public CompletionCallback getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    /**
     * 获取 RequestHeaderHandler
     */
    public RequestHeaderProvider getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    /**
     * 获取 激励视频单位
     */
    public String getRewardUnit() {
        return rewardUnit;
    }

    /**
     * 获取 ShuMengAppKey，未设置时使用默认值
     */
    public String getShuMengAppKey() {
        // Null and "" both trigger the StringLookup fallback, so this never returns the raw empty
        // value; toBuilder, however, copies the raw field and not this substitute.
        return TextUtils.isEmpty(shuMengAppKey) ? StringLookup.lookup("") : shuMengAppKey;
    }

    /**
     * 获取 ShumeiAppId
     */
    public String getShumeiAppId() {
        return shumeiAppId;
    }

    /**
     * 获取 shumeng 初始化监听
     */
    public StatusCallback getShumengInitListener() {
        return shumengInitListener;
    }

    /**
     * 获取 SigmobAppId
     */
    public String getSigmobAppId() {
        // Returns the cache appId when non-empty, otherwise sigmobAppId. The key getter below
        // resolves through appKey, so the id and key may come from different places.
        return get(sigmobAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 SigmobAppKey
     */
    public String getSigmobAppKey() {
        return get(sigmobAppKey, StringLookup.lookup(""), APP_KEY);
    }

    /**
     * 获取 SplashSlogan
     */
    public String getSplashSlogan() {
        return SplashSlogan;
    }

    /**
     * 获取第三方统计类
     */
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    /**
     * 获取 TongWanAppKey
     */
    public String getTongWanAppKey() {
        return get(tongWanAppKey, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 TuiaAppId
     */
    public String getTuiaAppId() {
        // Tuia is the only network here that uses all three selectors: id from appId, key from
        // appKey, secret from appSecret, each falling back independently.
        return get(tuiaAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 TuiaAppKey
     */
    public String getTuiaAppKey() {
        return get(tuiaAppKey, StringLookup.lookup(""), APP_KEY);
    }

    /**
     * 获取 TuiaAppSecret
     */
    public String getTuiaAppSecret() {
        // APP_SECRET reads the entry's appSecret; when that is empty, tuiaAppSecret is returned
        // even if the same entry supplied the id and key.
        return get(tuiaAppSecret, StringLookup.lookup(""), APP_SECRET);
    }

    /**
     * 获取 UMiAppId
     */
    public String getUMiAppId() {
        return uMiAppId;
    }

    /**
     * 获取 UMiAppSecret
     */
    public String getUMiAppSecret() {
        return uMiAppSecret;
    }

    /**
     * 获取 友盟Key
     */
    public String getUmAppKey() {
        return get(umAppKey, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 友盟secret
     */
    public String getUmAppSecret() {
        return get(umAppSecret, StringLookup.lookup(""), APP_KEY);
    }

    /**
     * 获取 UserIdentify
     */
    public String getUserIdentify() {
        return userIdentify;
    }

    /**
     * 获取 vivoAppId
     */
    public String getVivoAppId() {
        // The cache entry's appId overrides vivoAppId when it is non-empty.
        return get(vivoAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 VloveplayerApiKey
     */
    public String getVloveplayerApiKey() {
        // Resolved through the cache entry's appKey, falling back to vloveplayerApiKey.
        return get(vloveplayerApiKey, StringLookup.lookup(""), APP_KEY);
    }

    /**
     * 获取 VloveplayerAppId
     */
    public String getVloveplayerAppId() {
        return get(vloveplayerAppId, StringLookup.lookup(""), APP_ID);
    }

    /**
     * 获取 wangmaiAppKey
     */
    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    /**
     * 获取 wangmaiApptoken
     */
    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    /**
     * 获取 WxAppId
     */
    public String getWxAppId() {
        return wxAppId;
    }

    /**
     * 获取 WxSecret
     */
    public String getWxSecret() {
        return wxSecret;
    }

    /**
     * 获取 XiaomiAppId
     */
    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    /**
     * 获取小米渠道号
     */
    public String getXiaomiChannel() {
        return xiaomiChannel;
    }

    /**
     * 获取 应用宝渠道号
     */
    public String getYingyongbaoChannel() {
        return yingyongbaoChannel;
    }

    /**
     * 获取 YmNovelAppId
     */
    public String getYmNovelAppId() {
        return ymNovelAppId;
    }

    /**
     * 获取 快手Key
     */
    public String getkuaiShouAppKey() {
        // The lower-case k in the name is part of the public API. The value comes from the cache
        // appKey when non-empty, else kuaiShouAppKey.
        return get(kuaiShouAppKey, StringLookup.lookup(""), APP_KEY);
    }

    /**
     * 获取 快手WebKey
     */
    public String getkuaiShouAppWebKey() {
        // Unlike the kuaiShou id and key, the web key is returned raw with no cache override.
        return kuaiShouAppWebKey;
    }

    /**
     * is 是否显示可编辑通知
     */
    public boolean isCanShowNotification() {
        return canShowNotification;
    }

    /**
     * is 是否可以写日志文件
     */
    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    /**
     * is Debug模式
     */
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * 是否开启广告点击后安装归因
     */
    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }

    /**
     * is 是否打开aid风控管理数据
     */
    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    /**
     * is 是否开启系统内置归因
     */
    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    /**
     * is EnableInnerTrack
     */
    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    /**
     * is 是否启用定位归因
     */
    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    /**
     * is 是否开启aid上传产品id
     */
    public boolean isEnableProductId() {
        return enableProductId;
    }

    /**
     * is 是否存在登录模块
     */
    public boolean isExistsLoginModule() {
        return existsLoginModule;
    }

    /**
     * is 是否强制为自然用户
     */
    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    /**
     * is 是否需要初始化oaid
     */
    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    /**
     * is 是否需要请求IMEI
     */
    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    /**
     * is 是否开启华为特殊OAID的获取
     */
    public boolean isSpecialHuaweiOaid() {
        return specialHuaweiOaid;
    }

    /**
     * is 是否支持获取安装包列表
     */
    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    /**
     * is 是否使用本地串号
     */
    public boolean isUseLocalAndroid() {
        return useLocalAndroid;
    }

    /**
     * is UseTTCustomImei，已废弃
     */
    @Deprecated
    public boolean isUseTTCustomImei() {
        // Holds whatever the Builder produced, false unless useTTCustomImei(...) was called.
        return useTTCustomImei;
    }

    /**
     * 设置 ActivityChannel
     */
    public void setActivityChannel(String activityChannel) {
        // Changes the built instance in place. A later toBuilder() reads the new value because it
        // copies current fields.
        this.activityChannel = activityChannel;
    }

    /**
     * 设置 广告源的appkey
     */
    public void setAppKeysByAdSource(String adSource, String... keys) {
        // A null or empty keys array stores an empty list, not null, so getKeysByAdSource then
        // returns an empty list for this source instead of null.
        List<String> list = new ArrayList<>();
        if (keys != null && keys.length > 0) {
            list.addAll(Arrays.asList(keys));
        }
        // put replaces any earlier list for the same source rather than appending. The source
        // string is used as given, without upper-casing.
        mAppKeys.put(adSource, list);
    }

    /**
     * 设置 Channel
     */
    public void setChannel(String channel) {
        // Mutates the built params. Code that already read getChannel keeps its old copy of the
        // string.
        this.channel = channel;
    }

    /**
     * 设置 PrivacyPolicyListener
     */
    public void setPrivacyPolicyListener(final CompletionCallback privacyPolicyListener) {
        // Replaces the listener after build. The parameter is final only within this method and
        // has no other effect.
        this.privacyPolicyListener = privacyPolicyListener;
    }

    /**
     * 设置 UserIdentify
     */
    public void setUserIdentify(String userIdentify) {
        // Updates the user id on this instance only; instances built earlier through toBuilder
        // keep the value they were given.
        this.userIdentify = userIdentify;
    }

    /**
     * Copies every current field into a new Builder through its setters. That call marks each
     * flagged field as set, so a rebuilt object keeps current values, including a null logConfig
     * or an explicit 0, instead of re-applying defaults. Mutable objects are shared by reference,
     * not copied.
     */
    public Builder toBuilder() {
        // Passes the raw shuMengAppKey rather than getShuMengAppKey's substitute, and raw network
        // ids rather than cache-resolved ones, so rebuilt params resolve them afresh.
        return new Builder()
                .netMode(netMode)
                .isDebug(isDebug)
                .xiaomiAppId(xiaomiAppId)
                .gdtAppId(gdtAppId)
                .csjAppId(csjAppId)
                .csjMediationAppId(csjMediationAppId)
                .ymNovelAppId(ymNovelAppId)
                .baiduAppId(baiduAppId)
                .uMiAppId(uMiAppId)
                .uMiAppSecret(uMiAppSecret)
                .dianjoyAppId(dianjoyAppId)
                .mercuryMediaId(mercuryMediaId)
                .mercuryMediaKey(mercuryMediaKey)
                .oneWayAppId(oneWayAppId)
                .prdid(prdid)
                .policyPageUrl(policyPageUrl)
                .agreementPageUrl(agreementPageUrl)
                .channel(channel)
                .activityChannel(activityChannel)
                .userIdentify(userIdentify)
                .appName(appName)
                .appPackageName(appPackageName)
                .appVersion(appVersion)
                .appVersionCode(appVersionCode)
                .appPversionCode(appPversionCode)
                .wxAppId(wxAppId)
                .wxSecret(wxSecret)
                .bQGameAppid(bQGameAppid)
                .bQGameAppHost(bQGameAppHost)
                .rewardUnit(rewardUnit)
                .gotoLoginHandler(gotoLoginHandler)
                .requestHeaderHandler(requestHeaderHandler)
                .mobvistaAppId(mobvistaAppId)
                .mobvistaAppKey(mobvistaAppKey)
                .bingomobiAppId(bingomobiAppId)
                .tuiaAppId(tuiaAppId)
                .tuiaAppKey(tuiaAppKey)
                .tuiaAppSecret(tuiaAppSecret)
                .tongWanAppKey(tongWanAppKey)
                .kuaiShouAppId(kuaiShouAppId)
                .kuaiShouAppKey(kuaiShouAppKey)
                .kuaiShouAppWebKey(kuaiShouAppWebKey)
                .hongYiAppId(hongYiAppId)
                .sigmobAppId(sigmobAppId)
                .sigmobAppKey(sigmobAppKey)
                .adTalkAppKey(adTalkAppKey)
                .vloveplayerAppId(vloveplayerAppId)
                .vloveplayerApiKey(vloveplayerApiKey)
                .kleinAppId(kleinAppId)
                .plbAppKey(plbAppKey)
                .umAppKey(umAppKey)
                .umAppSecret(umAppSecret)
                .inmobiAppId(inmobiAppId)
                .iqiyiAppId(iqiyiAppId)
                .mobtechAppKey(mobtechAppKey)
                .mobtechAppSecret(mobtechAppSecret)
                .needInitOaid(needInitOaid)
                .specialHuaweiOaid(specialHuaweiOaid)
                .yingyongbaoChannel(yingyongbaoChannel)
                .xiaomiChannel(xiaomiChannel)
                .forbiddenOaidChannels(forbiddenOaidChannels)
                .privacyDelayCallbackChannels(privacyDelayCallbackChannels)
                .needRequestIMEI(needRequestIMEI)
                .enableInnerTrack(enableInnerTrack)
                .mustangAppKey(mustangAppKey)
                .mustangSecurityKey(mustangSecurityKey)
                .oppoAppId(oppoAppId)
                .vivoAppId(vivoAppId)
                .splashSlogan(SplashSlogan)
                .enableInnerAttribution(enableInnerAttribution)
                .enableLocationAttribution(enableLocationAttribution)
                .forceNatureUser(forceNatureUser)
                .wangMaiAppKey(wangMaiAppKey)
                .wangMaiApptoken(wangMaiApptoken)
                .useTTCustomImei(useTTCustomImei)
                .notificationContent(notificationContent)
                .canShowNotification(canShowNotification)
                .shuMengAppKey(shuMengAppKey)
                .shumeiAppId(shumeiAppId)
                .csjGameAppId(csjGameAppId)
                .csjGameMinimumAdId(csjGameMinimumAdId)
                .notificationContentView(notificationContentView)
                .useLocalAndroid(useLocalAndroid)
                .canWriteLogFile(canWriteLogFile)
                .maxAdCacheMinute(maxAdCacheMinute)
                .supportGroupPackages(supportGroupPackages)
                .enableProductId(enableProductId)
                .listenUsageTimeActivityFullName(listenUsageTimeActivityFullName)
                .enableAidRiskManagement(enableAidRiskManagement)
                .flags(flags)
                .thirdPartyStatisticsClass(thirdPartyStatisticsClass)
                .beforeLogoutHint(beforeLogoutHint)
                .currentStepHandle(currentStepHandle)
                .auditModeHandler(auditModeHandler)
                .shumengInitListener(shumengInitListener)
                .aidListener(aidListener)
                .privacyPolicyListener(privacyPolicyListener)
                .mainActivityClass(mainActivityClass)
                .launchPageChecker(launchPageChecker)
                .customAttributionController(customAttributionController)
                .companyName(companyName)
                .privacyCategory(privacyCategory)
                .logConfig(logConfig)
                .enableAdClickStatisticsInstall(enableAdClickStatisticsInstall)
                .privacyMode(privacyMode)
                .privacyActivityChannel(privacyActivityChannel)
                .privacyDialogStyle(privacyDialogStyle)
                .extraRewardParamCreator(extraRewardParamCreator)
                .existsLoginModule(existsLoginModule)
                .mAppKeys(mAppKeys);
    }

    /**
     * Each value the owning class gives a non-Java default has a companion boolean "...Set" flag,
     * set to true only inside its setter. build reads that flag to decide between the stored value
     * and the default. Fields without a flag fall back to Java defaults: false, 0 or null.
     */
    public static class Builder {
        private int netMode;
        /**
         * Needed because netMode's default is 1. Without the flag, an explicit netMode(0) would be
         * indistinguishable from an untouched Builder.
         */
        private boolean netModeSet;
        private boolean isDebug;
        private String xiaomiAppId;
        private String gdtAppId;
        private String csjAppId;
        private String csjMediationAppId;
        private String ymNovelAppId;
        private String baiduAppId;
        private String uMiAppId;
        private String uMiAppSecret;
        private String dianjoyAppId;
        private String mercuryMediaId;
        private String mercuryMediaKey;
        private String oneWayAppId;
        private String prdid;
        private String policyPageUrl;
        private String agreementPageUrl;
        private String channel;
        private String activityChannel;
        private String userIdentify;
        private String appName;
        private String appPackageName;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String wxAppId;
        private String wxSecret;
        private String bQGameAppid;
        private String bQGameAppHost;
        private String rewardUnit;
        private AdSdkInitializer.InitCallback gotoLoginHandler;
        private RequestHeaderProvider requestHeaderHandler;
        private String mobvistaAppId;
        private String mobvistaAppKey;
        private String bingomobiAppId;
        private String tuiaAppId;
        private String tuiaAppKey;
        private String tuiaAppSecret;
        private String tongWanAppKey;
        private String kuaiShouAppId;
        private String kuaiShouAppKey;
        private String kuaiShouAppWebKey;
        private String hongYiAppId;
        private String sigmobAppId;
        private String sigmobAppKey;
        private String adTalkAppKey;
        private String vloveplayerAppId;
        private String vloveplayerApiKey;
        private String kleinAppId;
        private String plbAppKey;
        private String umAppKey;
        private String umAppSecret;
        private String inmobiAppId;
        private String iqiyiAppId;
        private String mobtechAppKey;
        private String mobtechAppSecret;
        private boolean needInitOaid;
        private boolean specialHuaweiOaid;
        private String yingyongbaoChannel;
        /**
         * The flag lets an explicit yingyongbaoChannel(null) keep null instead of being replaced
         * by the StringLookup default.
         */
        private boolean yingyongbaoChannelSet;
        private String xiaomiChannel;
        /**
         * Lets build tell an explicit null or empty xiaomi channel from a never-set one; only the
         * never-set case gets the default.
         */
        private boolean xiaomiChannelSet;
        private List<String> forbiddenOaidChannels;
        private List<String> privacyDelayCallbackChannels;
        private boolean needRequestIMEI;
        private boolean enableInnerTrack;
        private String mustangAppKey;
        private String mustangSecurityKey;
        private String oppoAppId;
        private String vivoAppId;
        private String splashSlogan;
        //是否开启系统内置归因 默认true
        private boolean enableInnerAttribution;
        /**
         * Needed because the built default is true. Without it, enableInnerAttribution(false)
         * would be lost as the primitive's initial false.
         */
        private boolean enableInnerAttributionSet;
        private boolean enableLocationAttribution;
        private boolean forceNatureUser;
        /**
         * The default here is false, so the flag changes nothing in practice, but it still marks
         * an explicit choice for build.
         */
        private boolean forceNatureUserSet;
        private String wangMaiAppKey;
        private String wangMaiApptoken;
        private boolean useTTCustomImei;
        /**
         * Set only by the deprecated useTTCustomImei setter; toBuilder calls that setter, so
         * rebuilt params always have this flag true.
         */
        private boolean useTTCustomImeiSet;
        private String notificationContent;
        private boolean canShowNotification;
        /**
         * Required because notifications default to shown; canShowNotification(false) can only
         * take effect through this flag.
         */
        private boolean canShowNotificationSet;
        private String shuMengAppKey;
        private String shumeiAppId;
        private String csjGameAppId;
        private String csjGameMinimumAdId;
        private RemoteViews notificationContentView;
        private boolean useLocalAndroid;

        private boolean canWriteLogFile;
        /**
         * Flag for canWriteLogFile, whose default is false; build checks it before falling back.
         */
        private boolean canWriteLogFileSet;
        private int maxAdCacheMinute;
        /**
         * Distinguishes an explicit maxAdCacheMinute(0) from an unset Builder, which gets -1.
         */
        private boolean maxAdCacheMinuteSet;
        private boolean supportGroupPackages;
        private boolean supportGroupPackagesSet;
        private boolean enableProductId;
        /**
         * Tracks whether enableProductId(...) was called; an unset Builder gets the false default.
         */
        private boolean enableProductIdSet;
        private String listenUsageTimeActivityFullName;
        private boolean enableAidRiskManagement;
        /**
         * Tracks whether enableAidRiskManagement(...) was called, so build knows whether to apply
         * the false default.
         */
        private boolean enableAidRiskManagementSet;

        /**
         * No Set flag exists for flags, so an untouched Builder produces 0 with no bits set,
         * including FlAG_AUDIT_MODE_AUTO.
         */
        private int flags;

        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

        //登出前是否需要弹窗拦截
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

        //当前引导进行到了哪一步
        private StepHandle<String> currentStepHandle;
        //审核模式回调处理器
        private ResultCallback<Boolean> auditModeHandler;

        private StatusCallback shumengInitListener;
        private StatEventCallback aidListener;
        private CompletionCallback privacyPolicyListener;
        private Class<? extends Activity> mainActivityClass;
        private Class<? extends Filter<Runnable>> launchPageChecker;
        private PrejudgeListener customAttributionController;
        private String companyName;

        private String privacyCategory;

        private LogConfigE[] logConfig;
        /**
         * With the flag false, build substitutes defaultLogConfig, which is also null. The flag
         * therefore only matters if that default changes.
         */
        private boolean logConfigSet;

        /**
         * 是否开启广告点击后安装归因
         */
        private boolean enableAdClickStatisticsInstall;

        /**
         * 隐私协议模式
         */
        private int privacyMode;
        /**
         * Flag for privacyMode; its default and the unset int are both 0.
         */
        private boolean privacyModeSet;

        /**
         * 隐私协议回调列表，供多个渠道处理数据
         */
        private List<String> privacyActivityChannel;

        /**
         * 隐私对话框样式
         */
        private int privacyDialogStyle;
        /**
         * Flag for privacyDialogStyle; like privacyMode, the default and the unset value are both
         * 0.
         */
        private boolean privacyDialogStyleSet;

        /**
         * 自定义奖励 参数扩展区域声明
         */
        private ParamFormatter extraRewardParamCreator;

        /**
         * 是否需要登录模块
         */
        private boolean existsLoginModule;
        /**
         * Needed because existsLoginModule defaults to true. Without the flag,
         * existsLoginModule(false) would be overwritten.
         */
        private boolean existsLoginModuleSet;

        /**
         * app 的keys
         */
        private Map<String, List<String>> mAppKeys;
        /**
         * When false, build supplies a new HashMap. When true, the given map is used even if it is
         * null or unmodifiable.
         */
        private boolean mAppKeysSet;

        /**
         * Package-private, so code outside this package obtains a Builder only through
         * SceneAdParams.builder() or toBuilder().
         */
        Builder() {
        }

        /**
         * 设置应用包名
         *
         * @param appPackageName 包名
         * @return 构造器对象
         */
        public Builder appPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        /**
         * 设置快手 AppKey
         */
        public Builder kuaiShouAppKey(String kuaiShouAppKey) {
            this.kuaiShouAppKey = kuaiShouAppKey;
            return this;
        }

        /**
         * 是否开启aid风控管理数据
         */
        public Builder enableAidRiskManagement(boolean enableAidRiskManagement) {
            // Besides storing the value, this marks the field as set so that build uses it instead
            // of defaultEnableAidRiskManagement.
            this.enableAidRiskManagement = enableAidRiskManagement;
            this.enableAidRiskManagementSet = true;
            return this;
        }

        /**
         * 设置App使用本地串号
         */
        public Builder useLocalAndroid(boolean useLocalAndroid) {
            // No Set flag, so an unset Builder yields false for useLocalAndroid.
            this.useLocalAndroid = useLocalAndroid;
            return this;
        }

        /**
         * 设置快手 WebKey
         */
        public Builder kuaiShouAppWebKey(String kuaiShouAppWebKey) {
            this.kuaiShouAppWebKey = kuaiShouAppWebKey;
            return this;
        }

        /**
         * 隐私协议回调渠道列表
         *
         * @param privacyActivityChannel 渠道列表
         * @return 构造器对象
         */
        public Builder privacyActivityChannel(final List<String> privacyActivityChannel) {
            // The list is stored by reference, so later changes by the caller to it show up in the
            // built params.
            this.privacyActivityChannel = privacyActivityChannel;
            return this;
        }

        /**
         * 设置隐私同意接口
         *
         * @param privacyPolicyListener 监听接口
         * @return 构造器对象
         */
        public Builder privacyPolicyListener(final CompletionCallback privacyPolicyListener) {
            this.privacyPolicyListener = privacyPolicyListener;
            return this;
        }

        public Builder bQGameAppid(String bQGameAppid) {
            this.bQGameAppid = bQGameAppid;
            return this;
        }

        public Builder csjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;
            return this;
        }

        /**
         * 用来设置活动渠道号
         */
        public Builder activityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            return this;
        }

        /**
         * 设置隐私政策的地址
         */
        public Builder policyPageUrl(String policyPageUrl) {
            this.policyPageUrl = policyPageUrl;
            return this;
        }

        public Builder mustangSecurityKey(String mustangSecurityKey) {
            this.mustangSecurityKey = mustangSecurityKey;
            return this;
        }

        /**
         * 功能标识符
         *
         * @param flags 功能标识
         */
        public Builder flags(int flags) {
            // Replaces the whole bit set rather than OR-ing into it; calling flags twice keeps
            // only the second value.
            this.flags = flags;
            return this;
        }

        public Builder uMiAppId(String uMiAppId) {
            this.uMiAppId = uMiAppId;
            return this;
        }

        /**
         * 设置隐私协议同意后延时回调补充设备数据的渠道
         */
        public Builder privacyDelayCallbackChannels(List<String> privacyDelayCallbackChannels) {
            // Stored by reference without copying; a null list is passed through to the built
            // params as null.
            this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
            return this;
        }

        /**
         * Marks the value as set, so maxAdCacheMinute(0) builds as 0 rather than the -1 default.
         */
        public Builder maxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute = maxAdCacheMinute;
            this.maxAdCacheMinuteSet = true;
            return this;
        }

        public Builder wxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder mainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        /**
         * No Set flag: an unset Builder leaves this false, which build passes straight through.
         */
        public Builder enableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder inmobiAppId(String inmobiAppId) {
            this.inmobiAppId = inmobiAppId;
            return this;
        }

        public Builder tuiaAppId(String tuiaAppId) {
            this.tuiaAppId = tuiaAppId;
            return this;
        }

        /**
         * 是否支持获取安装包列表
         */
        public Builder supportGroupPackages(boolean supportGroupPackages) {
            // Sets supportGroupPackagesSet too, so build uses this value instead of
            // defaultSupportGroupPackages.
            this.supportGroupPackages = supportGroupPackages;
            this.supportGroupPackagesSet = true;
            return this;
        }

        public Builder hongYiAppId(String hongYiAppId) {
            this.hongYiAppId = hongYiAppId;
            return this;
        }

        public Builder umAppKey(String umAppKey) {
            this.umAppKey = umAppKey;
            return this;
        }

        public Builder bQGameAppHost(String bQGameAppHost) {
            this.bQGameAppHost = bQGameAppHost;
            return this;
        }

        public Builder notificationContent(String notificationContent) {
            this.notificationContent = notificationContent;
            return this;
        }

        public Builder userIdentify(String userIdentify) {
            this.userIdentify = userIdentify;
            return this;
        }

        /**
         * Marks privacyMode as set. Because the default is 0, this only changes the outcome for
         * non-zero modes.
         */
        public Builder privacyMode(int privacyMode) {
            this.privacyMode = privacyMode;
            this.privacyModeSet = true;
            return this;
        }

        public Builder requestHeaderHandler(RequestHeaderProvider requestHeaderHandler) {
            this.requestHeaderHandler = requestHeaderHandler;
            return this;
        }

        public Builder shumeiAppId(String shumeiAppId) {
            this.shumeiAppId = shumeiAppId;
            return this;
        }

        /**
         * 设置自定义通知栏 view
         */
        public Builder notificationContentView(RemoteViews notificationContentView) {
            this.notificationContentView = notificationContentView;
            return this;
        }

        public Builder mercuryMediaKey(String mercuryMediaKey) {
            this.mercuryMediaKey = mercuryMediaKey;
            return this;
        }

        public Builder splashSlogan(String splashSlogan) {
            this.splashSlogan = splashSlogan;
            return this;
        }

        public Builder bingomobiAppId(String bingomobiAppId) {
            this.bingomobiAppId = bingomobiAppId;
            return this;
        }

        public Builder appPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            return this;
        }

        public Builder xiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        /**
         * The list is kept by reference and handed to the built params without a copy.
         */
        public Builder forbiddenOaidChannels(List<String> forbiddenOaidChannels) {
            this.forbiddenOaidChannels = forbiddenOaidChannels;
            return this;
        }

        /**
         * Setting the flag here means even a null argument overrides the StringLookup default at
         * build time.
         */
        public Builder yingyongbaoChannel(String yingyongbaoChannel) {
            this.yingyongbaoChannel = yingyongbaoChannel;
            this.yingyongbaoChannelSet = true;
            return this;
        }

        public Builder vloveplayerApiKey(String vloveplayerApiKey) {
            this.vloveplayerApiKey = vloveplayerApiKey;
            return this;
        }

        public Builder mobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public Builder mercuryMediaId(String mercuryMediaId) {
            this.mercuryMediaId = mercuryMediaId;
            return this;
        }

        public Builder listenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            return this;
        }

        public Builder prdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public Builder iqiyiAppId(String iqiyiAppId) {
            this.iqiyiAppId = iqiyiAppId;
            return this;
        }

        public Builder mobtechAppSecret(String mobtechAppSecret) {
            this.mobtechAppSecret = mobtechAppSecret;
            return this;
        }

        public Builder wangMaiApptoken(String wangMaiApptoken) {
            this.wangMaiApptoken = wangMaiApptoken;
            return this;
        }

        public Builder csjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder enableLocationAttribution(boolean enableLocationAttribution) {
            this.enableLocationAttribution = enableLocationAttribution;
            return this;
        }

        public Builder sigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;
            return this;
        }

        public Builder oneWayAppId(String oneWayAppId) {
            this.oneWayAppId = oneWayAppId;
            return this;
        }

        public Builder mustangAppKey(String mustangAppKey) {
            this.mustangAppKey = mustangAppKey;
            return this;
        }

        /**
         * Only an explicit call yields netMode 0; without it, build gives 1.
         */
        public Builder netMode(int netMode) {
            this.netMode = netMode;
            this.netModeSet = true;
            return this;
        }

        public Builder mobtechAppKey(String mobtechAppKey) {
            this.mobtechAppKey = mobtechAppKey;
            return this;
        }

        public Builder aidListener(StatEventCallback aidListener) {
            this.aidListener = aidListener;
            return this;
        }

        /**
         * Marks the field as set; build otherwise uses defaultEnableProductId.
         */
        public Builder enableProductId(boolean enableProductId) {
            this.enableProductId = enableProductId;
            this.enableProductIdSet = true;
            return this;
        }

        public Builder agreementPageUrl(String agreementPageUrl) {
            this.agreementPageUrl = agreementPageUrl;
            return this;
        }

        public Builder vloveplayerAppId(String vloveplayerAppId) {
            this.vloveplayerAppId = vloveplayerAppId;
            return this;
        }

        public Builder customAttributionController(PrejudgeListener customAttributionController) {
            this.customAttributionController = customAttributionController;
            return this;
        }

        public Builder dianjoyAppId(String dianjoyAppId) {
            this.dianjoyAppId = dianjoyAppId;
            return this;
        }

        /**
         * 设置 各个广告源的appkeys
         */
        public Builder mAppKeys(Map<String, List<String>> mAppKeys) {
            // Marks the map as set, so build uses it as given instead of a new HashMap. The built
            // object's getKeysByAdSource and setAppKeysByAdSource need a non-null, mutable map
            // here.
            this.mAppKeys = mAppKeys;
            this.mAppKeysSet = true;
            return this;
        }

        public Builder companyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public Builder baiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            return this;
        }

        /**
         * 配置日志功能
         */
        public Builder logConfig(LogConfigE[] logConfig) {
            // Marks logConfig as set. The array is shared, not copied, with the built params.
            this.logConfig = logConfig;
            this.logConfigSet = true;
            return this;
        }

        public Builder enableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            return this;
        }

        public Builder auditModeHandler(ResultCallback<Boolean> auditModeHandler) {
            this.auditModeHandler = auditModeHandler;
            return this;
        }

        /**
         * 填充隐私对话框样式
         *
         * @param privacyDialogStyle 隐私对话框样式
         * @return 构造器对象
         */
        public Builder privacyDialogStyle(final int privacyDialogStyle) {
            // Marks the style as set. The final parameter modifier affects only this method body.
            this.privacyDialogStyle = privacyDialogStyle;
            this.privacyDialogStyleSet = true;
            return this;
        }

        /**
         * 是否需要默认初始化加载oaid
         */
        public Builder needInitOaid(boolean needInitOaid) {
            // No Set flag, so OAID default initialization stays false unless this is called with
            // true.
            this.needInitOaid = needInitOaid;
            return this;
        }

        public Builder tuiaAppKey(String tuiaAppKey) {
            this.tuiaAppKey = tuiaAppKey;
            return this;
        }

        public Builder thirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public Builder vivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }

        public Builder plbAppKey(String plbAppKey) {
            this.plbAppKey = plbAppKey;
            return this;
        }

        public Builder appVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder launchPageChecker(Class<? extends Filter<Runnable>> launchPageChecker) {
            this.launchPageChecker = launchPageChecker;
            return this;
        }

        public Builder oppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            return this;
        }

        public Builder adTalkAppKey(String adTalkAppKey) {
            this.adTalkAppKey = adTalkAppKey;
            return this;
        }

        public Builder extraRewardParamCreator(ParamFormatter extraRewardParamCreator) {
            this.extraRewardParamCreator = extraRewardParamCreator;
            return this;
        }

        public Builder mobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public Builder csjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;
            return this;
        }

        public Builder wangMaiAppKey(String wangMaiAppKey) {
            this.wangMaiAppKey = wangMaiAppKey;
            return this;
        }

        /**
         * Creates the params in a single call. Each flagged field becomes its value when the flag
         * is true and the matching default... result when it is false; unflagged fields pass
         * through as is. Calling build twice gives two objects that share the same lists, arrays,
         * map and callbacks.
         */
        public SceneAdParams build() {
            return new SceneAdParams(
                    netModeSet ? netMode : defaultNetMode(),
                    isDebug,
                    xiaomiAppId,
                    gdtAppId,
                    csjAppId,
                    csjMediationAppId,
                    ymNovelAppId,
                    baiduAppId,
                    uMiAppId,
                    uMiAppSecret,
                    dianjoyAppId,
                    mercuryMediaId,
                    mercuryMediaKey,
                    oneWayAppId,
                    prdid,
                    policyPageUrl,
                    agreementPageUrl,
                    channel,
                    activityChannel,
                    userIdentify,
                    appName,
                    appPackageName,
                    appVersion,
                    appVersionCode,
                    appPversionCode,
                    wxAppId,
                    wxSecret,
                    bQGameAppid,
                    bQGameAppHost,
                    rewardUnit,
                    gotoLoginHandler,
                    requestHeaderHandler,
                    mobvistaAppId,
                    mobvistaAppKey,
                    bingomobiAppId,
                    tuiaAppId,
                    tuiaAppKey,
                    tuiaAppSecret,
                    tongWanAppKey,
                    kuaiShouAppId,
                    kuaiShouAppKey,
                    kuaiShouAppWebKey,
                    hongYiAppId,
                    sigmobAppId,
                    sigmobAppKey,
                    adTalkAppKey,
                    vloveplayerAppId,
                    vloveplayerApiKey,
                    kleinAppId,
                    plbAppKey,
                    umAppKey,
                    umAppSecret,
                    inmobiAppId,
                    iqiyiAppId,
                    mobtechAppKey,
                    mobtechAppSecret,
                    needInitOaid,
                    specialHuaweiOaid,
                    yingyongbaoChannelSet ? yingyongbaoChannel : defaultYingyongbaoChannel(),
                    xiaomiChannelSet ? xiaomiChannel : defaultXiaomiChannel(),
                    forbiddenOaidChannels,
                    privacyDelayCallbackChannels,
                    needRequestIMEI,
                    enableInnerTrack,
                    mustangAppKey,
                    mustangSecurityKey,
                    oppoAppId,
                    vivoAppId,
                    splashSlogan,
                    enableInnerAttributionSet ? enableInnerAttribution : defaultEnableInnerAttribution(),
                    enableLocationAttribution,
                    forceNatureUserSet ? forceNatureUser : defaultForceNatureUser(),
                    wangMaiAppKey,
                    wangMaiApptoken,
                    useTTCustomImeiSet ? useTTCustomImei : defaultUseTTCustomImei(),
                    notificationContent,
                    canShowNotificationSet ? canShowNotification : defaultCanShowNotification(),
                    shuMengAppKey,
                    shumeiAppId,
                    csjGameAppId,
                    csjGameMinimumAdId,
                    notificationContentView,
                    useLocalAndroid,
                    canWriteLogFileSet ? canWriteLogFile : defaultCanWriteLogFile(),
                    maxAdCacheMinuteSet ? maxAdCacheMinute : defaultMaxAdCacheMinute(),
                    supportGroupPackagesSet ? supportGroupPackages : defaultSupportGroupPackages(),
                    enableProductIdSet ? enableProductId : defaultEnableProductId(),
                    listenUsageTimeActivityFullName,
                    enableAidRiskManagementSet ? enableAidRiskManagement : defaultEnableAidRiskManagement(),
                    flags,
                    thirdPartyStatisticsClass,
                    beforeLogoutHint,
                    currentStepHandle,
                    auditModeHandler,
                    shumengInitListener,
                    aidListener,
                    privacyPolicyListener,
                    mainActivityClass,
                    launchPageChecker,
                    customAttributionController,
                    companyName,
                    privacyCategory,
                    logConfigSet ? logConfig : defaultLogConfig(),
                    enableAdClickStatisticsInstall,
                    privacyModeSet ? privacyMode : defaultPrivacyMode(),
                    privacyActivityChannel,
                    privacyDialogStyleSet ? privacyDialogStyle : defaultPrivacyDialogStyle(),
                    extraRewardParamCreator,
                    existsLoginModuleSet ? existsLoginModule : defaultExistsLoginModule(),
                    mAppKeysSet ? mAppKeys : defaultMAppKeys()
            );
        }

        /**
         * 配置隐私政策的分类
         *
         * @param privacyCategory 隐私政策分类
         */
        public Builder privacyCategory(String privacyCategory) {
            this.privacyCategory = privacyCategory;
            return this;
        }

        public Builder umAppSecret(String umAppSecret) {
            this.umAppSecret = umAppSecret;
            return this;
        }

        /**
         * 设置是否使用穿山甲自定义的串号
         */
        @Deprecated
        public Builder useTTCustomImei(boolean useTTCustomImei) {
            // Sets the deprecated flag and marks it as set. The built value is false either way
            // unless true is passed.
            this.useTTCustomImei = useTTCustomImei;
            this.useTTCustomImeiSet = true;
            return this;
        }

        public Builder tongWanAppKey(String tongWanAppKey) {
            this.tongWanAppKey = tongWanAppKey;
            return this;
        }

        /**
         * 是否开启华为特殊机型的oaid的获取
         *
         * @param specialHuaweiOaid 是否开启华为机型
         * @return 构造器本身
         */
        public Builder specialHuaweiOaid(final boolean specialHuaweiOaid) {
            // No Set flag; specialHuaweiOaid is false unless this is called with true.
            this.specialHuaweiOaid = specialHuaweiOaid;
            return this;
        }

        public Builder gdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public Builder csjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public Builder tuiaAppSecret(String tuiaAppSecret) {
            this.tuiaAppSecret = tuiaAppSecret;
            return this;
        }

        public Builder kleinAppId(String kleinAppId) {
            this.kleinAppId = kleinAppId;
            return this;
        }

        /**
         * 设置是否有登录模块
         */
        public Builder existsLoginModule(final boolean existsLoginModule) {
            // Marks the field as set, which is the only way a built object ends up with
            // existsLoginModule false, since the default is true.
            this.existsLoginModule = existsLoginModule;
            this.existsLoginModuleSet = true;
            return this;
        }

        /**
         * 设置 shumeng 初始化监听
         */
        public Builder shumengInitListener(StatusCallback shumengInitListener) {
            this.shumengInitListener = shumengInitListener;
            return this;
        }

        /**
         * No Set flag, so IMEI requests stay false unless this is called with true.
         */
        public Builder needRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            return this;
        }

        public Builder rewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder wxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
            return this;
        }

        public Builder kuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        /**
         * 设置 ShuMengAppKey
         */
        public Builder shuMengAppKey(String shuMengAppKey) {
            this.shuMengAppKey = shuMengAppKey;
            return this;
        }

        /**
         * 是否显示通知的可编辑通知栏
         */
        public Builder canShowNotification(boolean canShowNotification) {
            // Marks the field as set; without the call, build gives true.
            this.canShowNotification = canShowNotification;
            this.canShowNotificationSet = true;
            return this;
        }

        /**
         * 设置当前引导进行到哪一步的监听
         */
        public Builder currentStepHandle(StepHandle<String> currentStepHandle) {
            this.currentStepHandle = currentStepHandle;
            return this;
        }

        public Builder gotoLoginHandler(AdSdkInitializer.InitCallback gotoLoginHandler) {
            this.gotoLoginHandler = gotoLoginHandler;
            return this;
        }

        /**
         * 是否可以写日志文件
         */
        public Builder canWriteLogFile(boolean canWriteLogFile) {
            // Marks canWriteLogFile as set so that build uses it over the false default.
            this.canWriteLogFile = canWriteLogFile;
            this.canWriteLogFileSet = true;
            return this;
        }

        /**
         * 设置登出前是否需要弹窗拦截
         */
        public Builder beforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        /**
         * No Set flag; debug mode is false unless this is called with true.
         */
        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder uMiAppSecret(String uMiAppSecret) {
            this.uMiAppSecret = uMiAppSecret;
            return this;
        }

        /**
         * Sets the flag as well, so any argument, null included, replaces the StringLookup
         * default.
         */
        public Builder xiaomiChannel(String xiaomiChannel) {
            this.xiaomiChannel = xiaomiChannel;
            this.xiaomiChannelSet = true;
            return this;
        }

        public Builder sigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;
            return this;
        }

        /**
         * Marks the value as set. This is required for false to survive build, since the default
         * is true.
         */
        public Builder enableInnerAttribution(boolean enableInnerAttribution) {
            this.enableInnerAttribution = enableInnerAttribution;
            this.enableInnerAttributionSet = true;
            return this;
        }

        public Builder ymNovelAppId(String ymNovelAppId) {
            this.ymNovelAppId = ymNovelAppId;
            return this;
        }

        /**
         * Marks forceNatureUser as set before build chooses between it and the false default.
         */
        public Builder forceNatureUser(boolean forceNatureUser) {
            this.forceNatureUser = forceNatureUser;
            this.forceNatureUserSet = true;
            return this;
        }

        /**
         * toString
         */
        @Override
        public String toString() {
            // Prints the Builder's raw fields, not the values build would produce. For example, an
            // untouched Builder shows netMode 0 although build gives 1, and shows the xiaomi
            // channel as null rather than its default. logConfig goes through Arrays.deepToString,
            // so its elements are listed, and a null array prints as "null".
            return StringLookup.lookup("") + netMode
                    + StringLookup.lookup("") + isDebug
                    + StringLookup.lookup("") + xiaomiAppId
                    + StringLookup.lookup("") + gdtAppId
                    + StringLookup.lookup("") + csjAppId
                    + StringLookup.lookup("") + csjMediationAppId
                    + StringLookup.lookup("") + ymNovelAppId
                    + StringLookup.lookup("") + baiduAppId
                    + StringLookup.lookup("") + uMiAppId
                    + StringLookup.lookup("") + uMiAppSecret
                    + StringLookup.lookup("") + dianjoyAppId
                    + StringLookup.lookup("") + mercuryMediaId
                    + StringLookup.lookup("") + mercuryMediaKey
                    + StringLookup.lookup("") + oneWayAppId
                    + StringLookup.lookup("") + prdid
                    + StringLookup.lookup("") + policyPageUrl
                    + StringLookup.lookup("") + agreementPageUrl
                    + StringLookup.lookup("") + channel
                    + StringLookup.lookup("") + activityChannel
                    + StringLookup.lookup("") + userIdentify
                    + StringLookup.lookup("") + appName
                    + StringLookup.lookup("") + appPackageName
                    + StringLookup.lookup("") + appVersion
                    + StringLookup.lookup("") + appVersionCode
                    + StringLookup.lookup("") + appPversionCode
                    + StringLookup.lookup("") + wxAppId
                    + StringLookup.lookup("") + wxSecret
                    + StringLookup.lookup("") + bQGameAppid
                    + StringLookup.lookup("") + bQGameAppHost
                    + StringLookup.lookup("") + rewardUnit
                    + StringLookup.lookup("") + gotoLoginHandler
                    + StringLookup.lookup("") + requestHeaderHandler
                    + StringLookup.lookup("") + mobvistaAppId
                    + StringLookup.lookup("") + mobvistaAppKey
                    + StringLookup.lookup("") + bingomobiAppId
                    + StringLookup.lookup("") + tuiaAppId
                    + StringLookup.lookup("") + tuiaAppKey
                    + StringLookup.lookup("") + tuiaAppSecret
                    + StringLookup.lookup("") + tongWanAppKey
                    + StringLookup.lookup("") + kuaiShouAppId
                    + StringLookup.lookup("") + kuaiShouAppKey
                    + StringLookup.lookup("") + kuaiShouAppWebKey
                    + StringLookup.lookup("") + hongYiAppId
                    + StringLookup.lookup("") + sigmobAppId
                    + StringLookup.lookup("") + sigmobAppKey
                    + StringLookup.lookup("") + adTalkAppKey
                    + StringLookup.lookup("") + vloveplayerAppId
                    + StringLookup.lookup("") + vloveplayerApiKey
                    + StringLookup.lookup("") + kleinAppId
                    + StringLookup.lookup("") + plbAppKey
                    + StringLookup.lookup("") + umAppKey
                    + StringLookup.lookup("") + umAppSecret
                    + StringLookup.lookup("") + inmobiAppId
                    + StringLookup.lookup("") + iqiyiAppId
                    + StringLookup.lookup("") + mobtechAppKey
                    + StringLookup.lookup("") + mobtechAppSecret
                    + StringLookup.lookup("") + needInitOaid
                    + StringLookup.lookup("") + specialHuaweiOaid
                    + StringLookup.lookup("") + yingyongbaoChannel
                    + StringLookup.lookup("") + xiaomiChannel
                    + StringLookup.lookup("") + forbiddenOaidChannels
                    + StringLookup.lookup("") + privacyDelayCallbackChannels
                    + StringLookup.lookup("") + needRequestIMEI
                    + StringLookup.lookup("") + enableInnerTrack
                    + StringLookup.lookup("") + mustangAppKey
                    + StringLookup.lookup("") + mustangSecurityKey
                    + StringLookup.lookup("") + oppoAppId
                    + StringLookup.lookup("") + vivoAppId
                    + StringLookup.lookup("") + splashSlogan
                    + StringLookup.lookup("") + enableInnerAttribution
                    + StringLookup.lookup("") + enableLocationAttribution
                    + StringLookup.lookup("") + forceNatureUser
                    + StringLookup.lookup("") + wangMaiAppKey
                    + StringLookup.lookup("") + wangMaiApptoken
                    + StringLookup.lookup("") + useTTCustomImei
                    + StringLookup.lookup("") + notificationContent
                    + StringLookup.lookup("") + canShowNotification
                    + StringLookup.lookup("") + shuMengAppKey
                    + StringLookup.lookup("") + shumeiAppId
                    + StringLookup.lookup("") + csjGameAppId
                    + StringLookup.lookup("") + csjGameMinimumAdId
                    + StringLookup.lookup("") + notificationContentView
                    + StringLookup.lookup("") + useLocalAndroid
                    + StringLookup.lookup("") + canWriteLogFile
                    + StringLookup.lookup("") + maxAdCacheMinute
                    + StringLookup.lookup("") + supportGroupPackages
                    + StringLookup.lookup("") + enableProductId
                    + StringLookup.lookup("") + listenUsageTimeActivityFullName
                    + StringLookup.lookup("") + enableAidRiskManagement
                    + StringLookup.lookup("") + flags
                    + StringLookup.lookup("") + thirdPartyStatisticsClass
                    + StringLookup.lookup("") + beforeLogoutHint
                    + StringLookup.lookup("") + currentStepHandle
                    + StringLookup.lookup("") + auditModeHandler
                    + StringLookup.lookup("") + shumengInitListener
                    + StringLookup.lookup("") + aidListener
                    + StringLookup.lookup("") + privacyPolicyListener
                    + StringLookup.lookup("") + mainActivityClass
                    + StringLookup.lookup("") + launchPageChecker
                    + StringLookup.lookup("") + customAttributionController
                    + StringLookup.lookup("") + companyName
                    + StringLookup.lookup("") + privacyCategory
                    + StringLookup.lookup("") + Arrays.deepToString(logConfig)
                    + StringLookup.lookup("") + enableAdClickStatisticsInstall
                    + StringLookup.lookup("") + privacyMode
                    + StringLookup.lookup("") + privacyActivityChannel
                    + StringLookup.lookup("") + privacyDialogStyle
                    + StringLookup.lookup("") + extraRewardParamCreator
                    + StringLookup.lookup("") + existsLoginModule
                    + StringLookup.lookup("") + mAppKeys
                    + StringLookup.lookup("");
        }
    }
}
