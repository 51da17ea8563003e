/*
 * Static lookups of the app's name, the channel and channel name from BucketManager, and the
 * installer package. The two channel methods ignore their context.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.tool.bucket.BucketManager;

/**
 * 应用名、渠道与安装来源
 */
public class AppInfo {

    public static String getAppName(Context context) {
        return AppUtils.getAppName(context.getPackageName());
    }

    public static String getChannel(Context context) {
        return BucketManager.getInstance().getChannel();
    }

    public static String getInfo(Context context) {
        return BucketManager.getInstance().getChannelName();
    }

    // 安装来源（安装器包名），未知时为空
    public static String getExtraInfo(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Gives an empty string rather than null, so callers need no null check.
        return installer == null ? "" : installer;
    }
}
