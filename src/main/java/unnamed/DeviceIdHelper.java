/*
 * Reads the device's Android ID from secure settings, returning an empty string instead of null.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdHelper {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
