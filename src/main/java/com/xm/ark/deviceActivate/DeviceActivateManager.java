package com.xm.ark.deviceActivate;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AuditController;
import com.xm.ark.adcore.core.SceneAdParamsHandler;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.DeviceActivateNetController;
import com.xm.ark.deviceActivate.controller.DevicePrejudgeNetController;
import com.xm.ark.deviceActivate.operation.OperationManager;
import com.xm.ark.privacyAgreement.ChannelChecker;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceFingerprint;
import unnamed.PrejudgeListener;

/**
 * <des>激活请求管理器
 * <p>
 */
public class DeviceActivateManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile DeviceActivateManager instance;

    /**
     * The constructor reads the application from AdSdkInitializer to check a permission and open
     * preferences, so the first call must come after that application is available.
     */
    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    private SharePrefenceUtils prefs;

    /**
     * Used only by requestPrejudge's error path. It is never reset in this class, so that path
     * retries once over the lifetime of the instance.
     */
    private int deviceRetryCount = 0;

    /**
     * Used only by requestDeviceActivate's error path. It is never reset, so that path allows one
     * retry per instance lifetime.
     */
    private int prejudgeRetryCount = 0;

    /**
     * Used only by refreshAttribution's error path. It is never reset, so that path allows one
     * retry per instance lifetime.
     */
    private int activateRetryCount = 0;

    /**
     * Last known attribution result. It is filled from preferences by loadFromPrefs and
     * overwritten by applyAttributionResult. A non-empty activityChannel makes requestAttribution
     * answer from this cache.
     */
    private String activityChannel;
    private boolean isNatureChannel;
    public int     attributionType;
    public boolean isAttributionSuccess;
    public Boolean forcedNature;

    /**
     * Makes loadFromPrefs read preferences only once. Later calls only push the channel to the
     * scene parameters again.
     */
    private boolean loaded = false;
    /**
     * Set when a config reload was due but the user was logged in, so the next successful result
     * tries the reload again.
     */
    private boolean needsReload = false;

    /**
     * requesting, deviceRequesting and prejudgeRequesting each guard one request path so only one
     * call per path is in flight. Each is cleared on completion or before a retry.
     */
    private boolean requesting;
    private boolean deviceRequesting;
    /**
     * Last response of refreshAttribution. It stays null until one such response has been parsed.
     */
    private DeviceActivateBean deviceActivateBean;

    private boolean prejudgeRequesting;

    /**
     * Callbacks waiting for a prejudge or activation result. dispatchPrejudgeResult notifies them
     * and then empties the list.
     */
    private List<PrejudgeCallback> pendingListeners;

    /**
     * Set by a failed login. From then on, requestAttribution (when privacy is not agreed) and
     * requestActivate answer code -2. Nothing in this class clears it.
     */
    private boolean isDisabled;
    /**
     * Single slot: a second requestActivate before a result replaces the earlier callback, which
     * is then never called.
     */
    private DeviceActivateCallback activateCallback;
    /**
     * Set by markDelayedCheck. While lastCheckTime falls on the current day, refreshAttribution
     * and scheduleMidnightRetry do nothing, and requestActivate answers from deviceActivateBean.
     */
    private boolean delayedCheckPending;
    private long    lastCheckTime;
    private final Handler mainHandler    = new Handler(Looper.getMainLooper());
    /**
     * Prevents a second delayed midnight retry from being posted; onScheduledRetry clears it.
     */
    private boolean retryScheduled;
    /**
     * Slot from 0 to 9. Because 0 also means not yet computed, a device whose slot is 0 recomputes
     * it on each call.
     */
    private int     hashSlot;

    /**
     * These three gates must all be true before refreshAttribution sends a request.
     */
    private boolean userLoggedIn    = false;
    private boolean hasPermission   = false;
    private boolean prejudgeReady   = false;
    /**
     * True while callbacks were queued before the gates opened. Opening prejudgeReady or logging
     * in then starts the matching request; dispatchPrejudgeResult clears it.
     */
    private boolean pendingCallbacks;

    // 构造函数，私有化，防止外部实例化
    private DeviceActivateManager() {
        // 检查权限
        if (ContextCompat.checkSelfPermission(AdSdkInitializer.getApplication(), StringLookup.decode("")) == PackageManager.PERMISSION_GRANTED) {
            // If the permission is already granted here, the gate starts open; otherwise lifecycle
            // state 1 or 2 opens it later.
            hasPermission = true;
        }
        // Preferences must exist before loadFromPrefs runs on the next line.
        prefs = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.decode(""));
        pendingListeners = new CopyOnWriteArrayList<>();
        // Restores the cached result, so getActivityChannel and requestAttribution's cache path
        // work straight after construction.
        loadFromPrefs();
    }

    /**
     * 启动激活请求（若正在请求则跳过）
     */
    private void requestDeviceActivate() {
        // Callers that arrive while a request is running are not lost: their listeners are already
        // queued and are notified when this request's result is dispatched.
        if (deviceRequesting) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        deviceRequesting = true;
        DeviceActivateNetController controller = new DeviceActivateNetController(AdSdkInitializer.getApplication().getApplicationContext());
        controller.uploadDeviceInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String tag = StringLookup.decode("");
                String s = StringLookup.decode("") + response;

                // The code is forced to 200 so dispatchPrejudgeResult and listeners treat a parsed
                // response as success. Error results use 500, -1 or -2.
                final DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                bean.code = 200;

                final String activityChannel = bean.activityChannel;
                final boolean isNatureChannel = bean.isNatureChannel;
                // This is reported before the installed-package check, so the event carries the
                // server's nature flag, not the overridden one.
                reportActivateEvent(StringLookup.decode(""), activityChannel, isNatureChannel, bean.attributionType, bean.isAttributionSuccess);

                // A non-empty result from the installed-package check overrides the server and
                // marks the result as natural traffic.
                BlackPkgChecker.getInstance().requestInstalledPkg(AdSdkInitializer.getApplication().getApplicationContext(), new BlackPkgChecker.ResultListener2() {
                    @Override
                    public void onResult(String blackPkg) {
                        if (!TextUtils.isEmpty(blackPkg)) {
                            // 检测结果非空时判定为自然量
                            bean.isNatureChannel = true;
                        }
                        // When a custom attribution controller is set, the bean goes to it with an
                        // empty callback, and handleDeviceActivateSuccess is not called on this
                        // path.
                        if (AdSdkInitializer.getSceneParams().getCustomAttributionController() != null) {
                            AdSdkInitializer.getSceneParams().getCustomAttributionController().onPrejudgeResult(bean, new PrejudgeListener.PrejudgeCallback() {});
                        }else {
                            handleDeviceActivateSuccess(bean, null);
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String tag = StringLookup.decode("");
                String s = StringLookup.decode("") + error.getMessage();

                reportErrorEvent(StringLookup.decode(""), error.getMessage());

                // On the first failure the counter goes from 0 to 1 and the request is sent again.
                // On the second failure the else branch sends a code-500 result to the waiting
                // listeners.
                if (prejudgeRetryCount == 0) {
                    prejudgeRetryCount++;
                    String tag1 = StringLookup.decode("");
                    String tag2 = StringLookup.decode("");
                    // The flag must be cleared before the recursive call, or the guard at the top
                    // would return at once.
                    deviceRequesting = false;
                    requestDeviceActivate();
                } else {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    dispatchPrejudgeResult(bean);
                    deviceRequesting = false;
                }
            }
        });

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 激活成功处理
     */
    private void handleDeviceActivateSuccess(DeviceActivateBean activateBean, Boolean forcedNature) {
        // Applies a result from requestDeviceActivate, then releases its guard. Passing it to
        // dispatchPrejudgeResult works because DeviceActivateBean is a PrejudgeNatureBean.
        OperationManager.getInstance().onActivateResult(activateBean);
        saveFirstRunFlag();
        String ac = activateBean.activityChannel;
        boolean isNatureChannel = activateBean.isNatureChannel;
        // persist is !isNatureChannel, so only attributed results reach preferences. A natural
        // result updates the fields in memory only, and a restart restores the previously stored
        // values.
        applyAttributionResult(ac,
                isNatureChannel,
                activateBean.attributionType,
                activateBean.isAttributionSuccess,
                !isNatureChannel, forcedNature);
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            SecondaryAttributionBean secondaryAttribution = activateBean.secondaryAttribution;
            if (secondaryAttribution != null) {
                userService.saveUserSecondAttributionTime(secondaryAttribution.reCallTime);
            }
        }
        // Listeners are notified before the guard is cleared, so a listener that requests again
        // during notification is ignored by requestDeviceActivate.
        dispatchPrejudgeResult(activateBean);
        deviceRequesting = false;
    }

    /**
     * 上报激活事件
     */
    private void reportActivateEvent(String qudao, String secondQudao, boolean isZiran, int hb, boolean state) {
        // A JSONException only prints a stack trace. The object built so far is still recorded as
        // the event.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decode(""), qudao);
            jsonObject.put(StringLookup.decode(""), StringLookup.decode(""));
            jsonObject.put(StringLookup.decode(""), secondQudao);
            jsonObject.put(StringLookup.decode(""), isZiran);
            jsonObject.put(StringLookup.decode(""), hb);
            jsonObject.put(StringLookup.decode(""), state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tag = StringLookup.decode("");
        String s = StringLookup.decode("") + jsonObject.toString();
        StatsReporter.getInstance(AdSdkInitializer.getApplication()).recordEvent(StringLookup.decode(""), jsonObject);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 处理预判结果
     */
    private void handlePrejudgeResult(PrejudgeNatureBean bean) {
        // Same hand-off as in requestDeviceActivate: with a custom controller,
        // handlePrejudgeSuccess is not called and prejudgeRequesting stays set.
        if (AdSdkInitializer.getSceneParams().getCustomAttributionController() != null) {
            AdSdkInitializer.getSceneParams().getCustomAttributionController().onPrejudgeResult(bean, new PrejudgeListener.PrejudgeCallback() {});
        } else {
            handlePrejudgeSuccess(bean, null);
        }
    }


    /**
     * 处理预判成功
     */
    private void handlePrejudgeSuccess(PrejudgeNatureBean bean, Boolean forcedNature) {
        String ac = bean.activityChannel;
        boolean isNatureChannel = bean.isNatureChannel;
        // As with activation, the result is persisted only when it is not natural traffic.
        applyAttributionResult(ac,
                isNatureChannel,
                bean.attributionType,
                bean.isAttributionSuccess,
                !isNatureChannel, forcedNature);
        DeviceFingerprint.reportElapsed(bean.tongDunTimeout);
        dispatchPrejudgeResult(bean);
        // Cleared after dispatch, so a new prejudge started from a listener callback is ignored.
        prejudgeRequesting = false;
    }

    private void onScheduledRetry() {
        // The flag is cleared first so a later scheduleMidnightRetry can post again. The refresh
        // still applies its own same-day and gate checks.
        retryScheduled = false;
        refreshAttribution();
    }

    /**
     * 上报错误事件
     */
    private void reportErrorEvent(String jbcs, String cwsy) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decode(""), jbcs);
            // A null error message is replaced by a fixed string so the event always has both
            // entries.
            jsonObject.put(StringLookup.decode(""), cwsy == null ? StringLookup.decode("") : cwsy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tag = StringLookup.decode("");
        String s = StringLookup.decode("") + jsonObject.toString();
        StatsReporter.getInstance(AdSdkInitializer.getApplication()).recordEvent(StringLookup.decode(""), jsonObject);
    }

    // 记录已获取过激活结果
    private void saveFirstRunFlag() {
        // Read back by isFirstRunFlagSet, which defaults to false.
        prefs.putBoolean(StringLookup.decode(""), true);
    }


    /**
     * 激活结果处理
     */
    private void handleActivateResult(DeviceActivateBean activateBean, Boolean forcedNature) {
        // Starts the same-day suppression before anything else, so refreshes triggered by the
        // steps below do nothing today.
        getInstance().markDelayedCheck();
        OperationManager.getInstance().onActivateResult(activateBean);

        // Unlike the prejudge and device paths, this always persists, natural or not.
        applyAttributionResult(activateBean.activityChannel, activateBean.isNatureChannel, activateBean.attributionType, activateBean.isAttributionSuccess, true, forcedNature);
        saveFirstRunFlag();

        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            SecondaryAttributionBean secondaryAttribution = activateBean.secondaryAttribution;
            if (secondaryAttribution != null) {
                userService.saveUserSecondAttributionTime(secondaryAttribution.reCallTime);
            }
        }

        // The callback is cleared after one notification so a later result cannot call it again.
        if (activateCallback != null) {
            activateCallback.onDeviceActivated(activateBean);
            activateCallback = null;
        }
        // Cleared only on this path and on the error path. When a custom controller takes the
        // result, requesting stays true.
        requesting = false;
        // A non-null forcedNature overrides the bean. For example, forcedNature false with a
        // natural bean still calls reportDeprecated.
        if (forcedNature != null) {
            if (!forcedNature) {
                AdSdkInitializer.reportDeprecated();
            }
        } else {
            if (!activateBean.isNatureChannel) {
                AdSdkInitializer.reportDeprecated();
            }
        }

        AuditController.getInstance().notifyAuditResult(activateBean.status);

        checkMainProcess();

        notifyAttributionCompleted();
    }

    private void checkMainProcess() {
        // Runs only for attributed (non-natural, non-forced) results.
        if (isNatureChannelOrForced())
            return;
        AdSdkInitializer.isMainProcess(AdSdkInitializer.getApplication());
    }

    // 非自然量时交由广告参数处理
    private void notifyAttributionCompleted() {
        // For natural or forced-natural results the scene parameters are not processed.
        if (isNatureChannelOrForced()) {
            return;
        }
        if (AdSdkInitializer.getSceneParams() != null) {
            SceneAdParamsHandler.of(AdSdkInitializer.getSceneParams()).handle();
        }
    }

    private void applyAttributionResult(String channel, boolean isNatureChannel, int attributionType, boolean isAttributionSuccess, boolean persist, Boolean forcedNature) {
        this.activityChannel = channel;
        this.isNatureChannel = isNatureChannel;
        this.attributionType = attributionType;
        // This compares against the previous isAttributionSuccess, so it must run before that
        // field is overwritten. For example, if the old value is false and the new one true with
        // no logged-in user, the config reloads now and needsReload becomes false. If a user is
        // logged in, only needsReload is set, and the next successful result retries the reload.
        if (isAttributionSuccess && (!this.isAttributionSuccess || needsReload)) {
            if (AdSdkInitializer.isUserLoggedIn()) {
                needsReload = true;
            } else {
                AdConfigManager.getInstance().reloadConfig();
                needsReload = false;
            }
        }
        this.isAttributionSuccess = isAttributionSuccess;
        this.forcedNature = forcedNature;
        // An empty channel is not pushed, so the scene parameters keep their previous channel.
        if (!TextUtils.isEmpty(channel) && AdSdkInitializer.getSceneParams() != null) {
            AdSdkInitializer.getSceneParams().setActivityChannel(channel);
        }
        if (persist) {
            // An empty channel and a null forcedNature are not written, so their previously stored
            // values survive.
            if (!TextUtils.isEmpty(channel)) {
                prefs.putString(StringLookup.decode(""), activityChannel);
            }
            prefs.putBoolean(StringLookup.decode(""), isNatureChannel);
            prefs.putInt(StringLookup.decode(""), this.attributionType);
            prefs.putBoolean(StringLookup.decode(""), this.isAttributionSuccess);
            if (forcedNature != null) {
                prefs.putBoolean(StringLookup.decode(""), forcedNature);
            }
        }
    }

    private void addPendingListener(PrejudgeCallback listener) {
        // A null callback is ignored rather than queued.
        if (listener == null) {
            return;
        }
        if (pendingListeners == null) {
            pendingListeners = new ArrayList<>();
        }
        pendingListeners.add(listener);
    }

    /**
     * 根据状态变化触发归因请求
     */
    private void onLifecycleChanged(int lifecycleState) {
        // Each gate opens only once, so repeating a state does nothing, and values other than 1 to
        // 4 only fall through. States 1 and 2 open hasPermission; states 3 and 4 open
        // prejudgeReady.
        switch (lifecycleState) {
            case 1:
            case 2:
                if (!hasPermission) {
                    hasPermission = true;
                    refreshAttribution();
                }
                break;
            case 3:
            case 4:
                if (!prejudgeReady) {
                    prejudgeReady = true;
                    // Requests queued by requestAttribution before this gate opened now start:
                    // prejudge if privacy is agreed, device activation if the user is logged in.
                    if (pendingCallbacks) {
                        if (PrivacyManager.getInstance().isAgreed()) {
                            requestPrejudge();
                        } else if (userLoggedIn) {
                            requestDeviceActivate();
                        }
                    }
                    refreshAttribution();
                }
                break;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void requestPrejudge() {
        // Callers arriving while this is running are notified through pendingListeners when it
        // finishes.
        if (prejudgeRequesting) {
            return;
        }
        prejudgeRequesting = true;
        DevicePrejudgeNetController controller = new DevicePrejudgeNetController(AdSdkInitializer.getApplication().getApplicationContext());
        controller.uploadDeviceInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String tag = StringLookup.decode("");
                String s = StringLookup.decode("") + response;

                final PrejudgeNatureBean bean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                // Code 200 marks success, as in the other response handlers.
                bean.code = 200;

                final String activityChannel = bean.activityChannel;
                final boolean isNatureChannel = bean.isNatureChannel;
                reportActivateEvent(StringLookup.decode(""), activityChannel, isNatureChannel, bean.attributionType, bean.isAttributionSuccess);
                // On these channels the installed-package check is skipped, and the server's
                // nature flag is used as is.
                if (ChannelChecker.AdChannelCheck.isYingyongbaoOrXiaomi()) {
                    handlePrejudgeResult(bean);
                } else {
                    BlackPkgChecker.getInstance().requestInstalledPkg(AdSdkInitializer.getApplication().getApplicationContext(), new BlackPkgChecker.ResultListener2() {
                        @Override
                        public void onResult(String blackPkg) {
                            if (!TextUtils.isEmpty(blackPkg)) {
                                // 检测结果非空时判定为自然量
                                bean.isNatureChannel = true;
                            }
                            handlePrejudgeResult(bean);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String tag = StringLookup.decode("");
                String s = StringLookup.decode("") + error.getMessage();

                reportErrorEvent(StringLookup.decode(""), error.getMessage());

                // One retry, then a code-500 result to the waiting listeners. The flag is cleared
                // before the retry so the guard lets it through.
                if (deviceRetryCount == 0) {
                    deviceRetryCount++;
                    String tag1 = StringLookup.decode("");
                    String tag2 = StringLookup.decode("");
                    prejudgeRequesting = false;
                    requestPrejudge();
                } else {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    dispatchPrejudgeResult(bean);
                    prejudgeRequesting = false;
                }
            }
        });
    }

    private void dispatchPrejudgeResult(PrejudgeNatureBean bean) {
        // Cleared before notifying, so nothing queued earlier is started again once a result has
        // arrived.
        pendingCallbacks = false;
        // When privacy consent is required, a successful result that is not natural traffic resets
        // the agreement through setAgreed(false, true).
        if (PrivacyManager.getInstance().isPrivacyRequired() && bean.code == 200 && !bean.isNature()) {
            PrivacyManager.getInstance().setAgreed(false, true);
        }
        if (pendingListeners != null) {
            // Each queued listener gets the same bean, and the list is emptied afterwards, so each
            // callback is called at most once.
            for (PrejudgeCallback listener : pendingListeners) {
                listener.onPrejudged(bean);
            }
            pendingListeners.clear();
        }
    }

    private boolean isSameDay(long time1, long time2) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. Two
        // times count as the same day when their formatted strings match in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.decode(""));
        String date1 = sdf.format(time1);
        String date2 = sdf.format(time2);
        return date1.equals(date2);
    }

    /**
     * 对外：异步判定是自然量还是非自然量
     */
    public void requestAttribution(final PrejudgeCallback callback, boolean ignoreCache) {
        // When inner attribution is disabled, this returns without ever calling the callback.
        if (AdSdkInitializer.getSceneParams() != null
                && !AdSdkInitializer.getSceneParams().isEnableInnerAttribution()) {
            String tag = StringLookup.decode("");
            String s = StringLookup.decode("");
            return;
        }
        // The cache is used only when a channel is known. Natural traffic with an empty channel
        // still goes to the network.
        if (!ignoreCache && !TextUtils.isEmpty(activityChannel)) {
            //有记录就返回记录好了
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = 200;
            bean.activityChannel = activityChannel;
            bean.isNatureChannel = isNatureChannel;
            bean.attributionType = attributionType;
            bean.isAttributionSuccess = isAttributionSuccess;
            callback.onPrejudged(bean);
            return;
        }
        // Code -1 means no network. It is answered at once and nothing is queued.
        if (!Machine.isNetworkOK(AdSdkInitializer.getApplication().getApplicationContext())) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -1;
            callback.onPrejudged(bean);
            return;
        }
        if (PrivacyManager.getInstance().isAgreed()) {
            addPendingListener(callback);
            // Prejudge starts immediately only when prejudgeReady is set or on a channel forbidden
            // from OAID; otherwise onLifecycleChanged starts it later.
            if (prejudgeReady || ChannelChecker.AdChannelCheck.isForbiddenOaidChannel()) {
                requestPrejudge();
            } else {
                pendingCallbacks = true;
            }
        } else {
            if (isDisabled) {
                PrejudgeNatureBean bean = new PrejudgeNatureBean();
                bean.code = -2;
                callback.onPrejudged(bean);
                return;
            }
            addPendingListener(callback);
            // Device activation needs both login and readiness. Whichever arrives last
            // (onUserLoginResult or onLifecycleChanged) starts it because pendingCallbacks is set.
            if (userLoggedIn && prejudgeReady) {
                requestDeviceActivate();
            } else {
                pendingCallbacks = true;
                if (!userLoggedIn) {
                    IUserService userService = ModuleService.getService(IUserService.class);
                    // The login listeners here do nothing. The gate opens only when
                    // onUserLoginResult is called.
                    userService.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                        @Override
                        public void onResponse(WxUserLoginResult response) {
                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 异步刷新归因结果
     */
    public void refreshAttribution() {
        String tag = StringLookup.decode("");
        String s = StringLookup.decode("");
        if (AdSdkInitializer.getSceneParams() != null
                && !AdSdkInitializer.getSceneParams().isEnableInnerAttribution()) {
            String tag1 = StringLookup.decode("");
            String s1 = StringLookup.decode("");
            return;
        }

        // Only one full activation runs at a time. A call while one is running is dropped, not
        // queued.
        if (requesting) {
            return;
        }

        // Example: lastCheckTime earlier today means return. On the next day the flag is cleared
        // and the refresh continues.
        if (delayedCheckPending) {
            long now = System.currentTimeMillis();
            if (isSameDay(now, lastCheckTime)) {
                return;
            } else {
                delayedCheckPending = false;
            }
        }

        // If any gate is closed nothing is sent. onLifecycleChanged and onUserLoginResult call
        // this again when a gate opens.
        if (userLoggedIn && hasPermission && prejudgeReady) {
            requesting = true;
            DeviceActivateNetController controller = new DeviceActivateNetController(AdSdkInitializer.getApplication().getApplicationContext());
            controller.uploadDeviceInfo(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String tag = StringLookup.decode("");
                    String s = StringLookup.decode("") + response;

                    // The result is kept in the field, not a local, so getDeviceActivateBean,
                    // requestActivate and requestPrejudgeWithCode can read it later.
                    deviceActivateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    deviceActivateBean.code = 200;

                    reportActivateEvent(StringLookup.decode(""),
                            deviceActivateBean.activityChannel,
                            deviceActivateBean.isNatureChannel,
                            deviceActivateBean.attributionType,
                            deviceActivateBean.isAttributionSuccess);
                    BlackPkgChecker.getInstance().requestInstalledPkg(AdSdkInitializer.getApplication().getApplicationContext(), new BlackPkgChecker.ResultListener2() {
                        @Override
                        public void onResult(String blackPkg) {
                            if (!TextUtils.isEmpty(blackPkg)) {
                                // 检测结果非空时判定为自然量
                                deviceActivateBean.isNatureChannel = true;
                            }
                            // With a custom controller, handleActivateResult is not called, so
                            // requesting and activateCallback are left as they are.
                            if (AdSdkInitializer.getSceneParams().getCustomAttributionController() != null) {
                                AdSdkInitializer.getSceneParams().getCustomAttributionController().onPrejudgeResult(deviceActivateBean, new PrejudgeListener.PrejudgeCallback() {});
                            }else {
                                handleActivateResult(deviceActivateBean, null);
                            }
                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String tag = StringLookup.decode("");
                    String s = StringLookup.decode("") + error.getMessage();

                    reportErrorEvent(StringLookup.decode(""), error.getMessage());
                    // Cleared before the retry so the recursive call passes the guard. After the
                    // single retry, a code-500 result goes to activateCallback only.
                    requesting = false;
                    if (activateRetryCount == 0) {
                        activateRetryCount++;
                        String tag1 = StringLookup.decode("");
                        String tag2 = StringLookup.decode("");
                        refreshAttribution();
                    } else {
                        if (activateCallback != null) {
                            DeviceActivateBean bean = new DeviceActivateBean();
                            bean.code = 500;
                            activateCallback.onDeviceActivated(bean);
                            activateCallback = null;
                        }
                    }
                }
            });
        }
    }

    public void loadFromPrefs() {
        if (!loaded) {
            String activityChannel = prefs.getString(StringLookup.decode(""));
            // With nothing stored, the install is treated as natural traffic.
            boolean isNatureChannel = prefs.getBoolean(StringLookup.decode(""), true);
            this.activityChannel = activityChannel;
            this.isNatureChannel = isNatureChannel;
            this.attributionType = prefs.getInt(StringLookup.decode(""));
            this.isAttributionSuccess = prefs.getBoolean(StringLookup.decode(""));
            // forcedNature is read only when its key exists. Otherwise it stays null and
            // isNatureChannelOrForced falls back to isNatureChannel.
            if (prefs.contains(StringLookup.decode(""))) {
                this.forcedNature = prefs.getBoolean(StringLookup.decode(""));
            }
            loaded = true;
        }
        // Runs on every call, even after loading, so a later call can push the cached channel once
        // scene parameters exist.
        if (!TextUtils.isEmpty(activityChannel) && AdSdkInitializer.getSceneParams() != null) {
            AdSdkInitializer.getSceneParams().setActivityChannel(activityChannel);
        }
    }


    public void markDelayedCheck() {
        // Called from handleActivateResult; also public, so suppression can start before any bean
        // has been stored.
        delayedCheckPending = true;
        lastCheckTime = System.currentTimeMillis();

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void scheduleMidnightRetry() {
        long now = System.currentTimeMillis();
        // If an activation result was already handled today, there is nothing to retry.
        if (delayedCheckPending && isSameDay(now, lastCheckTime)) {
            return;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // Outside 00:00 to 00:10 the refresh runs at once. Only inside that window is it delayed.
        if (hour != 0 || minute > 10) {
            refreshAttribution();
            return;
        }
        if (retryScheduled) {
            String tag = StringLookup.decode("");
            String s = StringLookup.decode("");
            return;
        }
        if (hashSlot == 0) {
            int hash = Machine.getAndroidId(AdSdkInitializer.getApplication()).hashCode();
            // The remainder of the hash ranges from -9 to 9, so abs gives a slot from 0 to 9 that
            // is stable for a given Android id.
            hashSlot = Math.abs(hash % 10);
        }
        int second = Calendar.getInstance().get(Calendar.SECOND);
        long delay = 0;
        // Example: slot 7 at minute 3 gives (7 - 3) * 60000 = 240000 ms. At minute 8 the slot is
        // already past, so the delay stays 0 and the retry runs at once.
        if (hashSlot >= minute) {
            delay = (hashSlot - minute) * 60 * 1000L;
        }
        if (delay < 0) {
            delay = 0;
        }
        String tag1 = StringLookup.decode("");
        String s1 = StringLookup.decode("") + minute + StringLookup.decode("") + second;
        String tag2 = StringLookup.decode("");
        String s2 = StringLookup.decode("") + delay;
        mainHandler.postDelayed(() -> onScheduledRetry(), delay);
        retryScheduled = true;
    }

    public DeviceActivateBean getDeviceActivateBean() {
        return deviceActivateBean;
    }

    /**
     * Returns quietly when there is no application.
     */
    public void requestPrejudgeWithCode(int eventType, String message) {
        Application application = AdSdkInitializer.getApplication();
        if (application == null) {
            return;
        }
        if (deviceActivateBean != null) {
            List<String> customizeCodeList = deviceActivateBean.customizeCodeList;
            // With a non-empty code list, only listed event types are reported. For example, list
            // ["3","5"] with eventType 4 is skipped. A null or empty list, or no bean yet, reports
            // every type.
            if (customizeCodeList != null && !customizeCodeList.isEmpty() && !deviceActivateBean.customizeCodeList.contains(String.valueOf(eventType))) {
                String tag = StringLookup.decode("");
                String s = StringLookup.decode("") + eventType + StringLookup.decode("");
                return;
            }
        }
        new DevicePrejudgeNetController(application).reportPrejudge(eventType, message);
    }

    public void onUserLoginResult(boolean loggedIn) {
        if (loggedIn) {
            userLoggedIn = true;
            // Starts a device activation queued by requestAttribution, but only if prejudgeReady
            // is already open; otherwise onLifecycleChanged starts it.
            if (pendingCallbacks && prejudgeReady) {
                requestDeviceActivate();
            }
            refreshAttribution();
        } else {
            // A failed login disables checks for good in this class. Waiting listeners and the
            // activate callback all receive code -2.
            isDisabled = true;
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -2;
            dispatchPrejudgeResult(bean);
            DeviceActivateBean activateBean = new DeviceActivateBean();
            activateBean.code = -2;
            if (activateCallback != null) {
                activateCallback.onDeviceActivated(activateBean);
                activateCallback = null;
            }
        }
    }

    public boolean isFirstRunFlagSet() {
        boolean result = prefs.getBoolean(StringLookup.decode(""), false);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public boolean isNatureChannelOrForced() {
        // A non-null forcedNature always wins over the server's nature flag.
        if (forcedNature != null) {
            return forcedNature;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isNatureChannel;
    }

    public void postLifecycleChanged(int lifecycleState) {
        // Hops to the UI thread, so gate changes and the requests they start happen on the main
        // thread.
        ThreadUtils.runInUIThread(() -> onLifecycleChanged(lifecycleState));
    }

    public void requestActivate(int lifecycleState, DeviceActivateCallback callback) {
        // While today's suppression is active, the stored bean is returned at once. It can be null
        // if markDelayedCheck ran before any response was stored.
        if (delayedCheckPending) {
            callback.onDeviceActivated(deviceActivateBean);
        } else {
            if (!Machine.isNetworkOK(AdSdkInitializer.getApplication().getApplicationContext())) {
                DeviceActivateBean bean = new DeviceActivateBean();
                bean.code = -1;
                callback.onDeviceActivated(bean);
                return;
            }
            if (isDisabled) {
                DeviceActivateBean bean = new DeviceActivateBean();
                bean.code = -2;
                callback.onDeviceActivated(bean);
                return;
            }
            // The callback waits for refreshAttribution. If the gates for this state are already
            // open, onLifecycleChanged starts nothing, and the callback waits for the next refresh
            // to finish.
            this.activateCallback = callback;
            postLifecycleChanged(lifecycleState);
        }
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public boolean isCheckDisabled() {
        // True after a failed login, since nothing here resets it.
        return isDisabled;
    }
}
