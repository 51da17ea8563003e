/*
 * Declares, as a module service, the ad SDK's settings and host facts that other modules read
 * through one interface: product and channel values, SDK and app version codes, device ids, the
 * net mode, a request header and statistics hooks. Every member is abstract, so what each returns
 * is decided by the implementing class.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * The ad SDK's settings and host facts (product, channel, versions, device ids, net mode) for the other modules.
 */
public interface IModuleSceneAdService extends IModuleService {

    Application getApplication();

    Context getApplicationContext();

    String getSDKVersionName();

    int getSDKVersionCode();

    boolean isTest();

    String getCurChannel();

    String getStartFrom();

    String getPrdId();

    String getActivityChannel();

    String getPolicyPageUrl();

    String getAgreementPageUrl();

    String getAk();

    String getSk();

    int getNetMode();

    String getDeviceId();

    String getOaId();

    String getCdId();

    String getMidInfoDeviceId();

    int getAppPversionCode();

    int getAppVersionCode();

    void launch(Context context, String data);

    boolean isUseLocalAndroid();

    /**
     * Returns a class rather than an instance; the IThirdPartyStatistics it names receives events
     * through execUpload with a context, an event name and JSON attributes.
     */
    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    boolean isDisableAndroidId();

    JSONObject getRequestHeader();

    void trackEvent(String eventName, JSONObject param);

    void trackError(JSONObject param);

    List<String> getFilterUploadEventList();

    boolean onlySpecialGroupUploadStatistics();

    boolean isSceneAdParamEmpty();

    boolean isDebug();

    boolean isOnlyPreInit();

    boolean hasCsjUroiSdkInit();

    IWxLoginCallback getWxLoginCallback();

    String getShumeiDeviceId();
}
