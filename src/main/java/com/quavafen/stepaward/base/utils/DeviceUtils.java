/*
 * Reports the device's brand name straight from Build.BRAND.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.os.Build;

/**
 * 设备信息：设备品牌
 */
public class DeviceUtils {

    public static String getDeviceInfo(Context context) {
        return Build.BRAND;
    }
}
