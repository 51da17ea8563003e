/*
 * Runs an in-app self-upgrade. checkUpgrade fetches an UpgradeBean from the server and drops it
 * when the running version code is above its max version. Otherwise the bean is stored in MMKV and
 * the APK at its URL is downloaded, or, for a non-forced upgrade whose stored flag is already set,
 * a cached bean and path are restored instead. A checked download is kept in apkFile and its path
 * saved; bus messages of type 3 show CheckUpgradeDialog on the top activity, and a finished
 * download may show a loading toast and install two seconds later. All state lives in one lazily
 * built singleton, and init should run first so ApkUtils has a context and the activity filter is
 * set.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.core.bus.MessageBus;
import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.forceupgrade.dialog.CheckUpgradeDialog;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.AsyncRunner;
import com.obraren.tool.utils.MmkvStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpgradeManager {

    /**
     * Relative path; requestUpgrade passes it through ApiRequestHelper.prependApiUrl before
     * sending the request.
     */
    public static final String UPGRADE_URL =  StringLookup.get("");

    public static final String TAG = UpgradeManager.class.getSimpleName();

    /**
     * Substrings matched against each activity's toString() in isIgnoredActivity; a match stops
     * both the dialog and the loading toast on that activity.
     */
    private static final List<String> SKIP_ACTIVITIES = new ArrayList<>();
    static {
        SKIP_ACTIVITIES.add(StringLookup.get(""));
        SKIP_ACTIVITIES.add(StringLookup.get(""));
    }

    /**
     * Holds the last accepted server response, or the bean rebuilt from cached JSON; set to null
     * when the response is null or rejected by version.
     */
    private UpgradeBean upgradeBean;
    /**
     * Set only after a download passes the version checks, or from the cached path in loadCache;
     * cleared when installation fails or the APK is not newer than the running app.
     */
    private File apkFile = null;

    /**
     * Starts true and only ever becomes false: any dialog button clears it, and hasApkFile clears
     * it once a file exists.
     */
    private boolean shouldCheck = true;

    private CheckUpgradeDialog dialog;
    private Activity activity;
    private ActivityAvailabilityChecker activityFilter;

    /**
     * Set true the first time showDialog passes its activity check and never reset here, so each
     * instance builds the dialog at most once.
     */
    private boolean dialogHandled = false;

    /**
     * Receives a success flag and a message for each outcome of a check, download or install.
     */
    public interface UpgradeCallback {
        void onResult(boolean success, String message);
    }

    private void showDialog(final UpgradeCallback callback) {
        // With ||, hasApkFile (and its side effect on shouldCheck) runs only when shouldCheck is
        // already false.
        if (shouldCheck || hasApkFile()) {
            if (isActivityAlive() && !dialogHandled) {
                // Exceptions from dismissing the old dialog are swallowed; finally still drops the
                // reference and marks the dialog handled, so this branch cannot run twice.
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                } finally {
                    dialog = null;
                    dialogHandled = true;
                }

                // When no bean is loaded, nothing is shown, yet dialogHandled is already true, so
                // later bus events will not retry.
                if (upgradeBean != null) {
                    dialog = new CheckUpgradeDialog(activity, upgradeBean);
                    dialog.setOnUpgradeListener(new CheckUpgradeDialog.OnUpgradeListener() {
                        @Override
                        public void onClose() {
                            StatsReporter.reportEvent(StringLookup.get(""));
                            shouldCheck = false;
                            if (callback != null) {
                                callback.onResult(true, StringLookup.get(""));
                            }
                        }

                        @Override
                        public void onCancel() {
                            StatsReporter.reportEvent(StringLookup.get(""));
                            shouldCheck = false;

                            if (callback != null) {
                                callback.onResult(true, StringLookup.get(""));
                            }
                        }

                        @Override
                        public void onUpgrade() {
                            shouldCheck = false;
                            StatsReporter.reportEvent(StringLookup.get(""));
                            if (hasApkFile()) {
                                installApk(null);
                            }
                        }
                    });
                    try {
                        // If show() throws, the error is swallowed and neither stat flag is set.
                        // Otherwise each branch's stat is sent once per instance.
                        dialog.show();
                        if (hasApkFile()) {
                            if (!fileInfoLogged) {
                                StatsReporter.reportEvent(StringLookup.get(""));
                                fileInfoLogged = true;
                            }
                        } else {
                            if (!infoLogged) {
                                StatsReporter.reportEvent(StringLookup.get(""));
                                infoLogged = true;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }


    /**
     * The request result flows into handleResponse, which either rejects the data or hands it to
     * handleUpgrade.
     */
    private void requestUpgrade(final UpgradeCallback callback) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(UPGRADE_URL)).execute(new IResponse<UpgradeBean>() {
            @Override
            public void onSuccess(UpgradeBean data) {
                handleResponse(data);
            }

            public void handleResponse(UpgradeBean data) {
                // A null body or a stale config clears both fields. Example: running version 12
                // with maxVersion 10 is rejected, while running version 10 with maxVersion 10 is
                // accepted because the test is strictly greater.
                if (data == null) {
                    if (callback != null) {
                        callback.onResult(false, StringLookup.get(""));
                    }
                    upgradeBean = null;
                    apkFile = null;
                    StringLookup.get("");
                } else if (ApkUtils.getAppVersionCode() > data.getMaxVersion()) {
                    if (callback != null) {
                        callback.onResult(false, StringLookup.get(""));
                    }
                    upgradeBean = null;
                    apkFile = null;
                    StringLookup.get("");
                } else {
                    // Stored before handleUpgrade, because the download paths read
                    // upgradeBean.getUrl() and getMaxVersion().
                    upgradeBean = data;
                    String responseMessage = StringLookup.get("") + data;
                    String forceUpdateMessage = StringLookup.get("") + upgradeBean.getIsNeedForceUpdate();
                    handleUpgrade(callback);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // The failure message sent to the callback joins the server code and text.
                if (callback != null) {
                    callback.onResult(false, StringLookup.get("") + code + StringLookup.get("") + msg);
                }
                String failureMessage = StringLookup.get("") + code + StringLookup.get("") + msg;
            }
        });
    }

    /**
     * Called only from handleUpgrade, after upgradeBean is set. If no path is cached, it falls
     * back to a fresh download of the current bean. If no JSON is cached, it returns and leaves
     * the fields unchanged. Otherwise the cached bean replaces the fetched one, and the file is
     * not checked for existence.
     */
    private void loadCache() {
        final String filePath = MmkvStore.getString(StringLookup.get(""));
        String upgradeBeanJson = MmkvStore.getString(StringLookup.get(""));
        if (TextUtils.isEmpty(filePath)) {
            StringLookup.get("");
            registerBusListener();
            saveAndDownload(null);
            return;
        }

        if (TextUtils.isEmpty(upgradeBeanJson)) {
            StringLookup.get("");
            return;
        }

        upgradeBean = JSON.parseObject(upgradeBeanJson, UpgradeBean.class);
        apkFile = new File(filePath);

        // Both branches register the bus listener; the stored flag is only written when missing.
        boolean registerBusListener = MmkvStore.getBoolean(StringLookup.get(""));
        if (!registerBusListener) {
            StringLookup.get("");
            MmkvStore.putBoolean(StringLookup.get(""), true);
            registerBusListener();
        } else {
            StringLookup.get("");
            registerBusListener();
        }
    }

    /**
     * The holder class is initialized on the first call, so the JVM's class-initialization locking
     * builds exactly one instance lazily.
     */
    private static UpgradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final UpgradeManager INSTANCE = new UpgradeManager();
    }

    /**
     * First matches by substring against SKIP_ACTIVITIES, then asks the filter. With no filter
     * set, only the skip list can ignore an activity.
     */
    private boolean isIgnoredActivity(Activity activity) {
        String activityInfo = activity.toString();
        for (String path : SKIP_ACTIVITIES) {
            if (activityInfo.contains(path)) {
                return true;
            }
        }

        return null != activityFilter && !activityFilter.canShow(activity);
    }

    /**
     * A forced update always re-registers and downloads. A non-forced one downloads only while the
     * stored flag is unset, setting it first; after that it restores the cache.
     */
    private void handleUpgrade(final UpgradeCallback callback) {
        if (upgradeBean.getIsNeedForceUpdate()) {
            registerBusListener();
            saveAndDownload(callback);
        } else {
            boolean registerBusListener = MmkvStore.getBoolean(StringLookup.get(""));
            if (!registerBusListener) {
                //注册监听(静默更新)
                MmkvStore.putBoolean(StringLookup.get(""), true);
                registerBusListener();
                saveAndDownload(callback);
            } else {
                //读取缓存
                loadCache();
            }
        }
    }

    /**
     * The bean JSON is saved before downloading so that loadCache can rebuild it later, even if
     * the download fails.
     */
    private void saveAndDownload(final UpgradeCallback callback) {
        StringLookup.get("");
        MmkvStore.putString(StringLookup.get(""), JSON.toJSONString(upgradeBean));
        ApkUtils.download(upgradeBean.getUrl(), new ApkUtils.DownloadListener2() {

            @Override
            public void onProgress(int progress) {
                ApkUtils.showProgress(progress);
            }

            @Override
            public void onError(Throwable e) {
                String errorMessage = StringLookup.get("") + e.toString();
                StatsReporter.reportValue(StringLookup.get(""), e.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, StringLookup.get(""));
                }
            }

            @Override
            public void onComplete(File file) {
                int apkVersion = ApkUtils.getApkVersionCode(file.getAbsolutePath());
                String versionMessage = StringLookup.get("") + apkVersion;
                // -1 is excluded from the retry test. Example: maxVersion 10 and a downloaded
                // version of 10 deletes the file and retries once through downloadApk. A
                // downloaded version of 11 with the app at 9 is kept.
                if (apkVersion != -1 && upgradeBean.getMaxVersion() >= apkVersion) {
                    if (file.exists()) {
                        file.delete();
                    }
                    // downloaded package is not newer than the configured version, download again
                    downloadApk(callback);

                } else if (apkVersion > ApkUtils.getAppVersionCode()) {
                    apkFile = file;
                    // The toast is posted to the main thread when no dialog exists, or for a
                    // forced update when the dialog isn't showing.
                    if (dialog == null || (!dialog.isShowing() && upgradeBean.getIsNeedForceUpdate())) {
                        AsyncRunner.runInMainThread(() -> showLoadingToast());
                    }
                    StatsReporter.reportExtra(StringLookup.get(""), apkVersion + "");
                    // Saving the path lets loadCache restore apkFile in a later session.
                    MmkvStore.putString(StringLookup.get(""), apkFile.getAbsolutePath());
                    StringLookup.get("");
                }
            }
        });
    }

    /**
     * The single retry does no further retry: an APK version at or below maxVersion, including -1,
     * reports failure and leaves the file where it is.
     */
    private void downloadApk(final UpgradeCallback callback) {
        StringLookup.get("");
        ApkUtils.download(upgradeBean.getUrl(), new ApkUtils.DownloadListener2() {

            @Override
            public void onProgress(int progress) {
                ApkUtils.showProgress(progress);
            }

            @Override
            public void onError(Throwable e) {
                String errorMessage = StringLookup.get("") + e.toString();
                StatsReporter.reportValue(StringLookup.get(""), e.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, StringLookup.get(""));
                }
            }

            @Override
            public void onComplete(File file) {
                int apkVersion = ApkUtils.getApkVersionCode(file.getAbsolutePath());
                String versionMessage = StringLookup.get("") + apkVersion;
                if (upgradeBean.getMaxVersion() >= apkVersion) {
                    // downloaded package is still not newer than the configured version
                    if (callback != null) {
                        callback.onResult(false, StringLookup.get(""));
                    }
                    StringLookup.get("");
                } else if (apkVersion > ApkUtils.getAppVersionCode()) {
                    apkFile = file;
                    if (dialog == null || (!dialog.isShowing() && upgradeBean.getIsNeedForceUpdate())) {
                        AsyncRunner.runInMainThread(() -> showLoadingToast());
                    }
                    MmkvStore.putString(StringLookup.get(""), apkFile.getAbsolutePath());
                    StatsReporter.reportExtra(StringLookup.get(""), "" + apkVersion);
                    StringLookup.get("");
                }
            }
        });
    }

    /**
     * Subscribes onBusEvent to MessageBus; every caller of this method passes through here.
     */
    private void registerBusListener() {
        MessageBus.observe(null, integer -> onBusEvent(integer));
    }

    private void onBusEvent(Integer msgType) {
        // Only message type 3 is acted on. The top activity is kept so that showDialog and
        // showLoadingToast can use it.
        if (msgType.equals(3)) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (isIgnoredActivity(topActivity)) {
                return;
            }
            activity = topActivity;
            showDialog(null);
        }
    }

    /**
     * Side effect: once apkFile is set, the first call turns shouldCheck off for good. Example:
     * shouldCheck true and a file present returns true and leaves shouldCheck false.
     */
    private boolean hasApkFile() {
        boolean hasApk = apkFile != null;
        if (shouldCheck) {
            shouldCheck = !hasApk;
        }
        return hasApk;
    }

    /**
     * Must precede checkUpgrade so that ApkUtils has a context and isIgnoredActivity sees the
     * filter.
     */
    public static void init(Context context, ActivityAvailabilityChecker initActivityFilter) {
        ApkUtils.init(context);
        getInstance().setActivityFilter(initActivityFilter);
    }

    /**
     * Also clears shouldCheck when a file is present, through hasApkFile.
     */
    public static boolean hasPendingApk() {
        return getInstance().hasApkFile();
    }

    public static void checkUpgrade() {
        getInstance().requestUpgrade(null);
    }

    private void showPendingUpgrade() {
        installApk(null);
    }

    /**
     * Three gates in order: a file reference must exist, the APK package must equal the app's own
     * package, and the APK version must be above the running one. Example: app 9 and APK 11
     * installs, while APK 9 dismisses the dialog, shows a toast and drops the file.
     */
    private void installApk(final UpgradeCallback callback) {
        if (!hasApkFile()) {
            if (callback != null) {
                callback.onResult(false, StringLookup.get(""));
            }
            StringLookup.get("");
            return;
        }
        int apkVersion = ApkUtils.getApkVersionCode(apkFile.getAbsolutePath());
        String packageName = ApkUtils.getApkPackageName(apkFile.getAbsolutePath());
        if (TextUtils.isEmpty(packageName) || !packageName.equals(AppUtils.getAppPackageName())) {
            if (callback != null) {
                callback.onResult(false, StringLookup.get(""));
            }
            StringLookup.get("");
            return;
        }


        if (apkVersion > ApkUtils.getAppVersionCode()) {
            // On a failed install, apkFile is cleared so that later prompts stop offering this
            // file.
            boolean onResult = ApkUtils.installApk(apkFile);
            StatsReporter.reportEvent(StringLookup.get(""));
            if (!onResult) {
                if (callback != null) {
                    callback.onResult(false, StringLookup.get(""));
                }
                StringLookup.get("");
                apkFile = null;
            }
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (callback != null) {
                callback.onResult(false, StringLookup.get(""));
            }
            ToastUtils.showShort(StringLookup.get(""));
            StringLookup.get("");
            apkFile = null;
        }
    }

    /**
     * Keep the dialog-shown stats in showDialog to one report each per instance.
     */
    private boolean infoLogged = false;
    private boolean fileInfoLogged = false;

    private boolean isActivityAlive() {
        // The activity is usable only when it is set and neither destroyed nor finishing.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    private void showLoadingToast() {
        // Runs only with a checked APK and a non-ignored stored activity. The toast uses the
        // application context with a centered custom view, and installation follows 2000 ms later
        // whether or not the toast appears.
        if (hasApkFile() && activity != null && !isIgnoredActivity(activity)) {
            Application application = Utils.getApp();
            Toast toast = new Toast(application);
            toast.setView(View.inflate(application, R.layout.huyi_dialog_app_upgrade_loading, null));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            AsyncRunner.runInMainThreadDelayed(() -> showPendingUpgrade(), 2000L);
            StringLookup.get("");
        }
    }

    /**
     * Passing null leaves only the SKIP_ACTIVITIES list to decide which activities are ignored.
     */
    public void setActivityFilter(ActivityAvailabilityChecker activityFilter) {
        this.activityFilter = activityFilter;
    }

    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private UpgradeManager() {
    }
}
