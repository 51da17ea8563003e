/*
 * A singleton decides whether the app is blocked by the notice screen or the logout hint, using
 * flags cached in shared preferences and refreshed by onActivateResult. checkOperation answers
 * callers at once from these flags, or queues them in pendingCallbacks until an activation result
 * arrives. When the logout hint is shown and cancellation is possible, callers are also kept in
 * waitingCallbacks. finishOperation later either runs the privacy check on an activity registered
 * through bindActivity, or sends onSkip to those callers.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;

import com.xm.ark.adcore.ad.controller.ConfigManager;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.privacyAgreement.PrivacyListener;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OperationManager {
    private static final String sharedPrefKey = StringLookup.decrypt("");

    private static OperationManager instance;

    /**
     * Loaded at construction and rewritten by saveNoticeState, so a notice keeps blocking on later
     * launches until a new activation result clears it.
     */
    private boolean noticeEnabled = false;
    private boolean shown = false;

    private DeviceActivateBean activateBean;
    private PrivacyListener privacyAgreement;
    private Activity activity;

    /**
     * Selects the logout hint in checkOperation, while canCancel decides whether callers are kept
     * for finishOperation.
     */
    private boolean cancelAccount;
    private boolean canCancel;
    /**
     * Callers waiting for the first activation result; both lists are synchronized wrappers so
     * single add and clear calls are atomic.
     */
    private List<OperationCallback> pendingCallbacks;
    private List<OperationCallback> waitingCallbacks;

    /**
     * Both flags default to false, so on a fresh install nothing is blocked until onActivateResult
     * stores a result.
     */
    private OperationManager() {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.decrypt(""));
        noticeEnabled = sharePrefenceUtils.getBoolean(StringLookup.decrypt(""), false);

        SharePrefenceUtils config = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.decrypt(""));

        cancelAccount = config.getBoolean(StringLookup.decrypt(""), false);
        canCancel = config.getBoolean(StringLookup.decrypt(""), false);
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        waitingCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    public static OperationManager getInstance() {
        if (instance == null) {
            synchronized (OperationManager.class) {
                if (instance == null) {
                    instance = new OperationManager();
                }
            }
        }
        return instance;
    }

    /**
     * The shown flag is set before the launch, because start only posts the launch to the UI
     * thread.
     */
    private void showAppStopOperation() {
        StringLookup.decrypt("");
        shown = true;

        AppStopOperationActivity.start(AdSdkInitializer.getApplication());

    }

    private void showLogoutHint() {
        StringLookup.decrypt("");

        shown = true;
        LogoutHintActivity.startLogoutHint(AdSdkInitializer.getApplication());
    }

    /**
     * Requires activateBean to be set already, which onActivateResult does before calling this;
     * the stored title and content are what AppStopOperationActivity displays.
     */
    private void saveNoticeState(boolean show) {
        noticeEnabled = show;
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.decrypt(""));
        sharePrefenceUtils.putBoolean(StringLookup.decrypt(""), noticeEnabled);
        sharePrefenceUtils.putString(StringLookup.decrypt(""), activateBean.noticeTitle);
        sharePrefenceUtils.putString(StringLookup.decrypt(""), activateBean.noticeContent);
    }

    private void applyCancelState(DeviceActivateBean bean) {
        boolean cancelAccountActive = bean.isCancelAccount;
        boolean cancelAccountAvailable = bean.isCanCancel;
        Long applyTime = bean.applyCancelTime;
        // A missing cancel time is stored as 0 so the unboxing of a null Long cannot throw.
        long applyCancelTime = applyTime != null ? applyTime : 0L;
        updateCancelAccount(cancelAccountActive, cancelAccountAvailable, applyCancelTime);
    }

    /**
     * Keeps the in-memory flags and the ConfigManager settings in step, so later checkOperation
     * calls and later launches agree.
     */
    public void updateCancelAccount(boolean cancelAccount, boolean canCancel, long applyCancelTime) {
        this.cancelAccount = cancelAccount;
        this.canCancel = canCancel;
        ConfigManager.getInstance(AdSdkInitializer.getApplication()).saveSettings(cancelAccount, canCancel, applyCancelTime);
    }

    /**
     * Each queued caller is answered exactly once, and the list is then emptied so a later result
     * cannot notify it again.
     */
    private void notifyPendingCallbacks(boolean isShow) {
        for (OperationCallback pendingCallback : pendingCallbacks) {
            pendingCallback.onResult(isShow);
        }
        pendingCallbacks.clear();
    }

    /**
     * Shows the notice or logout hint if one is known; otherwise answers at once
     * or queues the callback until the activation result arrives.
     */
    public void checkOperation(OperationCallback callback) {
        String message = StringLookup.decrypt("") + noticeEnabled;
        // Checks run in priority order: notice, then logout hint, then the disabled check, then
        // waiting, else false. For example, with no notice and cancelAccount true but canCancel
        // false, the hint is shown and onResult(true) is sent without keeping the callback.
        if (noticeEnabled) {
            showAppStopOperation();
            callback.onResult(true);
            return;
        }
        if (cancelAccount) {
            if (canCancel) {
                waitingCallbacks.add(callback);
            }
            showLogoutHint();
            callback.onResult(true);
            return;
        }
        if (DeviceActivateManager.getInstance().isCheckDisabled()) {
            StringLookup.decrypt("");
            callback.onResult(false);
            return;
        }
        // The caller is queued only while no result exists and the privacy request is still
        // running; after that, a missing result simply answers false.
        if (activateBean == null && !PrivacyManager.getInstance().isRequestFinished()) {
            pendingCallbacks.add(callback);
            StringLookup.decrypt("");
            return;
        }
        StringLookup.decrypt("");
        callback.onResult(false);
    }

    /**
     * Binds only when no notice is active and cancellation is possible; otherwise finishOperation
     * takes the onSkip path.
     */
    public void bindActivity(Activity activity, PrivacyListener privacyAgreement) {
        if (noticeEnabled) {
            return;
        }

        if (!canCancel) {
            return;
        }
        this.activity = activity;
        this.privacyAgreement = privacyAgreement;
    }

    /**
     * Whatever the argument, the waiting callers and the bound activity are cleared at the end, so
     * each logout flow can finish only once.
     */
    public void finishOperation(boolean isShowOperation) {
        if (isShowOperation) {
            if (activity != null) {
                PrivacyManager.getInstance().checkAndShowPrivacy(activity, privacyAgreement);
            } else {
                for (OperationCallback waitingCallback : waitingCallbacks) {
                    waitingCallback.onSkip();
                }
            }
        }
        waitingCallbacks.clear();
        activity = null;
        privacyAgreement = null;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void onActivateResult(DeviceActivateBean bean) {
        StringLookup.decrypt("");
        // Only a non-null bean with code 200 is stored; a null bean or any other code flushes
        // queued callers with false and keeps the cached flags.
        if (bean != null && bean.code == 200) {
            activateBean = bean;

            saveNoticeState(bean.isShowNotice);
            applyCancelState(bean);

            // Screens are launched here only if a caller is waiting; otherwise the state is just
            // stored for the next checkOperation.
            if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                boolean shown = bean.isShowNotice;
                if (shown) {
                    showAppStopOperation();
                } else {
                    boolean showLogout = bean.isCancelAccount;
                    if (showLogout) {
                        // Reads the canCancel value that applyCancelState has just updated from
                        // this bean.
                        if (canCancel) {
                            //注销界面拉起
                            for (OperationCallback pendingCallback : pendingCallbacks) {
                               waitingCallbacks.add(pendingCallback);
                            }
                        }
                        showLogoutHint();
                    }
                }
                // True if either screen was launched; for example, isShowNotice false with
                // isCancelAccount true shows the logout hint and answers every queued caller with
                // true.
                notifyPendingCallbacks(bean.isShowNotice || bean.isCancelAccount);
            }
        } else {
            notifyPendingCallbacks(false);
            String message = StringLookup.decrypt("") + (bean != null ? String.valueOf(bean.code) : null);
        }
    }
}
