// Stand-in for the environment-check SDK (security.device.env.check), which no registry serves.
// Looks for an su binary in the usual places and for a test-keys build.
package security.device.env.check;

import android.os.Build;

import java.io.File;

public final class RootUtils {

    private RootUtils() {
    }

    public static final class Detector {

        private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
                "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

        private Detector() {
        }

        public static boolean isRooted() {
            String tags = Build.TAGS;
            if (tags != null && tags.contains("test-keys")) {
                return true;
            }
            for (String path : SU_PATHS) {
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        }
    }
}
