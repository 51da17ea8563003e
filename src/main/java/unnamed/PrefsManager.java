/*
 * Stateless singleton that opens a named preference file through the SDK's wrapper, bound to the
 * application that Utils holds.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * Hands out the app's named preference files.
 */
public class PrefsManager {

    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public SharePrefenceUtils getPreferences(String name) {
        // A new wrapper is built on every call; nothing is cached.
        return new SharePrefenceUtils(Utils.getApp(), name);
    }
}
