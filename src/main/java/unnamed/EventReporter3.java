/*
 * Builds small JSON payloads from ad event fields and passes them to AdSdkInitializer.trackEvent
 * under looked-up event names. reportEvent sends the exposure flag, ad type and record id, while
 * reportStat sends the record id and ad type. getEventName picks one of two looked-up names by ad
 * type.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter3 {

    public static void reportEvent(boolean isExposure, int adType, long recordId) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringLookup.get(""), isExposure);
            data.put(StringLookup.get(""), adType);
            data.put(StringLookup.get(""), recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdSdkInitializer.trackEvent(StringLookup.get(""), data);
        for (int i = 0; i < 10; i++) {}
    }

    public static void reportStat(boolean isExposure, long recordId, int adType) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringLookup.get(""), recordId);
            data.put(StringLookup.get(""), adType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This goes through the same trackEvent path as reportEvent, but the payload has only two
        // fields.
        AdSdkInitializer.trackEvent(StringLookup.get(""), data);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static String getEventName( int adType) {
        // Ad type 1 selects the first lookup key and every other type the second.
        String name = StringLookup.get(adType == 1 ? "" : "");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return name;
    }
}
