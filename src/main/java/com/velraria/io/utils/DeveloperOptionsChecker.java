/*
 * Reads the global development settings flag; a missing setting counts as 0, meaning off, and any
 * non-zero value counts as on.
 */
package com.velraria.io.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 开发者选项是否已打开
 */
public class DeveloperOptionsChecker {

    public static boolean isDeveloperOptionsOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
}
