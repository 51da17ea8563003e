/*
 * Decides whether the privacy agreement dialog must be shown and runs the accept, reject and
 * logout flows around it, as a lazily created singleton. An acceptance flag and an account string
 * are read from shared preferences at construction, and acceptance is written back once the user
 * or the attribution result settles it. checkAndShowPrivacy is the entry point. It defers to an
 * operation already shown, returns at once if privacy was accepted, and otherwise consults
 * DeviceActivateManager's channel, requesting attribution first when no channel is known.
 * isPrivacyRequired combines the scene params' exempt channel list with the privacy mode, and
 * requestPrivacyAgreement lets OperationManager handle the prompt before falling back to the
 * built-in dialog.
 */
package com.xm.ark.deviceActivate;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.deviceActivate.operation.OperationManager;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.privacyAgreement.PrivacyListener;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

public class PrivacyManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PrivacyManager instance;
    private String savedAccount;
    private String sessionId;
    /**
     * In-memory agreement flag, changed only through setAgreed and not written to preferences,
     * unlike privacyAccepted.
     */
    private boolean agreed = false;
    /**
     * Cached acceptance flag, loaded from preferences in the constructor and set true by
     * markPrivacyAccepted.
     */
    private boolean privacyAccepted;
    private DeviceActivateManager prejudgeManager = DeviceActivateManager.getInstance();
    private SharePrefenceUtils prefs;

    public static PrivacyManager getInstance() {
        // Checked once without the lock for the fast path and again inside it, so concurrent first
        // calls create only one instance.
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs AdSdkInitializer to already hold an application, since the preferences are opened from
     * it before any other method can run.
     */
    private PrivacyManager() {
        Application app = AdSdkInitializer.getApplication();
        prefs = new SharePrefenceUtils(app, StringLookup.lookup(""));
        privacyAccepted = prefs.getBoolean(StringLookup.lookup(""), false);
        savedAccount = prefs.getString(StringLookup.lookup(""));
    }

    /**
     * 标记隐私已接受并持久化
     */
    private void markPrivacyAccepted() {
        privacyAccepted = true;
        // Writes the flag to preferences as well as to the field, so it is not held only in
        // memory.
        prefs.putBoolean(StringLookup.lookup(""), true);
    }

    /**
     * 执行隐私协议请求流程
     *
     * @param activity 当前Activity
     * @param listener 隐私监听器
     */
    private void requestPrivacyAgreement(final Activity activity, final PrivacyListener listener) {
        // OperationManager decides first: success hands the activity and listener to it, failure
        // falls back to the built-in dialog, and onSkip does nothing, so the listener gets no call
        // in that case.
        OperationManager.getInstance().checkOperation(new OperationCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    OperationManager.getInstance().bindActivity(activity, listener);
                } else {
                    final PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
                    // Reports selection 0 before the dialog is shown; accepting then reports 1 and
                    // rejecting reports 2.
                    listener.onSelect(0);
                    dialog.showWithCallbacks(new Runnable() {
                        @Override
                        public void run() {
                            // Acceptance is stored before the listener is notified, so
                            // isPrivacyAccepted already returns true when onAccept runs.
                            markPrivacyAccepted();
                            setAgreed(false, true);
                            listener.onSelect(1);
                            listener.onAccept();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            listener.onSelect(2);
                        }
                    });
                }
            }

            @Override
            public void onSkip() {
            }
        });
    }

    /**
     * 执行登出逻辑
     */
    private void logout(Activity activity) {
        // Clears a stored flag and a stored string in preferences; the in-memory fields are left
        // unchanged because the process exits shortly after.
        prefs.putBoolean(StringLookup.lookup(""), false);
        prefs.putString(StringLookup.lookup(""), null);
        LogoutHintActivity.setLogoutPending(activity);
        OperationManager.getInstance().finishOperation(false);
        OperationManager.getInstance().setShown(false);
        ActivityUtils.finishAllActivities();
        // The exit is delayed 100 ms on the UI thread, giving finishAllActivities time to run
        // before System.exit(0) ends the process.
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 100);
    }

    /**
     * 获取隐私弹窗样式ID
     *
     * @return int  未配置参数时为0
     */
    public int getPrivacyDialogStyle2() {
        SceneAdParams agreeParams = AdSdkInitializer.getSceneParams();
        if (null != agreeParams) {
            return agreeParams.getPrivacyDialogStyle();
        }
        return 0;
    }

    /**
     * 获取SessionId
     *
     * @return String
     */
    public String getSessionId() {
        // Reads the stored id and, when it is null or empty, creates one via SceneUtil and stores
        // it, so later calls return that same id while the stored value remains.
        String sid = prefs.getString(StringLookup.lookup(""));
        if (TextUtils.isEmpty(sid)) {
            sid = SceneUtil.newSessionId();
            prefs.putString(StringLookup.lookup(""), sid);
        }
        sessionId = sid;
        return sessionId;
    }

    /**
     * 是否需要弹隐私协议
     * @param bean 预判决
     * @return boolean true 显示隐私协议
     */
    public boolean shouldShowPrivacy(PrejudgeNatureBean bean) {
        // 已接受隐私协议则直接返回false，无需预判决
        if (privacyAccepted) {
            return false;
        }
        // When privacy is required, the prejudge result decides and a nature result means true.
        // When it is not required the method returns true, so the bean is only read in the first
        // case.
        if (isPrivacyRequired()) {
            return bean.isNature();
        }
        return true;
    }

    /**
     * 显示回退时的协议拒绝弹窗
     */
    public void showBackPrivacyDialog(final Activity activity) {
        // The first runnable is empty and does nothing here. The second notifies the scene's
        // privacy policy listener, if one is set, and then logs out, which ends the process.
        BackPrivacyAgreementAuthorizeDialog.showAuthorizeDialog(activity,
                new Runnable() {
                    @Override
                    public void run() {
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        SceneAdParams agreeParams = AdSdkInitializer.getSceneParams();
                        if (null != agreeParams && null != agreeParams.getPrivacyPolicyListener()) {
                            agreeParams.getPrivacyPolicyListener().onComplete();
                        }
                        logout(activity);
                    }
                });
    }

    /**
     * 检查并展示隐私协议
     * @param listener
     */
    public void checkAndShowPrivacy(final Activity activity, final PrivacyListener listener) {
        boolean shown = OperationManager.getInstance().isShown();
        // When an operation has already been shown it takes over the prompt, and acceptance is not
        // checked on this path.
        if (shown) {
            OperationManager.getInstance().bindActivity(activity, listener);
        } else {
            if (privacyAccepted) {
                listener.onAccept();
                return;
            }
            String channel = prejudgeManager.getActivityChannel();
            // With no channel yet, the decision waits for the attribution callback; its branches
            // mirror the known-channel case below, using bean.isNature in place of
            // isNatureChannelOrForced.
            if (TextUtils.isEmpty(channel)) {
                prejudgeManager.requestAttribution(new PrejudgeCallback() {
                    @Override
                    public void onPrejudged(PrejudgeNatureBean bean) {
                        if (isPrivacyRequired()) {
                            if (bean.isNature()) {
                                requestPrivacyAgreement(activity, listener);
                            }else{
                                markPrivacyAccepted();
                                listener.onAccept();
                            }
                        }else{
                            requestPrivacyAgreement(activity, listener);
                        }
                    }
                }, false);
            } else {
                if (isPrivacyRequired()) {
                    // A channel that is neither nature nor forced counts as accepted without any
                    // dialog, and that acceptance is persisted.
                    if (!prejudgeManager.isNatureChannelOrForced()) {
                        markPrivacyAccepted();
                        listener.onAccept();
                    } else {
                        requestPrivacyAgreement(activity, listener);
                    }
                } else {
                    requestPrivacyAgreement(activity, listener);
                }
            }
        }
    }

    /**
     * 是否需要弹隐私声明弹窗
     * @return boolean true 显示隐私协议
     */
    public boolean isPrivacyRequired() {
        // Example: with exempt list [a, b] and real channel b, the result is false whatever the
        // privacyMode. With channel c it is true for privacyMode 0 and false for 1. Missing params
        // give true.
        SceneAdParams agreeParams = AdSdkInitializer.getSceneParams();
        if (null != agreeParams) {
            List<String> channels = agreeParams.getPrivacyActivityChannel();
            if (null != channels) {
                String realChannel = prejudgeManager.getActivityChannel();
                if (!TextUtils.isEmpty(realChannel)) {
                    for (String channel : channels) {
                        if (realChannel.equals(channel)) {
                            return false;
                        }
                    }
                }
            }
            //privacyMode 为 0 时需要弹隐私协议
            int privacyMode = agreeParams.getPrivacyMode();
            return privacyMode == 0;
        }
        return true;
    }

    public boolean isAgreed() {
        return agreed;
    }

    /**
     * 归因结果是否已返回（已有渠道或激活结果）
     */
    public boolean isRequestFinished() {
        return !TextUtils.isEmpty(prejudgeManager.getActivityChannel())
                || prejudgeManager.getDeviceActivateBean() != null;
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public void setAgreed(boolean agreed, boolean checkFirstRun) {
        // Pending events are flushed only on a change from agreed to not agreed; repeating a value
        // or going from false to true only updates the field.
        boolean wasAgreed = this.agreed;
        this.agreed = agreed;
        if (wasAgreed && !agreed) {
            SensorsDataTracker.getInstance().flushPendingEvents(agreed);
            StatsReporter.getInstance(AdSdkInitializer.getApplication()).flushPendingEvents(agreed);
            // Attribution is also started, with an empty callback and a true flag, only when
            // checkFirstRun is set and the first-run flag is not yet set.
            if (checkFirstRun && !DeviceActivateManager.getInstance().isFirstRunFlagSet()) {
                DeviceActivateManager.getInstance().requestAttribution(new PrejudgeCallback() {
                    @Override
                    public void onPrejudged(PrejudgeNatureBean bean) {
                    }
                }, true);
            }
        }
    }
}
