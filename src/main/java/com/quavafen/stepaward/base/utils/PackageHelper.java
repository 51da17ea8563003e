/*
 * Lists the packages the PackageManager reports as installed; flag 0 asks for no extra details
 * such as activities or permissions.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * 已安装应用
 */
public class PackageHelper {

    public static List<PackageInfo> getInstalledPackages(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }
}
