/*
 * Treats the device as blocked when a debugger is attached or the global ADB setting is on.
 */
package unnamed;

import android.os.Debug;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * 设备是否处于调试状态（连接调试器或打开 USB 调试）
 */
public class BlockCheck {

    public static boolean isBlocked() {
        if (Debug.isDebuggerConnected()) {
            return true;
        }
        // A missing setting reads as 0, so it counts as off.
        return Settings.Global.getInt(Utils.getApp().getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }
}
