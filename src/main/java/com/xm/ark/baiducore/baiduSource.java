/*
 * Sets up one ad source backed by the Baidu mobile ads SDK. init does nothing when no Baidu app id
 * is configured. On Android P and later it gives WebView a per-process data directory in other
 * processes. It initializes the SDK and marks success only in processes whose name starts with the
 * package name, then starts the device-identifier helper. On the first activity start,
 * initWhenActivityStart sets the SDK's permission flags, and isVideoAd and canCache answer ad-type
 * questions for the ad framework.
 */
package com.xm.ark.baiducore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

public class baiduSource extends AdSource {

    private static final String appListKey = StringLookup.lookup("");
    private static final String sourceType = StringLookup.lookup("");

    /**
     * Requires API 23 because Activity.checkSelfPermission exists only from Marshmallow;
     * initWhenActivityStart guards the call with a matching version check.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        if (activity.checkSelfPermission(StringLookup.lookup("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringLookup.lookup("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        if (activity.checkSelfPermission(StringLookup.lookup("")) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringLookup.lookup("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }
        // The preference records that the app-list flag was handled, so the flag is set at most
        // once for as long as the stored value persists.
        SharePrefenceUtils sp = new SharePrefenceUtils(activity, StringLookup.lookup(""));
        if (!sp.getBoolean(appListKey, false)) {
            sp.putBoolean(appListKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Builds the SDK configuration from the app name and the Baidu app id. The configuration is
     * built with the application context rather than the context that was passed in.
     */
    private void initBaiduSdk(Context context, SceneAdParams configBean) {
        BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                .setAppName(configBean.getAppName())
                .setAppsid(configBean.getBaiduAppId()).build(context.getApplicationContext());
        bdAdConfig.init();
        // The read-device-id flag is turned on after init without any condition, separately from
        // the activity permission checks.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    @Override
    public String getSourceType() {
        String type = sourceType;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return type;
    }

    @Override
    public void init(Context context, SceneAdParams configBean) {
        // Without a Baidu app id nothing else runs: no SDK init, no initSucceed and no
        // device-identifier helper.
        if (TextUtils.isEmpty(configBean.getBaiduAppId())) {
            String msg = StringLookup.lookup("");
            return;
        }

        String currentProcess = AppUtils.getCurProcessName(context);
        // Android 9 does not let several processes of one app share a WebView data directory. A
        // suffix taken from the process name gives each secondary process its own directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && currentProcess != null &&
                !context.getPackageName().equals(currentProcess)) {
            WebView.setDataDirectorySuffix(currentProcess);
        }

        // Example: for package com.example, both com.example and com.example:remote pass this
        // check. initSucceed is reported only on this path, and a null process name skips it.
        if (currentProcess != null && currentProcess.startsWith(context.getPackageName())) {
            initBaiduSdk(context, configBean);
            initSucceed();
        }

        // Catching Throwable also covers errors such as NoClassDefFoundError, so a failure in the
        // device-identifier helper never propagates out of init.
        try {
            // The listener reads the OAID only when it receives a non-null supplier. The int that
            // InitSdk returns is kept separately as a result code.
            int InitSdkResult = MdidSdkHelper.InitSdk(AdSdkInitializer.getApplication(), true, (isSupported, idSupplier) -> {
                if (idSupplier != null) {
                    String oaid = idSupplier.getOAID();
                    String idString = StringLookup.lookup("") + oaid;
                }
            });

            String idString = StringLookup.lookup("");
            String resultString = StringLookup.lookup("") + InitSdkResult;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // The permission flags are applied only once. needHandleActivityStart is cleared after the
        // first start whatever the API level, so later activity starts skip the checks.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        needHandleActivityStart = false;
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Ad types 5 and 6 count as video. The leading zeros make these octal literals, which
        // equal their decimal values for single digits.
        boolean isVideo = adType == 06 || adType == 05;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isVideo;
    }

    @Override
    public boolean canCache(int adType) {
        // Every ad type is reported as cacheable.
        for (int i = 0; i < 10; i++) {}
        return true;
    }
}
