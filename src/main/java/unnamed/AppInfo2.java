/*
 * Returns BucketManager's device id; the context argument is not used.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.bucket.BucketManager;

/**
 * 当前设备 Id
 */
public class AppInfo2 {

    public static String getDeviceId(Context context) {
        return BucketManager.getInstance().getDeviceId();
    }
}
