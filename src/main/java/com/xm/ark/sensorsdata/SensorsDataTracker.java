/*
 * Collects analytics events and profile updates and hands them to SensorsDataUploader. Track
 * events are enriched with the stored config JSON, device and app properties, the network type and
 * a same-day login flag. One instance comes from the holder class; its commonProperties map is
 * built in the constructor or in flushPendingEvents(false). Events dispatched while PrivacyManager
 * reports agreed are queued and replayed by flushPendingEvents(false). mergeProfile writes into
 * the same config JSON that each track event copies.
 */
package com.xm.ark.sensorsdata;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonConfigStore;
import unnamed.LoginStore;
import unnamed.NetworkTypeResolver;

public class SensorsDataTracker {

    private static final String LOG_TAG = StringLookup.lookup("");

    /**
     * Config JSON whose entries are copied into every track event and which mergeProfile updates;
     * all reads and writes synchronize on this object.
     */
    private final JsonConfigStore sensorsDataClient;
    private final LoginStore loginStore;
    /**
     * Created on the first queued event; holds events dispatched while isAgreed returns true until
     * flushPendingEvents(false) replays and clears them.
     */
    private List<EventRecord> pendingEvents;

    /**
     * Created on the first isSameDay call that finds a stored login date, then reused.
     */
    private SimpleDateFormat dateFormat;
    private String androidId = null;
    /**
     * Read-only device and app property map; stays null if the constructor ran while isAgreed
     * returned true, until flushPendingEvents(false) builds it.
     */
    private Map<String, Object> commonProperties;

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    private static class InstanceHolder {
        private static final SensorsDataTracker INSTANCE = new SensorsDataTracker();
    }

    public static SensorsDataTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SensorsDataTracker() {
        // The device id and common properties are gathered here only when isAgreed returns false;
        // otherwise they wait for flushPendingEvents.
        if (!PrivacyManager.getInstance().isAgreed()) {
            androidId = Machine.getDeviceAndroidId(AdSdkInitializer.getApplication());
            commonProperties = buildCommonProperties();
        }

        sensorsDataClient = new JsonConfigStore();
        loginStore = new LoginStore();
    }

    private Map<String, Object> buildCommonProperties() {
        Map<String, Object> commonProp = new HashMap<>();
        String defaultValue = StringLookup.lookup("");
        commonProp.put(StringLookup.lookup(""), defaultValue);

        // If the service lookup or either version call throws, the entries put before the throw
        // stay and the rest are skipped.
        try {
            IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
            commonProp.put(StringLookup.lookup(""), adService.getSDKVersionName());
            commonProp.put(StringLookup.lookup(""), adService.getSDKVersionCode());
        } catch (Exception e) {
            // the ad module service may be unavailable; its version properties are then left out
        }

        // 操作系统版本
        String os_version = Build.VERSION.RELEASE;
        // A null release is replaced by a looked-up fallback so this key is still present.
        if (os_version == null) {
            os_version = StringLookup.lookup("");
        }
        commonProp.put(StringLookup.lookup(""), os_version);

        // 品牌
        String manufacturer = StatisticsDataAUtils.getKnownManufacturer();
        commonProp.put(StringLookup.lookup(""), manufacturer);

        // 机型
        String model = Build.MODEL;
        // A null or empty model gets a fallback value; otherwise surrounding whitespace is
        // trimmed.
        if (TextUtils.isEmpty(model)) {
            commonProp.put(StringLookup.lookup(""), StringLookup.lookup(""));
        } else {
            model = model.trim();
            commonProp.put(StringLookup.lookup(""), model);
        }

        // If the package lookup fails, no app version entry is put; the lookup call in the catch
        // block does not change the map.
        try {
            PackageManager manager = AdSdkInitializer.getApplication().getPackageManager();
            PackageInfo info = manager.getPackageInfo(AdSdkInitializer.getApplication().getPackageName(), 0);
            commonProp.put(StringLookup.lookup(""), info.versionName);
        } catch (Exception e) {
            StringLookup.lookup("");
        }

        // DisplayMetrics gives the starting size; on API 17 and later getRealSize replaces it with
        // the display's full size.
        int width = 0, height = 0;
        DisplayMetrics displayMetrics = AdSdkInitializer.getApplication().getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        try {
            Display display = ((WindowManager) AdSdkInitializer.getApplication().getSystemService(StringLookup.lookup(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }

            // both values are chosen from the same width and height according to the rotation
            commonProp.put(StringLookup.lookup(""), StatisticsDataAUtils.pickValueUnlessZeroOrTwo(rotation, width, height));
            commonProp.put(StringLookup.lookup(""), StatisticsDataAUtils.pickValueIfZeroOrTwo(rotation, width, height));
        } catch (Exception e) {
            // If the display calls throw, the width and height gathered so far are stored without
            // the rotation-based choice.
            commonProp.put(StringLookup.lookup(""), width);
            commonProp.put(StringLookup.lookup(""), height);
        }

        // The device id entry is added only when a non-empty id was read.
        if (!TextUtils.isEmpty(androidId)) {
            commonProp.put(StringLookup.lookup(""), androidId);
        }

        // Returned unmodifiable, so dispatchEvent copies it into a new JSONObject before adding
        // fields.
        return Collections.unmodifiableMap(commonProp);
    }

    /**
     * Does nothing when isFirstInit is true; otherwise it refreshes the device id and common
     * properties, then replays the queued events in order through dispatchEvent.
     */
    public void flushPendingEvents(boolean isFirstInit) {
        if (!isFirstInit) {
            androidId = Machine.getDeviceAndroidId(AdSdkInitializer.getApplication());
            commonProperties = buildCommonProperties();

            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (EventRecord eventRecord : pendingEvents) {
                        dispatchEvent(eventRecord.type, eventRecord.eventName, eventRecord.properties);
                    }
                    // Clearing after the replay keeps the same records from being sent a second
                    // time.
                    pendingEvents.clear();
                }
            }
        }
    }

    /**
     * Null input is ignored; the merge runs under the same lock that dispatchEvent uses to read
     * the config.
     */
    public void mergeProfile(JSONObject properties) {
        if (null == properties) {
            return;
        }
        synchronized (sensorsDataClient) {
            JSONObject commonProperties = sensorsDataClient.getConfig();
            StatisticsDataAUtils.mergeJsonIgnoreCase(properties, commonProperties);
            sensorsDataClient.saveConfig(commonProperties);
        }
    }

    public void track(String eventName, JSONObject optionalProperties) {
        dispatchEvent(EventType.TRACK, eventName, optionalProperties);
    }

    public void profileSet(JSONObject properties) {
        // Profile updates carry no event name and take the profile branch of dispatchEvent.
        dispatchEvent(EventType.PROFILE_SET, null, properties);
    }


    /**
     * The record keeps the given properties object itself, so changes made to it before the flush
     * appear in the replayed event.
     */
    private void addPendingEvent(EventType type, String eventName, JSONObject properties) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new EventRecord(type, eventName, properties));
        }
    }

    /**
     * Returns true when no login date is stored; otherwise it compares today's date, formatted
     * with the looked-up pattern, to the stored string, so a stored value equal to today's
     * formatted date gives true.
     */
    private boolean isSameDay(long currentTime) {
        String loginTime = loginStore.getLoginDate();
        if (TextUtils.isEmpty(loginTime)) {
            return true;
        }

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringLookup.lookup(""), Locale.getDefault());
        }

        String currentDate = dateFormat.format(currentTime);
        return loginTime.equals(currentDate);
    }

    private void dispatchEvent(EventType type, String eventName, JSONObject properties) {
        // events are queued until flushPendingEvents is called
        if (PrivacyManager.getInstance().isAgreed()) {
            addPendingEvent(type, eventName, properties);
            return;
        }
        // A JSONException is printed and the event is dropped.
        try {
            if (type.isTrack()) {
                // The payload is filled in order: common properties, then the stored config, then
                // the event's own properties, then the network and same-day fields.
                JSONObject commonProperties = new JSONObject(this.commonProperties);
                synchronized (sensorsDataClient) {
                    StatisticsDataAUtils.copyJson(sensorsDataClient.getConfig(), commonProperties);
                }
                StatisticsDataAUtils.copyJson(properties, commonProperties);
                // 网络类型
                String tagByNetwork = NetworkTypeResolver.getTagByNetwork(AdSdkInitializer.getApplication());

                // Stores whether the network tag equals a looked-up value, and then the tag itself
                // under a second key.
                commonProperties.put(StringLookup.lookup(""), tagByNetwork.equals(StringLookup.lookup("")));

                commonProperties.put(StringLookup.lookup(""), tagByNetwork);

                long currentTime = System.currentTimeMillis();
                commonProperties.put(StringLookup.lookup(""), isSameDay(currentTime));

                // 若请求参数含有此参数，覆盖为此值
                if (commonProperties.has(StringLookup.lookup("")) && this.commonProperties.containsKey(StringLookup.lookup(""))) {
                    commonProperties.put(StringLookup.lookup(""), this.commonProperties.get(StringLookup.lookup("")));
                }

                SensorsDataUploader.getInstance().uploadEventWithName(eventName, commonProperties);
            } else if (type.isProfile()) {
                JSONObject profileProperties = new JSONObject();
                StatisticsDataAUtils.copyJson(properties, profileProperties);
                // PROFILE_SET goes to uploadEvent and PROFILE_SET_ONCE to uploadBatch; any other
                // profile type is not sent.
                if (type == EventType.PROFILE_SET) {
                    SensorsDataUploader.getInstance().uploadEvent(profileProperties);
                } else if (type == EventType.PROFILE_SET_ONCE) {
                    SensorsDataUploader.getInstance().uploadBatch(profileProperties);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queued event kept until replay; being a non-static inner class, each record also holds a
     * reference to the tracker.
     */
    private class EventRecord {
        EventType type;
        String eventName;
        JSONObject properties;

        public EventRecord(EventType type, String eventName, JSONObject properties) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
        }
    }
}
