/*
 * Lazily built singleton that answers app settings from the Application that utilcode's
 * Utils.getApp returns: debuggability from ApplicationInfo flags, channel and app key from string
 * resources, product name from AppUtils, device id from DeviceIdHelper; isEnabled equals isDebug,
 * getChannelName equals getChannel and getUserId equals getDeviceId.
 */
package com.obraren.tool.bucket;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.R;

import unnamed.DeviceIdHelper;
import unnamed.EcpmConfig;

/**
 * 工具库的应用配置：渠道、app key、产品名、设备与调试状态，取自应用本身与其资源
 */
public class BucketManager {

    private static volatile BucketManager instance;

    private final Application app;
    /**
     * One EcpmConfig per instance, returned as this same object by getSettings, so changes one
     * caller makes are seen by all.
     */
    private final EcpmConfig settings = new EcpmConfig();

    private BucketManager(Application app) {
        this.app = app;
    }

    public static BucketManager getInstance() {
        if (instance == null) {
            synchronized (BucketManager.class) {
                if (instance == null) {
                    instance = new BucketManager(Utils.getApp());
                }
            }
        }
        return instance;
    }

    public boolean isDebug() {
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isEnabled() {
        return isDebug();
    }

    public String getChannel() {
        return app.getString(R.string.tool_channel);
    }

    public String getChannelName() {
        return getChannel();
    }

    public String getAppKey() {
        return app.getString(R.string.tool_app_key);
    }

    public String getProductName() {
        return AppUtils.getAppName();
    }

    public String getDeviceId() {
        return DeviceIdHelper.getAndroidId(app);
    }

    public String getUserId() {
        return getDeviceId();
    }

    public EcpmConfig getSettings() {
        return settings;
    }
}
