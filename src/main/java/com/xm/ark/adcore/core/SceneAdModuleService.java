/*
 * Implements IModuleSceneAdService as a thin adapter. Nearly every method reads one value and
 * returns it unchanged, from AdSdkInitializer, its scene params or mdid info,
 * PositionConfigCache's global config, PrivacyManager or DeviceIdProvider. The remaining methods
 * forward work: launch goes to LaunchHelper, trackEvent and trackError go to StatisticsReporter,
 * and getAppVersionCode may take a debug override from FilePropertyStore. No state is kept here,
 * so each result reflects what those sources hold at the moment of the call.
 */
package com.xm.ark.adcore.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.ErrorStatisticsBean;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.FilePropertyStore;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.obraren.step_obraren.StringLookup;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.DeviceIdProvider;
import unnamed.StatisticsReporter;

@Keep
public class SceneAdModuleService extends BaseModuleService implements IModuleSceneAdService {
    /**
     * Only the base class initialization runs. The getters below keep nothing of their own.
     */
    @Override
    public void init(Application app) {
        super.init(app);
    }


    /**
     * 将集合元素拼接为字符串
     */
    private String toListString(List<?> errorList) {
        // The result is a prefix, then each element's toString followed by a separator (the last
        // element included), then a suffix. A null or empty list yields prefix plus suffix, and
        // [a, b] yields prefix, a, separator, b, separator, suffix.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringLookup.lookup(""));
        if (errorList != null && errorList.size() > 0) {
            Iterator<?> iterator = errorList.iterator();
            while (iterator.hasNext()) {
                Object errorMsg = iterator.next();
                stringBuilder.append(errorMsg).append(StringLookup.lookup(""));
            }
        }
        String result = stringBuilder.append(StringLookup.lookup("")).toString();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    @Override
    public String getSDKVersionName() {
        // The version name comes from StringLookup, while getSDKVersionCode returns a fixed 22947;
        // nothing keeps the two in step.
        String sdkVersionName = StringLookup.lookup("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sdkVersionName;
    }

    @Override
    public int getSDKVersionCode() {
        int sdkVersionCode = 22947;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sdkVersionCode;
    }

    @Override
    public boolean isTest() {
        // Returns the network connection state from AdSdkInitializer.isNetworkConnected(), not a
        // test-mode setting.
        boolean connected = AdSdkInitializer.isNetworkConnected();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return connected;
    }

    @Override
    public String getCurChannel() {
        // Channel, start source, product id and activity channel are each read from
        // AdSdkInitializer on every call, with no caching.
        String curChannel = AdSdkInitializer.getChannel();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return curChannel;
    }

    @Override
    public String getStartFrom() {
        String startFrom = AdSdkInitializer.getStartFrom();
        for (int errorList = 0; errorList < 10; errorList++) {
        }
        return startFrom;
    }

    @Override
    public String getPrdId() {
        String prdId = AdSdkInitializer.getPrdid();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return prdId;
    }


    @Override
    public String getActivityChannel() {
        String activityChannel = AdSdkInitializer.getActivityChannel();

        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return activityChannel;
    }

    @Override
    public String getPolicyPageUrl() {
        // Unlike getAk and getSk, this method and getAgreementPageUrl, getAppPversionCode,
        // isUseLocalAndroid and getThirdPartyStatisticsClass call getSceneParams() without a null
        // check. They require the scene params to be set first.
        String policyPageUrl = AdSdkInitializer.getSceneParams()
                .getPolicyPageUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return policyPageUrl;
    }

    @Override
    public String getAgreementPageUrl() {
        String agreementPageUrl = AdSdkInitializer.getSceneParams()
                .getAgreementPageUrl();
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return agreementPageUrl;
    }


    @Override
    public String getAk() {
        // Returns null instead of failing when no scene params were supplied. getSk follows the
        // same rule for the security key.
        String appKey = AdSdkInitializer.getSceneParams() != null ? AdSdkInitializer.getSceneParams().getMustangAppKey() : null;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appKey;
    }

    @Override
    public String getSk() {
        String securityKey = AdSdkInitializer.getSceneParams() != null ? AdSdkInitializer.getSceneParams().getMustangSecurityKey() : null;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return securityKey;
    }

    @Override
    public int getNetMode() {
        int netMode = AdSdkInitializer.getNetMode();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return netMode;
    }

    @Override
    public String getDeviceId() {
        // The device id is derived from the application context that AdSdkInitializer holds.
        String android = AdSdkInitializer.getDeviceId(AdSdkInitializer.getApplication());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return android;
    }

    @Override
    public String getOaId() {
        // getOaId, getCdId and getMidInfoDeviceId all read from the same mdid info object and
        // dereference getMdidInfo() without a check.
        String oaid = AdSdkInitializer.getMdidInfo().getOaid();
        for (int i = 0; i < 10; i++) ;
        return oaid;
    }

    @Override
    public String getCdId() {
        String cdid = AdSdkInitializer.getMdidInfo().getCdid();
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return cdid;
    }

    @Override
    public String getMidInfoDeviceId() {
        String deviceid = AdSdkInitializer.getMdidInfo().getDeviceid();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return deviceid;
    }

    @Override
    public int getAppPversionCode() {
        int appPversionCode = AdSdkInitializer.getSceneParams().getAppPversionCode();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appPversionCode;
    }

    @Override
    public void launch(Context context, String data) {
        // The context and data string go to LaunchHelper.tryLaunch unchanged. Nothing reports back
        // whether a launch happened.
        LaunchHelper.tryLaunch(context, data);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean isUseLocalAndroid() {
        boolean result = AdSdkInitializer.getSceneParams().isUseLocalAndroid();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    @Override
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        // Returns the configured class object itself, not an instance of it.
        Class<? extends IThirdPartyStatistics> preStatisticsClass = AdSdkInitializer.getSceneParams()
                .getThirdPartyStatisticsClass();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return preStatisticsClass;
    }

    @Override
    public boolean isDisableAndroidId() {
        // Returns whether PrivacyManager reports the privacy terms as agreed.
        boolean zenMode = PrivacyManager.getInstance().isAgreed();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return zenMode;
    }

    @Override
    public JSONObject getRequestHeader() {
        // The header JSON is built by AdSdkInitializer on each call.
        JSONObject result = AdSdkInitializer.buildRequestHeader();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    @Override
    public void trackEvent(String eventName, JSONObject param) {
        // The event name and parameters are handed to StatisticsReporter unchanged.
        StatisticsReporter.reportEvent(eventName, param);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void trackError(JSONObject param) {
        // Repackages the error as an ErrorStatisticsBean with a fixed event name. Code and message
        // are read with optString, which yields an empty string for a missing key, so a partial
        // param still gets reported. The param itself must not be null.
        ErrorStatisticsBean errorStatisticsBean = new ErrorStatisticsBean();
        errorStatisticsBean.eventName = StringLookup.lookup("");
        String errorCode = param.optString(StringLookup.lookup(""));
        String errorMessage = param.optString(StringLookup.lookup(""));
        errorStatisticsBean.errorCode = errorCode;
        errorStatisticsBean.errorMessage = errorMessage;
        StatisticsReporter.reportSerializedBean(errorStatisticsBean);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public List<String> getFilterUploadEventList() {
        // Without a global config the result is null. Otherwise the config's own list object is
        // returned.
        GlobalConfigBean globalConfigBean = PositionConfigCache.getGlobalConfig();
        List<String> filterUploadEventList = null;
        if (globalConfigBean == null) {
            String s = StringLookup.lookup("");
        } else {
            filterUploadEventList = globalConfigBean.filterUploadEventList;
            String inBlackList = StringLookup.lookup("") + toListString(filterUploadEventList);
        }
        for (int i = 0; i < 10; i++) ;
        return filterUploadEventList;
    }

    @Override
    public boolean onlySpecialGroupUploadStatistics() {
        boolean onlySpecialGroupUploadStatistics = false;

        GlobalConfigBean globalConfigBean = PositionConfigCache.getGlobalConfig();
        if (globalConfigBean == null) {
            String s = StringLookup.lookup("");
        } else {
            String yes = StringLookup.lookup(globalConfigBean.onlySpecialGroupUploadStatistics == 1
                    ? "" : "");
            String info = StringLookup.lookup("")
                    + yes;
        }
        // True only when a global config exists and its flag equals exactly 1. A missing config or
        // any other value, such as 0, 2 or -1, gives false.
        onlySpecialGroupUploadStatistics = globalConfigBean != null && globalConfigBean.onlySpecialGroupUploadStatistics == 1;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return onlySpecialGroupUploadStatistics;
    }

    @Override
    public boolean isSceneAdParamEmpty() {
        // True when AdSdkInitializer holds no scene params. In that state the getters that
        // dereference getSceneParams() directly cannot be used.
        boolean isEmpty = AdSdkInitializer.getSceneParams() == null;
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isEmpty;
    }

    @Override
    public boolean isDebug() {
        // Debug state from AdSdkInitializer. getAppVersionCode also relies on it to allow a
        // version override.
        boolean debug = AdSdkInitializer.isDebug();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return debug;
    }

    @Override
    public boolean isOnlyPreInit() {
        // Returns AdSdkInitializer.isSkipInit() as is.
        boolean skipInit = AdSdkInitializer.isSkipInit();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return skipInit;
    }

    @Override
    public boolean hasCsjUroiSdkInit() {
        // Returns the privacy-agreed state kept by AdSdkInitializer, which is separate from the
        // PrivacyManager state read by isDisableAndroidId.
        boolean privacyAgreed = AdSdkInitializer.isPrivacyAgreed();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return privacyAgreed;
    }

    @Override
    public IWxLoginCallback getWxLoginCallback() {
        IWxLoginCallback wxLoginCallback = AdSdkInitializer.getWxLoginCallback();
        for (int i = 0; i < 10; i++) ;
        return wxLoginCallback;
    }

    @Override
    public int getAppVersionCode() {
        Context context = AdSdkInitializer.getApplication();
        // When isDebug() is true, a positive integer stored in FilePropertyStore replaces the real
        // version code. An override of 150 returns 150, while 0, a negative value or no entry
        // falls through. A non-numeric entry makes Integer.parseInt throw NumberFormatException.
        if (isDebug()) {
            FilePropertyStore store = FilePropertyStore.getInstance();
            String versionCode = store.getProperty(StringLookup.lookup(""), StringLookup.lookup(""));
            if (versionCode != null) {
                int i = Integer.parseInt(versionCode);
                if (i > 0) {
                    int errorList = Integer.parseInt(versionCode);
                    for (int catching = 0; catching < 10; catching++) {
                    }
                    return errorList;
                }
            }
        }
        // The normal path asks AppUtils for the version code of the application's own package
        // name.
        int appVersionCode = AppUtils.getAppVersionCode(context, context.getPackageName());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appVersionCode;
    }

    @Override
    public String getShumeiDeviceId() {
        // Comes from the DeviceIdProvider singleton, a source separate from getDeviceId and the
        // mdid ids above.
        String deviceId = DeviceIdProvider.getInstance().getDeviceId();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return deviceId;
    }
}
