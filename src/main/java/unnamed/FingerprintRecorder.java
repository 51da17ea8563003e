/*
 * Tracks a device_fingerprint event carrying the fingerprint, the number of tries and the app's
 * package name.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the device fingerprint that was obtained and after how many tries. */
public class FingerprintRecorder {

    private final Context context;

    public FingerprintRecorder(Context context) {
        this.context = context;
    }

    /**
     * count is sent as given, with no range check.
     */
    public void reportRecord(String fingerprint, int count) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("fingerprint", fingerprint);
            properties.put("count", count);
            // Without a context the package is null, and Android's JSONObject.put then drops the
            // key, so the event is sent without it.
            properties.put("package", context == null ? null : context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track("device_fingerprint", properties);
    }
}
