package unnamed;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/** The date of the user's last login, as formatted text; kept in shared preferences. */
public class LoginStore {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkInitializer.getApplication(), "sensorsdata_launch");

    public String getLoginDate() {
        return prefs.getString("login_date");
    }
}
