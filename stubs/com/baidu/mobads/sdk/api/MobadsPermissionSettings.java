// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.MobadsPermissionSettings: keeps the grants.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private static volatile boolean readDeviceID;
    private static volatile boolean storage;
    private static volatile boolean location;
    private static volatile boolean appList;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean value) {
        readDeviceID = value;
    }

    public static void setPermissionStorage(boolean value) {
        storage = value;
    }

    public static void setPermissionLocation(boolean value) {
        location = value;
    }

    public static void setPermissionAppList(boolean value) {
        appList = value;
    }

    public static boolean getPermissionReadDeviceID() {
        return readDeviceID;
    }

    public static boolean getPermissionStorage() {
        return storage;
    }

    public static boolean getPermissionLocation() {
        return location;
    }

    public static boolean getPermissionAppList() {
        return appList;
    }
}
