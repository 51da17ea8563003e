package unnamed;

import android.content.Context;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.setting.SettingBean;

/** Opens the info pages the app's web tabs link to, through the SDK's own pages (the app has none of its own). */
public class PageNavigator {

    /** Privacy and security: the settings page with the policy, terms, SDK list, permissions and personal data. */
    public static void openPrivacySecurity(Context context) {
        FunctionEntrance.launchSettingActivity(context, new SettingBean());
    }

    /** About us: the same settings page, opened from the app. */
    public static void openAboutUs() {
        FunctionEntrance.launchSettingActivity(AdSdkInitializer.getApplication(), new SettingBean());
    }

    /** User feedback: the SDK's feedback page, which has its own title. */
    public static void openFeedback(Context context, String title) {
        FunctionEntrance.launchUserFeedBackActivity(context);
    }
}
