/*
 * Asks for a runtime permission and limits how often the request is repeated, using two timestamps
 * kept in shared preferences and mirrored in fields. requestPermission reports to success or fail
 * callbacks, while ensurePermission reports its outcome to DeviceActivateManager as a lifecycle
 * value of 1 or 2. Before asking the system, both methods record the request time and schedule the
 * statement overlay through PermissionStatementLauncher. Every permission callback cancels the
 * overlay first. Within 24 hours of a recorded time, the matching method skips the request.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

public class PermissionHelper2 {

    private static final String tag = StringLookup.get("");

    /**
     * The instance is created lazily under the class lock and holds the one launcher whose pending
     * overlay each callback cancels.
     */
    private static PermissionHelper2 instance;
    private PermissionStatementLauncher launcher;
    /**
     * A value of 0 is treated as never recorded; otherwise, the value is compared against a
     * 24-hour window in ensurePermission.
     */
    private long lastRequestTime;
    /**
     * This is read by requestPermission for its own 24-hour window and is only changed through
     * saveRequestTime.
     */
    private long lastRationaleTime;

    public static PermissionHelper2 getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    private PermissionHelper2() {
        // Both timestamps are loaded once here; after that, only saveRequestTime keeps them in
        // step with storage.
        SharePrefenceUtils sp = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.get(""));
        lastRequestTime = sp.getLong(StringLookup.get(""));
        lastRationaleTime = sp.getLong(StringLookup.get(""));
        launcher = new PermissionStatementLauncher();
    }

    public void cancelLaunch() {
        launcher.cancelLaunch();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void scheduleLaunch(String text) {
        launcher.scheduleLaunch(text);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    // 保存请求时间戳
    public void saveRequestTime(String key) {
        long now = System.currentTimeMillis();
        SharePrefenceUtils sp = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.get(""));
        // The value is always persisted under the given key, but only a key equal to one of the
        // two looked-up keys also updates a field, so later window checks see it without reading
        // storage again.
        sp.putLong(key, now);
        if (StringLookup.get("").equals(key)) {
            lastRequestTime = now;
        } else if (StringLookup.get("").equals(key)) {
            lastRationaleTime = now;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 延迟500ms才会弹窗
     *
     * @param activity        目地Activity
     * @param text            弹窗文案
     * @param successCallback 成功回调
     * @param failCallback    失败回调
     */
    public void requestPermission(Activity activity, String text, Runnable successCallback, Runnable failCallback) {
        // A result of 0 means the permission is granted, so the success callback runs at once and
        // no overlay is scheduled.
        if (ContextCompat.checkSelfPermission(activity, StringLookup.get("")) == 0) {
            successCallback.run();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // 86400000 ms is 24 hours. For example, a recorded time 3 hours ago gives 10800000 <
        // 86400000, so the fail callback runs, a toast is shown and an activity is started with
        // this app's package in the URI, without asking the system again.
        if (lastRationaleTime != 0 && System.currentTimeMillis() - lastRationaleTime < 86400000L) {
            StringLookup.get("");
            failCallback.run();
            ToastUtils.showLong(StringLookup.get(""));
            Intent intent = new Intent(StringLookup.get(""));
            Uri uri = Uri.fromParts(StringLookup.get(""), activity.getPackageName(), null);
            intent.setData(uri);
            // The flag lets the activity start even if the context it is called on is not the top
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        //否则发起权限申请
        saveRequestTime(StringLookup.get(""));
        // An empty text is replaced with a looked-up default. The overlay appears 500 ms later
        // unless a callback cancels it first.
        scheduleLaunch(TextUtils.isEmpty(text) ? StringLookup.get("") : text);
        // The request start time is captured here so that onDenied can measure how fast the
        // refusal came back.
        final long timeRequest = System.currentTimeMillis();
        PermissionUtils.permission(PermissionConstants.getPermissions(StringLookup.get("")))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // The request continues after the rationale step instead of stopping
                        // there.
                        shouldRequest.again(true);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        cancelLaunch();
                        successCallback.run();
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        cancelLaunch();
                        // Null or empty lists both count as no entries.
                        boolean grantDenied = deniedForever != null && deniedForever.size() > 0;
                        boolean rationaleDenied = denied != null && denied.size() > 0;
                        // 请求后立刻被拒绝时，提示并打开对应页面
                        if (grantDenied && rationaleDenied && System.currentTimeMillis() - timeRequest < 500) {
                            ToastUtils.showLong(StringLookup.get(""));
                            Intent intent = new Intent(StringLookup.get(""));
                            Uri uri = Uri.fromParts(StringLookup.get(""), activity.getPackageName(), null);
                            intent.setData(uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        // The fail callback runs on every denial, including after the page is
                        // opened.
                        failCallback.run();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 检查权限并把结果通知设备激活流程
     */
    public void ensurePermission(final Context context) {

        // The outcome is posted in the same order the checks run. A matching channel, an SDK below
        // M and an already granted permission post 1. SDK 29 or newer, or a request recorded
        // within 24 hours, post 2 without asking.
        if (StringLookup.get("").equals(AdSdkInitializer.resolveChannel(context))) {
            DeviceActivateManager.getInstance().postLifecycleChanged(1);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Below Android M (API 23), runtime permission requests do not apply, so 1 is posted
        // straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StringLookup.get("");
            DeviceActivateManager.getInstance().postLifecycleChanged(1);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            StringLookup.get("");
            DeviceActivateManager.getInstance().postLifecycleChanged(2);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (ContextCompat.checkSelfPermission(context, StringLookup.get("")) == 0) {
            //已经有权限不弹窗
            StringLookup.get("");
            DeviceActivateManager.getInstance().postLifecycleChanged(1);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The same 24-hour window as in requestPermission applies here, but it is checked against
        // lastRequestTime. For example, a request 10 hours ago posts 2 and does not ask again.
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 86400000L) {
            StringLookup.get("");
            DeviceActivateManager.getInstance().postLifecycleChanged(2);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        StringLookup.get("");
        saveRequestTime(StringLookup.get(""));
        // With an empty text, the overlay keeps its layout's own text, because
        // PermissionStatementActivity sets the text only when it is non-empty.
        scheduleLaunch("");
        PermissionUtils.permission(StringLookup.get(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        StringLookup.get("");
                        StringLookup.get("");
                        // The overlay is cancelled before the result is posted, on both grant and
                        // denial.
                        cancelLaunch();
                        DeviceActivateManager.getInstance().postLifecycleChanged(1);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        StringLookup.get("");
                        StringLookup.get("");
                        cancelLaunch();
                        DeviceActivateManager.getInstance().postLifecycleChanged(2);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
