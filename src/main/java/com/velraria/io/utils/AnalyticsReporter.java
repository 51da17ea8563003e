/*
 * Builds JSON property objects for analytics events and sends them either through the shared
 * Sensors Data SDK instance or through SensorsStatistics.track2. Two methods first raise a counter
 * kept in MmkvStore and then send the stored value. The two interval methods share lastTimeMillis,
 * so each reports the time since the last call to either of them. trackDurationSinceStart measures
 * from startTimeMillis, which only markStartTime sets, so that call should come first. If any put
 * throws JSONException, the exception is printed and that event is not sent.
 */
package com.velraria.io.utils;

import static com.obraren.step_obraren.StringLookup.decode;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.MmkvStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsCache;

public class AnalyticsReporter {

    /**
     * Zero until the first interval call, which is why that first call reports an interval of 0.
     */
    private static long lastTimeMillis;

    private static Map<String, Long> timestamps = new HashMap<>();
    /**
     * Read once, when the class loads, with true as the default.
     */
    private static boolean enabled = MmkvStore.getBooleanOrDefault(decode(""), true);

    static {
        // Static initializers run in source order, so enabled above has already been read before
        // this write happens.
        MmkvStore.putBoolean(decode(""), false);
    }

    public static void trackEventWithCount(String eventName) {
        // Reads the stored count (0 if absent) and writes back one more, before the properties are
        // built.
        int count = MmkvStore.getIntOrDefault(decode(""), 0);
        MmkvStore.putInt(decode(""), count + 1);
        JSONObject properties = new JSONObject();
        try {
            properties.put(decode(""), decode(""));
            properties.put(decode(""), eventName);
            // Reads the stored count back from MmkvStore rather than using count + 1, so the event
            // carries whatever value is now stored under this key.
            properties.put(decode(""), MmkvStore.getIntOrDefault(decode(""), 0));
            SensorsDataAPI.sharedInstance().track(decode(""), properties);
            decode("");
            String log = decode("") + eventName + decode("") + MmkvStore.getIntOrDefault(decode(""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackInterval(String eventName) {
        JSONObject properties = new JSONObject();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Integer division truncates toward zero: a previous call at 10_000 ms and this one at
            // 12_500 ms gives 2 seconds.
            long intervalSeconds = lastTimeMillis > 0 ? (currentTimeMillis - lastTimeMillis) / 1000 : 0;
            // Updated before the puts, so the next call measures from here even if building this
            // event fails.
            lastTimeMillis = currentTimeMillis;
            properties.put(decode(""), eventName);
            properties.put(decode(""), intervalSeconds);
            SensorsStatistics.track2(decode(""), properties);
            decode("");
            properties.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static long startTimeMillis;

    public static void trackDurationSinceStart(String screenName, String action) {
        decode("");
        String log = screenName + decode("") + action + decode("") + (System.currentTimeMillis() - startTimeMillis) + decode("");
        JSONObject properties = new JSONObject();
        try {
            properties.put(decode(""), screenName);
            properties.put(decode(""), action);
            // Sent in milliseconds, unconverted; if markStartTime was never called,
            // startTimeMillis is 0 and this is the raw current time.
            properties.put(decode(""), System.currentTimeMillis() - startTimeMillis);
            SensorsStatistics.track2(decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the reference point for trackDurationSinceStart; calling it again restarts the
     * measurement.
     */
    public static void markStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }


    public static void trackSensorsEvent(String eventName, String eventData) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(decode(""), decode(""));
            properties.put(decode(""), decode(""));
            properties.put(decode(""), eventName);
            // True whenever the day stored in DailyFlagStore differs from today's day of the year.
            properties.put(decode(""), DailyFlagStore.isNewDay());
            properties.put(decode(""), eventData);
            SensorsDataAPI.sharedInstance().track(decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackSessionStart() {
        // Same read-then-increment pattern as trackEventWithCount, done once per call.
        int sessionCount = MmkvStore.getIntOrDefault(decode(""), 0);
        MmkvStore.putInt(decode(""), sessionCount + 1);
        JSONObject properties = new JSONObject();
        try {
            properties.put(decode(""), MmkvStore.getIntOrDefault(decode(""), 0));
            properties.put(decode(""), PrefsCache.isLoaded());
            SensorsDataAPI.sharedInstance().track(decode(""), properties);
            decode("");
            String log = decode("") + MmkvStore.getIntOrDefault(decode(""), 0) + decode("") + PrefsCache.isLoaded();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackIntervalWithFlag(String eventName, boolean isFlagged) {
        JSONObject properties = new JSONObject();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Uses the same lastTimeMillis as trackInterval, so calls to both methods interleave
            // into one timeline.
            long intervalSeconds = lastTimeMillis > 0 ? (currentTimeMillis - lastTimeMillis) / 1000 : 0;
            lastTimeMillis = currentTimeMillis;
            properties.put(decode(""), eventName);
            properties.put(decode(""), isFlagged);
            properties.put(decode(""), intervalSeconds);
            SensorsStatistics.track2(decode(""), properties);
            decode("");
            properties.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
