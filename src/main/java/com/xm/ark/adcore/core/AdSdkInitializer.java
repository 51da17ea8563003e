/*
 * Starts an ad SDK inside an Android app and keeps all of its state in static fields. init does
 * the full start-up once per process: libraries, configs, risk control, image loader, ad sources
 * and main-process background work. initWithParams is a lighter path that sets only the shared
 * libraries and marks skipInit. Many public methods expect one of these paths to have run first,
 * and they either throw or return early otherwise. A two-signal latch joins the ad-head login and
 * the Shumeng query-ID callback, and a worker thread waits on it before syncing a changed cdid to
 * the user service. Work that belongs only to the main process is chosen by comparing the cached
 * process name with the package name.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import cn.shuzilm.core.Main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.xm.ark.adcore.ad.controller.EventReporter;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.AdPreloader;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.core.managers.AdCacheSwitcher;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.IProcess;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.adcore.utils.ap.ApHelper;
import com.xm.ark.adcore.utils.common.SignalLatch;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.sdk.SceneStatusUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.ADLogPageDebug;
import com.xm.ark.debug.DebugMenuPermission;
import com.xm.ark.debug.FilePropertyStore;
import com.xm.ark.debug.check.DebugCheckChain;
import com.xm.ark.deviceActivate.PrejudgeCallback;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.deviceActivate.DeviceActivateCallback;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.deviceActivate.operation.OperationManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.privacyAgreement.ChannelChecker;
import com.xm.ark.privacyAgreement.PrivacyAgreementLoader;
import com.xm.ark.privacyAgreement.PrivacyListener;
import com.xm.ark.sensorsdata.AppLifecycleTracker;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.standard.PermissionHelper2;
import com.xm.ark.standard.StandardMode;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCacheManager;
import unnamed.BidReporter;
import com.xm.ark.channel.library.ChannelReader;
import unnamed.DebugSwitch;
import unnamed.DeviceFingerprint;
import unnamed.DeviceIdProvider;
import unnamed.EventWrapper;
import unnamed.IdentifyEvent;
import unnamed.WebMessageData;
import unnamed.WebMessageEvent;
import unnamed.LogScheduler;
import unnamed.MediaContentObserver;
import unnamed.PluginModule;
import unnamed.StatusCallback;
import unnamed.StringCipher;

/**
 * Every member is static, so each process has one copy of this state, shared by all callers.
 */
public class AdSdkInitializer {
    /**
     * Set by init, initWithParams and initDeviceActivate; getApplication falls back to
     * Utils.getApp() while this is null.
     */
    private static Application application;
    /**
     * Becomes true only near the end of init, after the blacklist check has passed; it blocks a
     * second init and gates many public methods.
     */
    private static boolean initialized = false;

    private static IWxLoginCallback wxLoginCallback;
    private static IWxCallback wxCallback;

    /**
     * initWithParams sets this to true when it runs initLibraries before init, so a later init
     * skips initLibraries; init resets it to false once it finishes.
     */
    private static boolean skipInit = false;
    private static EmptyAdCoreHolder identifierHolder;
    private static SceneAdParams sceneParams;
    private static String startFrom;
    /**
     * Recorded only by initDeviceActivate and returned by isPrivacyAgreed; it is kept apart from
     * PrivacyManager's own agreed state.
     */
    private static boolean privacyAgreed;
    /**
     * One shared instance that updateCdid, updateOaid and setDeviceId change in place, each
     * returning this same object.
     */
    private static MdidInfo mdidInfo = new MdidInfo();
    private static String oaid;
    /**
     * Cached by getCurProcessName on the first non-empty lookup; after that the context argument
     * is ignored.
     */
    private static String processName;

    /**
     * Holds a channel given to setActivityChannel before init finished; flushPendingChannel
     * replays it and then clears it.
     */
    private static String pendingChannel = null;
    /**
     * Created lazily in init; the login and OAID callbacks check it for null, so they do nothing
     * with it before init.
     */
    private static AidRiskController sdkManager;
    /**
     * Built with 2. It gets signal(1) after a successful ad-head login and signal(2) from the
     * Shumeng query-ID callback; the cdid sync worker waits on it for at most 20 seconds.
     */
    private static final SignalLatch initLatch = new SignalLatch(2);

    /**
     * Logs in by ad head through the user service, but only while PrivacyManager reports that
     * agreement is not given; once agreed it returns at once and never signals the latch. On
     * success it forwards the result to wxCallback, binds the uuid and signals the latch. On
     * failure it passes null to wxCallback and sends no latch signal.
     */
    private static void loginWithAdHead() {
        if (PrivacyManager.getInstance().isAgreed()) {
            return;
        }
        IUserService service = ModuleService.getService(IUserService.class);
        service.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
            @Override
            public void onResponse(WxUserLoginResult response) {
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                if (wxCallback != null) {
                    wxCallback.loginCallback(response);
                }
                if (sdkManager != null) {
                    sdkManager.bindUuid();
                }
                // Gives the login signal that the cdid sync in initShumeng waits for.
                initLatch.signal(1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringLookup.lookup("");
                StringLookup.lookup("");
                if (wxCallback != null) {
                    wxCallback.loginCallback(null);
                }
            }
        });
    }


    /**
     * One-time full start-up. It returns at once if already initialized. Utils, the application
     * field, logging, the proxy and ApHelper are set first because the later steps use them.
     * Shumeng starts before the blacklist check, so blacklisted processes still run it. Those
     * processes return before initialized is set, so a later call runs the steps again.
     */
    @MainThread
    public static void init(Application application, SceneAdParams sceneParams) {
        if (initialized) {
            return;
        }
        // In debug mode a non-empty channel must parse as an integer. For example "1001" passes,
        // while "abc" throws NumberFormatException and stops init before the blacklist check.
        if (sceneParams.isDebug()) {
            String channel = sceneParams.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                Integer.parseInt(channel);
            }
        }

        Utils.init(application);
        AdSdkInitializer.application = application;
        LogUtils.setDebug(sceneParams.isDebug());
        AdSdkInitializer.sceneParams = sceneParams;
        BaseApplicationProxy.init(application);
        ApHelper.init(application);
        long startTime = SystemClock.currentThreadTimeMillis();
        initShumeng(AdSdkInitializer.application, sceneParams);
        // 禁止启动广告SDK的进程
        if (!isNotInBlacklistProcess(application)) {
            return;
        }
        exemptHiddenApi();
        DeviceActivateManager.getInstance().loadFromPrefs();
        Machine.initUserAgent(AdSdkInitializer.application);
        // Skipped when initWithParams has already run initLibraries in this process.
        if (!skipInit) {
            initLibraries();
        }
        AdConfigManager.getInstance().loadConfig();

        // Until this point sdkManager is null, so the OAID and login callbacks skip their
        // risk-control calls.
        if (sdkManager == null) {
            sdkManager = new AidRiskController();
        }
        sdkManager.startRiskControl(AdSdkInitializer.application, sceneParams);
        ImageOptionUtils.initImageLoaderConfig(AdSdkInitializer.application);

        AdSourceManager.getInstance(sceneParams).loadConfigs();
        // Set after all config loading has succeeded. Once skipInit is cleared, the later
        // isSkipInit()/isInitialized() guards depend on this flag alone.
        initialized = true;
        skipInit = false;
        // Default event tracking, the lifecycle observer, the background identifier tasks and
        // fingerprinting run only when the process name equals the package name.
        if (isMainProcess(AdSdkInitializer.application)) {
            StatsReporter.getInstance(application).trackDefaultEvent();
            ProcessLifecycleObserver.init();
            initBackgroundTasks(application);
            DeviceFingerprint.init(AdSdkInitializer.application);
        }
        // A negative value leaves the cache manager's expiry as it is; zero and above are passed
        // through.
        if (sceneParams.getMaxAdCacheMinute() >= 0) {
            AdCacheManager.getInstance().setCacheExpiryMinutes(sceneParams.getMaxAdCacheMinute());
        }
        // The plugin module is loaded only when a CsjGameAppId is configured.
        if (!TextUtils.isEmpty(sceneParams.getCsjGameAppId())) {
            initPluginModule();
        } else {
            StringLookup.lookup("");
        }
        // Must come after initialized = true, because setActivityChannel would otherwise store the
        // channel as pending again instead of sending it.
        flushPendingChannel();
        BidReporter.getInstance().report();
        if (isDebug()) {
            DebugCheckChain.create().hasIssue(application);
        }
        // Registered in every process that passed the blacklist check, not only the main one.
        new MediaContentObserver().registerObserver(application);
    }

    public static String encryptString(String value) {
        return StringCipher.encrypt(value);
    }

    /**
     * Runs only in the main process or in a process whose name starts with the package name plus a
     * looked-up suffix. It loads a class named by a looked-up string, creates an instance and
     * casts it to PluginModule. Any reflection or cast failure leaves pluginModule null, so plugin
     * init is skipped without an error.
     */
    private static void initPluginModule() {
        StringLookup.lookup("");

        final String dependPackageName = application.getPackageName();
        final String dependProcessPrefix = dependPackageName + StringLookup.lookup("");

        final String curProcessName = getProcessName();
        final boolean inDependProcess = curProcessName.equals(dependPackageName)
                || curProcessName.startsWith(dependProcessPrefix);

        if (!inDependProcess) {
            StringLookup.lookup("");
            return;
        } else {
            StringLookup.lookup("");
        }
        PluginModule pluginModule = null;
        try {
            Class<?> clientClass = Class.forName(StringLookup.lookup(""));
            Object client = clientClass.newInstance();
            pluginModule = (PluginModule) client;
        } catch (Exception e) {
            StringLookup.lookup("");
        }
        if (pluginModule != null) {
            pluginModule.init(application);
        }
    }

    /**
     * Merges profile properties only after init or initWithParams has run; otherwise it returns
     * without tracking.
     */
    public static void trackSensorsData(JSONObject property) {
        if (!isSkipInit() && !isInitialized()) {
            StringLookup.lookup("");
            return;
        }
        SensorsDataTracker.getInstance().mergeProfile(property);
    }

    public static void showWinningDialog(String token, @NonNull SceneAdPath scenePath) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(token, scenePath);
    }

    /**
     * The initialisation guard here only evaluates a lookup and does not return. Standard mode is
     * set to 0 and the operation check runs whether or not init happened.
     */
    public static void launchOperation(Activity context, OperationCallback callback) {
        if (!isSkipInit() && !isInitialized()) {
            StringLookup.lookup("");
        }
        StandardMode.setMode(0);
        OperationManager.getInstance().checkOperation(callback);
    }

    public static Application getApplication() {
        return application != null ? application : Utils.getApp();
    }

    /**
     * Requires a completed init, because initWithParams alone does not set initialized. It then
     * asks AdPreloader to preload.
     */
    public static void clearAdCache() {
        if (!isInitialized()) {
            StringLookup.lookup("");
            return;
        }
        AdPreloader.getInstance().preload();
    }

    /**
     * Two paths. If a request-header handler is configured, its JSON is used and two keys are
     * filled only when missing: one with EncodeUtils.encryptAlt and one with AESUtils.encrypt of
     * the Android ID, or an empty string when the Android ID is empty. Otherwise a fresh object
     * gets prdid, a fixed looked-up value and the same two encoded IDs.
     */
    public static JSONObject buildRequestHeader() {
        if (sceneParams != null && sceneParams.getRequestHeaderHandler() != null) {
            JSONObject jsonObject = sceneParams.getRequestHeaderHandler().getRequestHeader();
            String androidId = Machine.getAndroidId(application);
            try {
                // The has() check keeps any value the handler already supplied.
                if (!jsonObject.has(StringLookup.lookup(""))) {
                    String imei = "";
                    if (!TextUtils.isEmpty(androidId)) {
                        imei = EncodeUtils.encryptAlt(androidId);
                    }
                    jsonObject.put(StringLookup.lookup(""), imei);
                }
                if (!jsonObject.has(StringLookup.lookup(""))) {
                    String deviceId;
                    if (!TextUtils.isEmpty(androidId)) {
                        deviceId = AESUtils.encrypt(androidId);
                    } else {
                        deviceId = "";
                    }
                    jsonObject.put(StringLookup.lookup(""), deviceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                String androidId = Machine.getAndroidId(application);
                jsonObject.put(StringLookup.lookup(""), sceneParams.getPrdid());
                jsonObject.put(StringLookup.lookup(""), StringLookup.lookup(""));
                // The inner catch keeps prdid and the fixed entry in the result even when
                // encryption fails.
                try {
                    String encryptString = "";
                    if (!TextUtils.isEmpty(androidId)) {
                        encryptString = AESUtils.encrypt(androidId);
                    }
                    jsonObject.put(StringLookup.lookup(""),encryptString);

                    if (!TextUtils.isEmpty(androidId)) {
                        encryptString = EncodeUtils.encryptAlt(androidId);
                    } else {
                        encryptString = "";
                    }
                    jsonObject.put(StringLookup.lookup(""),encryptString);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * The flag is passed to AuditController as its audit mode.
     */
    public static void setNetworkEnabled(boolean isNetworkEnabled) {
        AuditController.getInstance().setAuditMode(isNetworkEnabled);
    }

    public static boolean hasUserIdentify() {
        // Requires sceneParams to be set by init or initWithParams.
        return !TextUtils.isEmpty(sceneParams.getUserIdentify());
    }

    /**
     * Returns PrivacyManager's agreed state, not a login status from the user service.
     */
    public static boolean isUserLoggedIn() {
        return PrivacyManager.getInstance().isAgreed();
    }

    /**
     * Prefers the device id stored in mdidInfo and falls back to the Android ID when that is null
     * or empty.
     */
    public static String getDeviceId(Context activityContext) {
        String deviceId = getMdidInfo().getDeviceid();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(activityContext);
        }
        return deviceId;
    }

    /**
     * A single global worker thread runs these steps in order: OAID, the IMEI permission, ad-head
     * login, the shumei device id, then log scheduling. Each of the first four is skipped when
     * sceneParams is null or its own flag is off. LogScheduler always starts.
     */
    private static void initBackgroundTasks(Application application) {
        ThreadUtils.runInGlobalWorkThread(() -> {
            //广告SDK 获取oaid
            if (sceneParams != null && sceneParams.isNeedInitOaid()) {
                initOaid();
            }
            if (sceneParams != null && sceneParams.isNeedRequestIMEI()) {
                requestImei();
            }
            if (sceneParams != null) {
                loginWithAdHead();
            }
            if (sceneParams != null && !TextUtils.isEmpty(sceneParams.getShumeiAppId())) {
                DeviceIdProvider.getInstance().init(application, sceneParams.getShumeiAppId());
            }
            LogScheduler.startSchedule();
        });
    }


    public static IWxLoginCallback getWxLoginCallback() {
        return AdSdkInitializer.wxLoginCallback;
    }

    public static String getWxAppId() {
        return sceneParams.getWxAppId();
    }

    /**
     * Passing null clears the cdid. initShumeng does this when the query ID is all zeros.
     */
    public static MdidInfo updateCdid(String cdid) {
        mdidInfo.setCdid(cdid);
        return mdidInfo;
    }

    public static MdidInfo updateOaid(String oaid) {
        mdidInfo.setOaid(oaid);
        return mdidInfo;
    }

    public static void showWinningBean(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath scenePath) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(generalWinningDialogBean, scenePath);
    }

    public static String signRequestBody(@NonNull String bodyData) {
        return EncodeUtils.signRequestBody(bodyData);
    }

    /**
     * Before init, the channel is stored as pending, even if empty, and the call returns; the
     * later flush ignores an empty value. After init, an empty channel is ignored. Otherwise the
     * channel is written into sceneParams and sent through EventReporter. checkInitialized cannot
     * throw here because initialized is already true.
     */
    public static void setActivityChannel(String channel) {
        if (!initialized) {
            pendingChannel = channel;
            return;
        }
        checkInitialized();
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        SceneAdParams sceneAdParams = sceneParams;
        if (sceneAdParams != null) {
            sceneAdParams.setActivityChannel(channel);
        }
        EventReporter.getInstance(application).sendRequest(channel);
    }

    /**
     * Requires init or initWithParams; it asks for the needed permission before showing the debug
     * menu.
     */
    public static void openDebugPanel(Activity activity) {
        if (!isSkipInit() && !isInitialized()) {
            StringLookup.lookup("");
            return;
        }
        new DebugMenuPermission(activity).requestPermissionAndShow();
    }

    public static boolean isSkipInit() {
        return skipInit;
    }

    /**
     * Returns true when PrivacyManager decides the privacy prompt should be shown for this bean.
     */
    public static boolean checkNature(PrejudgeNatureBean prejudgeNatureBean) {
        return PrivacyManager.getInstance().shouldShowPrivacy(prejudgeNatureBean);
    }

    /**
     * Precondition: isNeedInitOaid must be true, otherwise IllegalStateException is thrown, so
     * callers check that flag first. Once the OAID helper finishes, risk control is requested
     * again if sdkManager exists.
     */
    public static void initOaid() {
        if (!sceneParams.isNeedInitOaid()) {
            throw new IllegalStateException(StringLookup.lookup(""));
        }
        OaidHelper.getInstance(application).initOaid(application, new Runnable() {
            @Override
            public void run() {
                if (sdkManager != null) {
                    sdkManager.requestRiskControl(AdSdkInitializer.sceneParams);
                }
            }
        });
    }

    public static String getCommonStatus(Context context) {
        return SceneStatusUtils.getCommonStatusJson(context);
    }

    /**
     * Compares the cached process name, so context supplies only the package name.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getProcessName(), context.getPackageName());
    }

    /**
     * Without an app key, it reports (false, null) to the listener and returns, and the latch
     * never gets signal 2. With a key, it reads the cdid saved in prefs and initialises Main. It
     * then requests a query ID for the activity channel and starts a worker that uploads the cdid
     * when it differs from the saved one.
     */
    private static void initShumeng(Application application, SceneAdParams sceneParams) {
        String shuMengAppKey = sceneParams.getShuMengAppKey();
        if (TextUtils.isEmpty(shuMengAppKey)) {
            StatusCallback initListener = sceneParams.getShumengInitListener();
            if (initListener != null) {
                initListener.onResult(false, null);
            }
            StringLookup.lookup("");
            return;
        }
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(application, StringLookup.lookup(""));
        String savedCdid = sharePrefenceUtils.getString(StringLookup.lookup(""));
        Main.init(application, shuMengAppKey);
        Main.setConfig(StringLookup.lookup(""), StringLookup.lookup(""));
        Main.setConfig(StringLookup.lookup(""), StringLookup.lookup(""));
        Main.getQueryID(application, sceneParams.getActivityChannel(), null, 1, queryId -> {
            // afterZero becomes true when the trimmed query ID has at least one character other
            // than '0'. For example "0000" gives false and the cdid is cleared, while "00a1" gives
            // true and "00a1" is stored as the cdid.
            boolean afterZero = false;
            if (!TextUtils.isEmpty(queryId)) {
                char[] chars = queryId.trim().toCharArray();
                for (char c : chars) {
                    if (c != '0') {
                        afterZero = true;
                        break;
                    }
                }
            }
            StringLookup.lookup("");
            StringLookup.lookup("");
            if (!afterZero) {
                StringLookup.lookup("");
                StringLookup.lookup("");
                AdSdkInitializer.updateCdid(null);
            } else {
                StringLookup.lookup("");
                StringLookup.lookup("");
                AdSdkInitializer.updateCdid(queryId);
            }
            // Gives the Shumeng signal to the latch, then reports afterZero and the now-stored
            // cdid (null for an all-zero ID) to the optional listener.
            initLatch.signal(2);
            StatusCallback listener = sceneParams.getShumengInitListener();
            if (listener != null) {
                listener.onResult(afterZero, getMdidInfo().getCdid());
            }
        });
        // The wait is bounded at 20 seconds, and any exception from it is swallowed, so the cdid
        // check always runs. It uses whatever cdid is set at that moment, possibly none.
        CommonCachedExecutors.runInThread(() -> {
            try {
                initLatch.await(20L, TimeUnit.SECONDS);
            } catch (Exception e) {
                StringLookup.lookup("");
                StringLookup.lookup("");
            }
            if (mdidInfo != null && !TextUtils.isEmpty(mdidInfo.getCdid())) {
                String cdid = mdidInfo.getCdid();
                // Uploads only on change. For example, saved "abc" and current "abc" means no
                // request. Current "abd" uploads, and on success overwrites the saved value so the
                // next start skips the upload.
                if (!cdid.equals(savedCdid)) {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    ModuleService.getService(IUserService.class).updateUserCdid(cdid,
                            result -> {
                                new SharePrefenceUtils(application, StringLookup.lookup(""))
                                        .putString(StringLookup.lookup(""), cdid);
                                StringLookup.lookup("");
                                StringLookup.lookup("");
                            },
                            error -> {
                                StringLookup.lookup("");
                                StringLookup.lookup("");
                            });

                } else {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }
            } else {
                StringLookup.lookup("");
                StringLookup.lookup("");
            }
        });
    }

    public static void requestActivation(PrejudgeCallback prejudgeCallback) {
        DeviceActivateManager.getInstance().requestAttribution(prejudgeCallback, false);
    }

    public static void setStartFrom(String from) {
        startFrom = from;
    }

    public static String getStartFrom() {
        return startFrom;
    }

    /**
     * Throws if init has not completed; it then runs the configured login handler's onInit.
     */
    public static void gotoLogin() {
        checkInitialized();
        sceneParams.getGotoLoginHandler().onInit();
    }

    /**
     * Can run before init; it sets the application and records agreement both locally and in
     * PrivacyManager.
     */
    public static void initDeviceActivate(Application application, boolean privacyAgreed, boolean isAllowRead) {
        AdSdkInitializer.application = application;
        AdSdkInitializer.privacyAgreed = privacyAgreed;
        PrivacyManager.getInstance().setAgreed(privacyAgreed, isAllowRead);
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    /**
     * Throws RuntimeException when init has not completed. setActivityChannel, gotoLogin and
     * setUserIdentify use it as a precondition.
     */
    private static void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException(StringLookup.lookup(""));
        }
    }

    /**
     * Requires init. It builds a query JSON holding one fixed pair and a nested remind object. The
     * remind object holds a text (host2 + looked-up separator + app name) and a true flag. The
     * serialized query goes to LaunchHelper, and any error is only printed.
     */
    public static void openLaunchPage(Activity context) {
        if (!isInitialized()) {
            StringLookup.lookup("");
            return;
        }
        try {
            JSONObject query = new JSONObject();
            query.put(StringLookup.lookup(""), StringLookup.lookup(""));
            JSONObject remind = new JSONObject();
            String remindText = NetSeverUtils.getHost2()
                    + StringLookup.lookup("")
                    + AppUtils.getAppName();
            remind.put(StringLookup.lookup(""), remindText);
            remind.put(StringLookup.lookup(""), true);
            query.put(StringLookup.lookup(""), remind);
            LaunchHelper.tryLaunch(context, query.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the name and content in a type-0 WebMessageEvent and posts it on the default EventBus.
     */
    public static void postEvent(String eventName, String content) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new WebMessageEvent(0, new WebMessageData(eventName, content)));
    }

    /**
     * True unless the net mode is 1. getNetMode returns 1 while sceneParams is null, so this is
     * false before params are set.
     */
    public static boolean isNetworkConnected() {
        return getNetMode() != 1;
    }


    /**
     * Returns 0 when the user service or its Wx user info is missing.
     */
    public static int getMustangUserNum() {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            WxUserLoginResult userInfo = userService.getWxUserInfo();
            if (userInfo != null) {
                return userInfo.getMustangUserNum();
            }
        }
        return 0;
    }

    public static String getProcessName() {
        return getCurProcessName(application);
    }

    /**
     * An empty lookup result is not cached, so the lookup is tried again on the next call.
     */
    public static String getCurProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = com.xm.ark.base.utils.device.AppUtils.getCurProcessName(context);
        }
        return processName;
    }

    public static boolean isDebug() {
        if (sceneParams == null) {
            return false;
        }
        return sceneParams.isDebug();
    }


    /**
     * Same as initDeviceActivate with isAllowRead always true.
     */
    public static void initWithoutMdid(Application application, boolean privacyAgreed) {
        initDeviceActivate(application, privacyAgreed, true);
    }


    /**
     * Normalises the process name with a regex replaceAll using looked-up pattern and replacement
     * strings, then checks it against IProcess.stringSet. Any exception leaves the result true, so
     * the process is treated as allowed.
     */
    private static boolean isNotInBlacklistProcess(Application application) {
        boolean isNotInBlacklistProcess = true;
        try {
            String processName = getProcessName();
            if (processName != null) {
                processName = processName.replaceAll(StringLookup.lookup(""), StringLookup.lookup(""));
                if (IProcess.stringSet.contains(processName)) {
                    isNotInBlacklistProcess = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotInBlacklistProcess;
    }

    /**
     * Never returns null. It falls back to an EmptyService before init or when no IInnerBuyService
     * is registered.
     */
    public static FunctionInnerBuy getInnerBuyService() {
        if (initialized) {
            IInnerBuyService buyService = ModuleService.getService(IInnerBuyService.class);
            if (buyService != null) {
                return buyService;
            }
        }
        return new IInnerBuyService.EmptyService();
    }

    /**
     * InfoClear only when params exist and there is no login module; with null params it returns
     * Default.
     */
    public static LogoutUiStyle getLogoutStyle() {
        if ((sceneParams != null) && !sceneParams.isExistsLoginModule()) {
            return LogoutUiStyle.InfoClear;
        }
        return LogoutUiStyle.Default;
    }

    /**
     * The callback goes straight to the WeChat service with mode 1; the static wxCallback that
     * loginWithAdHead uses is not changed.
     */
    public static void loginWx(Context context, IWxCallback wxCallback) {
        IWeChatService weChatService = ModuleService.getService(IWeChatService.class);
        weChatService.callWxLoginAuthorize(context, 1, wxCallback);
    }

    public static void setOaid(String oaid) {
        AdSdkInitializer.oaid = oaid;
    }


    public static void launchPage(Context context, String linkedTustUrl) {
        LaunchHelper.tryLaunch(context, linkedTustUrl);
    }

    /**
     * Lighter start-up path. The blacklist check comes before sceneParams is assigned, so a
     * blacklisted process keeps its earlier params. initLibraries runs only if init has not
     * completed, and skipInit is set so a later init skips it. initialized is never set here.
     */
    @MainThread
    public static void initWithParams(Application application, SceneAdParams sceneParams) {
        AdSdkInitializer.application = application;
        if (!isNotInBlacklistProcess(application)) {
            return;
        }
        AdSdkInitializer.sceneParams = sceneParams;

        LogUtils.setDebug(sceneParams.isDebug());

        BaseApplicationProxy.init(application);

        DeviceActivateManager.getInstance().loadFromPrefs();

        // The user agent is set up only for channels not allowed for OAID.
        if (!ChannelChecker.AdChannelCheck.isAllowedOaidChannel()) {
            Machine.initUserAgent(AdSdkInitializer.application);
        }

        if (!initialized) {
            skipInit = true;
            initLibraries();
        }
        if (isMainProcess(AdSdkInitializer.application)) {
            // Both the params flag and the channel check must pass, because initOaid throws when
            // the flag is off.
            if (sceneParams.isNeedInitOaid() && !ChannelChecker.AdChannelCheck.isForbiddenOaidChannel()) {
                initOaid();
            }
            loginWithAdHead();
        }
    }

    public static void loginAli(Activity activity, IAliCallback ariCallback) {
        IAliSdkService aliSdkService = ModuleService.getService(IAliSdkService.class);
        aliSdkService.callAliLoginAuthorize(activity, true, ariCallback);
    }

    public static void openDeviceActivatePage(Activity activity) {
        PrivacyManager.getInstance().showBackPrivacyDialog(activity);
    }

    /**
     * Reads sceneParams without a null check at first, so callers must assign it beforehand; both
     * callers do. Utils and MMKV come before ModuleService and logging, which depend on them.
     * TopActivityTracker and the inner trackers are registered only in the main process, so
     * getTopActivity works only there.
     */
    private static void initLibraries() {
        Utils.init(application);
        MMKV.initialize(application);
        if (isDebug()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ModuleService.init(application);
        LogConfigE[] config = sceneParams.getLogConfig();
        // When params supply no log config, the configs enabled on the debug log page are used
        // instead.
        if (config == null) {
            config = ADLogPageDebug.getEnabledLogConfigs();
            LogManagement.getInstance().initEnableLog(config);
        } else {
            LogManagement.getInstance().initEnableLog(config);
        }
        boolean mainProcess = isMainProcess(application);
        if (mainProcess) {
            TopActivityTracker callback = new TopActivityTracker(sceneParams);
            application.registerActivityLifecycleCallbacks(callback);
        }
        StatsReporter.getInstance(application).flushStats();

        if (mainProcess) {
            if (sceneParams != null && sceneParams.isEnableInnerTrack()) {
                application.registerActivityLifecycleCallbacks(new AppLifecycleTracker());
                StatisticsDataAUtils.reportAppInfo();
                StatisticsDataAUtils.reportDeviceInfo();
            }
        }

        if (sceneParams != null) {
            // DebugSwitch mirrors the params debug flag, and the audit flags come from the params.
            DebugSwitch.enabled = sceneParams.isDebug();
            AuditController.getInstance().setAuditFlags(sceneParams.getFlags());
        }
        FileDownloader.setup(application);

        new AdCacheSwitcher().register();
        AdConfigManager.getInstance().initialize();

        PrivacyAgreementLoader.cacheCategoryPrivacy(sceneParams.getPrivacyCategory());
    }

    /**
     * Clears the pending value after replaying it, so it is sent at most once.
     */
    private static void flushPendingChannel() {
        if (!TextUtils.isEmpty(pendingChannel)) {
            setActivityChannel(pendingChannel);
            pendingChannel = null;
        }
    }

    public static String getPrdid() {
        if (sceneParams != null) {
            return sceneParams.getPrdid();
        }
        return "";
    }

    public static String getActivityChannel() {
        if (sceneParams != null) {
            return sceneParams.getActivityChannel();
        }
        return "";
    }

    /**
     * On Android P and later, uses reflection on classes and members named by looked-up strings.
     * It makes a String constructor accessible, gets an object from a no-argument static method
     * and sets a boolean field on it to true. Each block catches and prints its own exceptions, so
     * a failure in one does not stop the other or init.
     */
    private static void exemptHiddenApi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(StringLookup.lookup(""));
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> clazz = Class.forName(StringLookup.lookup(""));
            Method forNameMethod = clazz.getDeclaredMethod(StringLookup.lookup(""));
            forNameMethod.setAccessible(true);
            Object service = forNameMethod.invoke(null);

            Field field = clazz.getDeclaredField(StringLookup.lookup(""));
            field.setAccessible(true);
            field.setBoolean(service, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: isNeedRequestIMEI must be true, otherwise IllegalStateException is thrown. It
     * then asks PermissionHelper2 to ensure the permission.
     */
    public static void requestImei() {
        if (!sceneParams.isNeedRequestIMEI()) {
            throw new IllegalStateException(StringLookup.lookup(""));
        }
        PermissionHelper2.getInstance().ensurePermission(application);
    }

    @Deprecated
    public static void reportDeprecated() {
        StringLookup.lookup("");
    }

    public static Activity getTopActivity() {
        return TopActivityTracker.getTopActivity();
    }

    public static String getChannel() {
        return resolveChannel(application);
    }

    /**
     * Returns false while identifierHolder is null and throws NullPointerException when it is set.
     */
    public static boolean checkBlocked() {
        if (identifierHolder != null) {
            throw new NullPointerException();
        }
        return false;
    }

    public static SceneAdParams getSceneParams() {
        return sceneParams;
    }

    /**
     * Requires init. An IdentifyEvent of type 1 is posted only when the value actually changes;
     * TextUtils.equals treats two nulls as equal, so null to null posts nothing.
     */
    public static void setUserIdentify(String userIdentify) {
        checkInitialized();
        String oldUserIdentify = sceneParams.getUserIdentify();
        sceneParams.setUserIdentify(userIdentify);
        if (!TextUtils.equals(oldUserIdentify, userIdentify)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new IdentifyEvent<>(1, userIdentify));
        }

    }

    public static int getNetMode() {
        return sceneParams == null ? 1 : sceneParams.getNetMode();
    }

    /**
     * Tracks only after init or initWithParams; otherwise it returns without sending.
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        if (!isSkipInit() && !isInitialized()) {
            StringLookup.lookup("");
            return;
        }
        SensorsDataTracker.getInstance().track(eventName, properties);
    }


    public static MdidInfo setDeviceId(String deviceid) {
        mdidInfo.setDeviceid(deviceid);
        return mdidInfo;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Codes 5, 6, 7, 10, 10029 and 10030 are dropped; any other code goes to the prejudge request.
     * For example 10029 is ignored and 10031 is forwarded.
     */
    public static void reportError(int code, String message) {
        if (code == 5 || code == 6 || code == 7 || code == 10 || code == 10029 || code == 10030) {
            return;
        }
        DeviceActivateManager.getInstance().requestPrejudgeWithCode(code, message);
    }

    /**
     * Adds a timestamp, signs the JSON with that timestamp included, then adds the signature and
     * runs the secure verification. A JSONException is swallowed and the header is still returned
     * as a string.
     */
    public static String buildPheadJson(Context activityContext) {
        JSONObject headJson =  NetSeverUtils.getPheadJson(activityContext);
        try {
            final long timestamp = System.currentTimeMillis();
            headJson.put(StringLookup.lookup(""), timestamp);
            final String signature = EncodeUtils.signRequest(headJson);
            headJson.put(StringLookup.lookup(""), signature);
            SecureVerifier.SecureVerifyAdHead(headJson);
        } catch (JSONException e) {
        }
        return headJson.toString();
    }

    /**
     * Precedence: the sceneParams channel first. In debug mode a file-property override replaces
     * it. If it is still empty, ChannelReader reads it from the context. Last comes a looked-up
     * default. A null context skips the middle two steps.
     */
    public static  String resolveChannel(Context context) {
        String channel = null;
        SceneAdParams sceneParams = AdSdkInitializer.sceneParams;
        if (sceneParams != null) {
            channel = sceneParams.getChannel();
        }
        if (context != null) {
            if (isDebug()){
                // 渠道debug 支持
                String debug = FilePropertyStore.getInstance().getProperty(StringLookup.lookup(""), null);
                if (debug != null) {
                    channel = debug;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelReader.readChannel(context);
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = StringLookup.lookup("");
        }
        return channel;
    }

    /**
     * Requires sceneParams to be set; there is no init check here.
     */
    public static String getUserIdentify() {
        return sceneParams.getUserIdentify();
    }


    public static void addDeviceListener(int precision, DeviceActivateCallback activeCallback) {
        DeviceActivateManager.getInstance().requestActivate(precision, activeCallback);
    }


    public static void requestPrivacy(Activity activity, PrivacyListener privacyListener) {
        PrivacyManager.getInstance().checkAndShowPrivacy(activity, privacyListener);
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public interface InitCallback {
        void onInit();
    }

    public static EmptyAdCoreHolder getIdentifierHolder() {
        return identifierHolder;
    }

    public static String getOaid() {
        return oaid;
    }
}
