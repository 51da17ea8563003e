/*
 * Returns a static cached int, or 0 when the given activity is null.
 */
package unnamed;

import android.app.Activity;

public class ActivityValueHolder {

    private static int cachedValue = -1;

    public static int getCachedValue(Activity activity) {
        if(activity == null ) return 0;

        return cachedValue;
    }

}
