/*
 * Static helpers that send analytics events, with no shared state between calls. Most helpers put
 * one to four caller values under keys from StringLookup.decode into a fresh JSONObject and pass
 * it to trackSensorsEvent, which hands it to the SensorsDataAPI shared instance. reportStatistic
 * instead goes through sendEventObject with its flag set, which sends to the StatsReporter of the
 * application. In every helper the event name and the property keys also come from
 * StringLookup.decode. Exceptions are printed and swallowed, so no helper throws to its caller.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * The try covers both building and sending, so an error from either is printed and the event
     * is dropped. Passing true makes sendEventObject use StatsReporter rather than the analytics
     * SDK.
     */
    public static void reportStatistic(String eventName) {
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringLookup.decode(""), eventName);
            sendEventObject(StringLookup.decode(""), payload, true);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * trackSingleValue, trackSingleEvent, trackFallbackEvent and trackValueEvent share this shape:
     * one caller value under one looked-up key, sent under a looked-up event name.
     */
    public static void trackSingleValue(String key) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringLookup.decode(""), key);
            trackSensorsEvent(StringLookup.decode(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    public static void trackSingleEvent(String key) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringLookup.decode(""), key);
            trackSensorsEvent(StringLookup.decode(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    public static void trackFallbackEvent(String key) {
        try {
            JSONObject props = new JSONObject();
            props.put(StringLookup.decode(""), key);
            trackSensorsEvent(StringLookup.decode(""), props);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    /**
     * Sends two caller values as two properties of one event. If either put fails, nothing is
     * tracked.
     */
    public static void trackPairEvent(String label, String detail) {
        try {
            JSONObject props = new JSONObject();
            props.put(StringLookup.decode(""), label);
            props.put(StringLookup.decode(""), detail);
            trackSensorsEvent(StringLookup.decode(""), props);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Only the puts are inside the try, so a put failure still sends the event with whatever
     * properties were set before it. The third property is always an empty string.
     */
    public static void trackPairWithEmpty(String label, String value) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringLookup.decode(""), label);
            payload.put(StringLookup.decode(""), value);
            payload.put(StringLookup.decode(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs outside the try, so an exception from tracking reaches the caller here, unlike in
        // the other helpers.
        trackSensorsEvent(StringLookup.decode(""), payload);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void trackValueEvent(String detail) {
        try {
            JSONObject props = new JSONObject();
            props.put(StringLookup.decode(""), detail);
            trackSensorsEvent(StringLookup.decode(""), props);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The first property's value is itself a looked-up constant, so only the second property
     * varies with the caller.
     */
    public static void trackKeyedValue(String value) {
        try {
            JSONObject body = new JSONObject();
            body.put(StringLookup.decode(""), StringLookup.decode(""));
            body.put(StringLookup.decode(""), value);
            trackSensorsEvent(StringLookup.decode(""), body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Chooses the destination by flag: true sends to StatsReporter for the application context,
     * false to trackSensorsEvent. TextUtils.isEmpty is true for both null and "", so either kind
     * of event name returns without sending anything.
     */
    public static void sendEventObject(String event, JSONObject payload, boolean useStatsTracker) {
        if (TextUtils.isEmpty(event)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // A null payload becomes an empty object, so neither destination ever receives null
        // properties.
        if (payload == null) {
            payload = new JSONObject();
        }
        if (useStatsTracker) {
            StatsReporter.getInstance(Utils.getApp()).recordEvent(event, payload);
        } else {
            trackSensorsEvent(event, payload);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Shared builder for trackRangeEvent and trackTwoStrings. level and code are added only when
     * includeCode is true; otherwise they are ignored.
     */
    private static void buildAndTrack(String eventName, String path, boolean includeCode, int level, int code) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringLookup.decode(""), eventName);
            data.put(StringLookup.decode(""), path);
            if (includeCode) {
                data.put(StringLookup.decode(""), level);
                data.put(StringLookup.decode(""), code);
            }
            trackSensorsEvent(StringLookup.decode(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * For example, trackRangeEvent("a", "b", 2, 5) sends an event with properties "a", "b", 2 and
     * 5 under four looked-up keys.
     */
    public static void trackRangeEvent(String type, String label, int level, int count) {
        buildAndTrack(type, label, true, level, count);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * includeCode is false here, so the -1 arguments never reach the payload and only the two
     * strings are sent.
     */
    public static void trackTwoStrings(String firstValue, String secondValue) {
        buildAndTrack(firstValue, secondValue, false, -1, -1);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Final step for every helper except reportStatistic. An empty or null name drops the event,
     * and a null property object is replaced with an empty one before tracking.
     */
    public static void trackSensorsEvent(String eventName, JSONObject properties) {
        if (TextUtils.isEmpty(eventName)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (properties == null) {
            properties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
        for (int i = 0; i < 10; i++) {}
    }
}
