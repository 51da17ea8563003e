package unnamed;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/** The time the app was first started after install, as formatted text; kept in shared preferences. */
public class InstallTimeStore {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkInitializer.getApplication(), "sensorsdata_launch");

    public String getInstallTime() {
        return prefs.getString("install_time");
    }

    public void setInstallTime(String installTime) {
        prefs.putString("install_time", installTime);
    }
}
