package unnamed;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.utils.device.Machine;

/**
 * The identifier of this device that the app reports.
 */
public class DeviceIds {

    public static String getIdentifier() {
        return Machine.getAndroidId(Utils.getApp());
    }
}
