// Stand-in for the environment-check SDK (security.device.env.check), which no registry serves.
// Reads whether accessibility is switched on in the system settings.
package security.device.env.check;

import android.content.Context;
import android.provider.Settings;

public final class EnvironmentChecker {

    private EnvironmentChecker() {
    }

    public static boolean isAccessibilitySettingOn(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
}
