package unnamed;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/** Whether the app has not been launched before; kept in shared preferences. */
public class FirstLaunchStore {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkInitializer.getApplication(), "sensorsdata_launch");

    public boolean isFirstLaunch() {
        return prefs.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.putBoolean("first_launch", firstLaunch);
    }
}
