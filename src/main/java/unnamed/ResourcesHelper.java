/*
 * Singleton that pins the font scale of a Resources object to 1 in place, or hands the object back
 * untouched.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 页面的 Resources：适配时字体大小不随系统设置缩放
 */
public class ResourcesHelper {

    private static final ResourcesHelper INSTANCE = new ResourcesHelper();

    public static ResourcesHelper getInstance() {
        return INSTANCE;
    }

    public Resources wrapWithAdapt(Resources resources) {
        Configuration config = resources.getConfiguration();
        // Skips the update when the scale is already 1; for example, a system scale of 1.3 is
        // reset to 1.
        if (config.fontScale != 1f) {
            config.fontScale = 1f;
            // Changes the given Resources object itself, so every holder of that object sees the
            // fixed scale.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    public Resources wrapDefault(Resources resources) {
        return resources;
    }
}
