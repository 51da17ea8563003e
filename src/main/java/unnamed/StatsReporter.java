/*
 * Sends small JSON payloads to SensorsStatistics.track2 under one fixed event name held in
 * sAndroidId. Every method puts its id under sKey. reportExtra adds data under sExtra, reportValue
 * adds it under sValue, and reportEvent sends the key alone. A JSONException is printed and that
 * event is not sent.
 */
package unnamed;

import android.os.Build;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.statistics.SensorsStatistics;

import org.json.JSONException;
import org.json.JSONObject;

class StatsReporter {

    private static final String sAndroidId
            = StringLookup.lookup("");
    private static final String sKey
            = StringLookup.lookup("");
    private static final String sValue
            = StringLookup.lookup("");
    private static final String sExtra
            = StringLookup.lookup("");

    /**
     * org.json's put with a null value removes the name, so a null data string sends only the key.
     */
    protected static void reportExtra(String id, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(sKey, id);
            jsonObject.put(sExtra, data);
            SensorsStatistics.track2(sAndroidId, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    protected static void reportValue(String id, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(sKey, id);
            jsonObject.put(sValue, data);
            SensorsStatistics.track2(sAndroidId, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Payload has a single field, the given string under sKey.
     */
    protected static void reportEvent(String finger) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(sKey, finger);
            SensorsStatistics.track2(sAndroidId, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
