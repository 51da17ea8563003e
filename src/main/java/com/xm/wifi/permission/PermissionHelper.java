package com.xm.wifi.permission;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Asks the user for a group of permissions from the activity in front.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 0x5701;

    public enum PermissionGroup {
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        final String[] permissions;

        PermissionGroup(String... permissions) {
            this.permissions = permissions;
        }
    }

    /** Asks from the activity given, or from the activity in front when none is given. */
    public static void requestPermission(Activity activity, PermissionGroup group) {
        Activity target = activity != null ? activity : ActivityUtils.getTopActivity();
        if (target == null || group == null) {
            return;
        }
        ActivityCompat.requestPermissions(target, group.permissions, REQUEST_CODE);
    }
}
