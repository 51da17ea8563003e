/*
 * Configures and drives the Sensors Analytics SDK. init picks a server URL through ServiceRouter's
 * sensors-config provider, starts the SDK, and registers one-time profile properties and per-event
 * super properties. It then attaches a track callback and an event listener that schedule delayed
 * flushes, enables auto-tracking, records installation and finally rewrites the SDK's static proxy
 * map by reflection. The on/off flag is kept both in a static field and in MMKV, and isEnabled
 * reloads it from MMKV. The remaining helpers forward single calls to the shared SDK instance.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.DeviceInfoUtils;
import com.obraren.tool.utils.MmkvStore;
import com.obraren.tool.utils.AppContext;
import com.obraren.tool.utils.AsyncRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DailyEventReporter;
import unnamed.ChannelKeyProvider;
import unnamed.PrefsCache;
import unnamed.AppInfo;

public class SensorsStatistics {
    /**
     * The MMKV flag is read with default true, so a fresh install counts as a first launch.
     */
    private static final String firstLaunchKey = StringLookup.decode("");
    private static final String trackKey = StringLookup.decode("");
    private static final String tag = SensorsStatistics.class.getSimpleName();

    private static List<?> pendingList = new ArrayList<>();
    private static final Pattern pattern = Pattern.compile(StringLookup.decode(""), Pattern.CASE_INSENSITIVE);
    /**
     * Starts true and is overwritten from MMKV on every isEnabled call.
     */
    private static boolean enabled = true;

    /**
     * Writing to MMKV as well makes the value survive restarts.
     */
    public static void setEnabled(boolean enabled) {
        SensorsStatistics.enabled = enabled;
        MmkvStore.putBoolean(StringLookup.decode(""), enabled);
    }

    // Replaces every entry of the SDK's static map with a proxy of the shared instance
    public static void hookSensorsProxies() {
        try {
            // Class, method and field names are resolved at run time. A missing SDK member throws,
            // and the catch swallows it, leaving the map as it was.
            Class<?> providerClass = Class.forName(StringLookup.decode(""));
            Method getInstanceMethod = providerClass.getDeclaredMethod(StringLookup.decode(""), String.class, JSONObject.class);
            getInstanceMethod.setAccessible(true);

            Method sharedInstanceMethod = providerClass.getDeclaredMethod(StringLookup.decode(""));
            // invoke(null) calls a static method. Its result is cast to SensorsDataAPI inside the
            // loop, so a different return type fails there.
            Object sensorsProxyObj = sharedInstanceMethod.invoke(null);

            Class<?> sensorsDataAPIImplClazz = Class.forName(StringLookup.decode(""));
            Field functionMapField = sensorsDataAPIImplClazz.getDeclaredField(StringLookup.decode(""));
            functionMapField.setAccessible(true);

            Object functionMapObj = functionMapField.get(null);
            if (functionMapObj instanceof Map) {
                Map<Object, Object> functionMap = (Map<Object, Object>) functionMapObj;

                // put on a key that already exists only replaces its value. For standard maps that
                // is not a structural change, so writing while iterating keySet is allowed. Each
                // key gets its own proxy wrapping the same instance.
                for (Object key : functionMap.keySet()) {
                    functionMap.put(key, new SensorsAnalyticsProxy((SensorsDataAPI) sensorsProxyObj));
                    StringLookup.decode("");
                    StringLookup.decode("");
                }

                // For a static field, set ignores the target argument. The value written back is
                // the same map object that was just edited.
                functionMapField.set(functionMapObj, functionMap);

                StringLookup.decode("");
                StringLookup.decode("");
            }
        } catch (Exception e) {
            StringLookup.decode("");
            String errorLog = StringLookup.decode("") + e;
        }
    }


    /**
     * Every later event carries this property. A JSONException from put is only printed.
     */
    public static void registerSuperProperty(String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringLookup.decode(""), value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user is identified by the channel key for this context, and then the SDK is switched on.
     * init calls this only when data collection is allowed.
     */
    public static void identifyUser(Context context) {
        SensorsDataAPI.sharedInstance().identify(ChannelKeyProvider.getKey(context));
        SensorsDataAPI.enableSDK();
    }

    public static void showWebView(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }


    public static boolean isEnabled() {
        // Defaults to true when nothing has been stored yet.
        SensorsStatistics.enabled = MmkvStore.getBooleanOrDefault(StringLookup.decode(""), true);
        return SensorsStatistics.enabled;
    }

    public static void init(final Application application, boolean isDataCollectEnable, boolean isDebug) {
        // Debug builds report to the debug URL. getSensorsConfigProvider never returns null here
        // because it falls back to settingsProvider.
        SAConfigOptions saConfigOptions = new SAConfigOptions(
                AppContext.isDebug() ? ServiceRouter.getInstance().getSensorsConfigProvider().getDebugServerUrl() :
                        ServiceRouter.getInstance().getSensorsConfigProvider().getServerUrl());
        saConfigOptions.enableHeatMap(true);
        saConfigOptions.enableLog(isDebug);

        // This choice decides whether the SDK starts enabled. identifyUser calls enableSDK, while
        // the other branch builds the options with the SDK disabled.
        if (isDataCollectEnable) {
            identifyUser(application);
        }else {
            saConfigOptions.disableSDK(true);
        }

        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);

        final String channelName = AppInfo.getChannel(application);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), ServiceRouter.getInstance().getSensorsConfigProvider().getProductName());
            jsonObject.put(StringLookup.decode(""), channelName);
            jsonObject.put(StringLookup.decode(""), AppUtils.getAppName());
            // Profile properties are set only on the first launch
            if (MmkvStore.getBooleanOrDefault(firstLaunchKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject);

                // The flag is cleared right after profileSetOnce so later launches skip it. If a
                // put above throws first, the flag stays true and the next launch tries again.
                MmkvStore.putBoolean(firstLaunchKey, false);
            }

            JSONObject superJson = new JSONObject();
            superJson.put(StringLookup.decode(""), ServiceRouter.getInstance().getSensorsConfigProvider().getProductName());
            superJson.put(StringLookup.decode(""), channelName);
            // Stores a boolean that is true when the cached request value is non-empty.
            superJson.put(StringLookup.decode(""), !TextUtils.isEmpty(ApiRequestHelper.getCachedValue()));
            superJson.put(StringLookup.decode(""), ServiceRouter.getInstance().getProductInfoProvider().getPrdId());
            superJson.put(StringLookup.decode(""), PrefsCache.getCachedString());
            superJson.put(StringLookup.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            superJson.put(StringLookup.decode(""), channelName);
            superJson.put(StringLookup.decode(""), AppUtils.getAppVersionCode());
            superJson.put(StringLookup.decode(""), 310);
            superJson.put(StringLookup.decode(""), DeviceInfoUtils.getOsVersion());

            SensorsDataAPI.sharedInstance().registerSuperProperties(superJson);
        }catch (Exception ignore) {
        }

        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {
                // Only these two event names can trigger the daily report.
                if ((eventName.equals(StringLookup.decode("")) || eventName.equals(StringLookup.decode("")))) {
                    // At most once per day of year
                    if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                            != MmkvStore.getIntOrDefault(StringLookup.decode(""), 0)) {
                        // Example: the stored day is 45 and today is day 46. The report runs, a
                        // flush is queued 300 ms later, and 46 is stored, so matching events later
                        // that day skip this. The stored default of 0 never equals a day of year
                        // (1–366), so the first matching event ever always reports.
                        DailyEventReporter.getInstance(application).report();
                        AsyncRunner.postDelayed(() ->
                                SensorsDataAPI.sharedInstance().flush(), 300);
                        MmkvStore.putInt(StringLookup.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Returning true lets every event through; the callback only watches.
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject eventJson) {
                try {
                    // getString throws when the field is absent. The catch below handles that, so
                    // such events get no flush.
                    if (eventJson.getString(StringLookup.decode("")).equals(StringLookup.decode(""))) {
                        AsyncRunner.postDelayed(() -> {
                            SensorsDataAPI.sharedInstance().flush();
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });

        // Auto-tracking and the installation event are set up only after the callback and listener
        // are attached. The reflective proxy swap comes last, after every other SDK call in init.
        SensorsDataAPI.sharedInstance().enableLog(isDebug);
        enableAutoTrack2();
        trackInstall();

        hookSensorsProxies();

    }

    private static void trackInstall(){

        SensorsDataAPI.sharedInstance().trackInstallation(StringLookup.decode(""));
    }


    public static void track2(String eventName, JSONObject eventJson) {
        // Events with a null or empty name are dropped. A null property object is replaced with an
        // empty one, so the SDK always receives a JSONObject.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        if (eventJson == null) {
            eventJson = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, eventJson);
    }

    private static void enableAutoTrack2() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            // App start, app end and screen views are auto-tracked. trackFragmentAppViewScreen
            // extends screen views to fragments.
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);

            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
