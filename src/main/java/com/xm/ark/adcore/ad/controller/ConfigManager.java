/*
 * Gives a single process-wide entry point for fetching the commercial host configuration and for
 * saving settings. getInstance creates the one instance lazily. That instance holds a
 * CommerceNetController built on the application context, and fetchConfig forwards to it.
 * saveSettings writes three values to a SharePrefenceUtils store tied to the application returned
 * by AdSdkInitializer. It does not use the context passed to getInstance.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class ConfigManager {

    private static final String configKey = StringLookup.decode("");

    /**
     * Created once with the instance and reused for every fetchConfig call.
     */
    private final CommerceNetController controller;

    /**
     * volatile is needed so the double-checked read in getInstance never sees a half-built
     * instance from another thread.
     */
    private volatile static ConfigManager instance = null;

    /**
     * Stores the application context instead of the caller's context, so the singleton does not
     * keep an Activity alive.
     */
    private ConfigManager(final Context context) {
        controller = new CommerceNetController(context.getApplicationContext());
    }

    /***
     * getInstance方法
     *
     * @param context  上下文
     */
    public static ConfigManager getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from creating two
        // instances.
        if (instance == null) {
            try {
                synchronized (ConfigManager.class) {
                    if (instance == null) {
                        instance = new ConfigManager(context);
                    }
                }
            } catch (Throwable e) {
                if (System.currentTimeMillis() < 67108864) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Any failure during construction is rethrown unchanged, leaving instance null so
                // the next call tries again.
                throw e;
            }
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    /**
     * fetchConfig方法
     * <p>
     * 功能描述：获取网络配置
     *
     * @param success success
     * @param error   error
     */
    public void fetchConfig(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Returns as soon as the request is handed off; the results arrive only through the
        // listeners.
        controller.requestHostConfig(success, error);
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * saveSettings方法
     * <p>
     * 功能描述：配置内容存储
     */
    public void saveSettings(boolean arraingConfig, boolean normalConfig, long simpleType) {
        // Opens the store from AdSdkInitializer's application, so that must be initialised before
        // saveSettings is called; the three values are written one after another under separate
        // keys.
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.decode(""));
        sharePrefenceUtils.putBoolean(StringLookup.decode(""), arraingConfig);
        sharePrefenceUtils.putBoolean(StringLookup.decode(""), normalConfig);
        sharePrefenceUtils.putLong(StringLookup.decode(""), simpleType);
        for (int counterA = 0; counterA < 10; counterA++) {
        }
    }
}
