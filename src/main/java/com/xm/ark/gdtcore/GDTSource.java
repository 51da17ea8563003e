/*
 * Connects the GDT ad SDK to the AdSource framework. init finds an app id, first from the
 * dedicated getter on SceneAdParams and then from the first key listed under this source's type.
 * Only when an id is found does it start GDTAdSdk, turn on multi-process mode and call
 * initSucceed. On activity start on API 23 or later, any of three permissions not yet granted are
 * requested together. The class also reports a fixed version code, marks styles and ad types as
 * cacheable or video, and passes privacy consent to GDT's GlobalSetting.
 */
package com.xm.ark.gdtcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

public class GDTSource extends AdSource {

    /**
     * Set only by init. It stays null before init runs, and may be null or empty if init found no
     * id.
     */
    private String appId;

    @Override
    public String getSourceType() {
        String sourceType = StringLookup.decode("");
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String  sourceType = StringLookup.decode("");
        appId = sceneAdParams.getGdtAppId();
        if (TextUtils.isEmpty(appId)) {
            // Used only when the params have no GDT id. The list is looked up under the same
            // source type that getSourceType reports.
            List<String> keys = sceneAdParams.getKeysByAdSource(sourceType);
            // A null or empty key list leaves appId empty, and the next check then stops init.
            if (keys != null && keys.size() > 0) {
                appId = keys.get(0);
            }
        }

        // Returning here skips GDTAdSdk.init and initSucceed, so the framework never sees this
        // source as ready.
        if (TextUtils.isEmpty(appId)) {
            String errorMsg = StringLookup.decode("");
            return;
        }
        // The SDK is started before initSucceed, so success is reported only after GDT has the app
        // id.
        GDTAdSdk.init(context, appId);
        MultiProcessFlag.setMultiProcess(true);
        initSucceed();

    }

    /**
     * The annotation is needed because checkSelfPermission and requestPermissions are API 23
     * Activity methods. The only caller, initWhenActivityStart, checks SDK_INT before calling.
     */
    @TargetApi(23)
    private void checkAndRequestPermission(Activity activity) {
        // Collects only the permissions not granted yet. Already granted ones are left out, so the
        // user is not asked for them again.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(activity.checkSelfPermission(StringLookup.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringLookup.decode(""));
        }

        if (!(activity.checkSelfPermission(StringLookup.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringLookup.decode(""));
        }

        if (!(activity.checkSelfPermission(StringLookup.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringLookup.decode(""));
        }

        // All missing permissions go out in one request with request code 1024, which the activity
        // receives back in onRequestPermissionsResult. If none are missing, nothing is requested.
        if (lackedPermission.size() > 0) {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            activity.requestPermissions(requestPermissions, 1024);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        // Runs the framework's start handling first, then the API-guarded permission check.
        super.initWhenActivityStart(activity);
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission(activity);
        }
    }

    @Override
    public int getVersionCode() {
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return 21411;
    }

    @Override
    public String getVersionName() {
        String gdtSdkVersion = StringLookup.decode("");
        for (int i = 0; i < 10; i++) {

        }
        return gdtSdkVersion;
    }

    @Override
    public boolean canCache(int style) {
        // Only style 6 can be cached. For example, style 12 is a video ad type but still returns
        // false here.
        boolean canCache = style == 6;
        long base = 64 * 1024 * 1024;
        if (base > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return canCache;
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Ad types 6 and 12 count as video. Every other value, including -1, returns false.
        boolean videoAd = adType == 6 || adType == 12;
        long base = 64 * 1024 * 1024;
        if (base > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return videoAd;
    }

    /**
     * Returns the field as init left it, so callers may get null before init or after init failed
     * to find an id.
     */
    public String getAppId() {
        String gdtSdkString = getSourceType() + StringLookup.decode("") + appId;
        String appId = this.appId;
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return appId;
    }


    @Override
    public void personalEnable(boolean permit) {
        // Passes the consent flag straight to GDT's global setting. It does not depend on init
        // having run.
        GlobalSetting.setAgreePrivacyStrategy(permit);
        String gdtSdkString = getSourceType() + StringLookup.decode("") + permit;
        long base = 64 * 1024 * 1024;
        if (base > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
