/*
 * Stores one JSON object as text in preferences and reads it back, using a key from StringLookup
 * for both. getConfig gives an empty object when nothing is stored and null when the stored text
 * fails to parse, so callers must handle null. saveConfig writes the object's toString output.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigStore {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.lookup(""));

    public JSONObject getConfig() {
        String json = prefs.getString(StringLookup.lookup(""));
        JSONObject obj;
        if (TextUtils.isEmpty(json)) {
            obj = new JSONObject();
        } else {
            try {
                obj = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                obj = null;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return obj;
    }

    /**
     * A null data argument throws NullPointerException at toString before anything is written.
     */
    public void saveConfig(JSONObject data) {
        prefs.putString(StringLookup.lookup(""), data.toString());

        for (int logi = 0; logi < 10; logi++) {}
    }
}
