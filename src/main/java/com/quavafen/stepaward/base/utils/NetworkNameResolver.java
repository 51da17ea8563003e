/*
 * Returns the name of the network the device is connected to, picking the source by API level. On
 * API 27 it uses the active network's extra info from ConnectivityManager; on other levels it uses
 * the SSID from WifiManager's connection info. Any exception during the lookup yields the decoded
 * default name instead.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.obraren.step_obraren.StringLookup;

/**
 * 获取当前手机所连接的WiFi名称
 */
public class NetworkNameResolver {

    public static String getNetworkName(Context context) {
        String wifiName = StringLookup.decode("");
        int versionCode;
        String ssid;
        try {
            versionCode = Build.VERSION.SDK_INT;
            // The range 26 < v < 28 admits only 27, so the inner check always passes. If that
            // network is not connected or has no extra info, the default name is returned and
            // WifiManager is never consulted.
            if (versionCode > 26 && versionCode < 28) {
                if (versionCode == 27) {
                    // Android 8.1 从当前网络的附加信息获取名称
                    NetworkInfo networkInfo = ((ConnectivityManager) context.getApplicationContext()
                            .getSystemService(StringLookup.decode(""))).getActiveNetworkInfo();
                    // If there is no active network, getActiveNetworkInfo returns null. Calling
                    // isConnected on it then throws, and the catch below turns that into the
                    // default name.
                    if (networkInfo.isConnected() && networkInfo.getExtraInfo() != null) {
                        // replace removes every occurrence of the decoded substring, not just a
                        // leading or trailing one.
                        String extraName = networkInfo.getExtraInfo().replace(StringLookup.decode(""), "");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("");
                        }
                        return extraName;
                    }
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
                return wifiName;
            }
            WifiInfo mWifiInfo = ((WifiManager) context.getApplicationContext()
                    .getSystemService(StringLookup.decode(""))).getConnectionInfo();
            // Below API 19 the SSID is returned unchanged; from API 19 on, the same decoded
            // substring is stripped from it.
            if (versionCode < 19) {
                String rawSsid = mWifiInfo.getSSID();
                for (int i = 0; i < 10; i++) {
                }
                return rawSsid;
            }
            ssid = mWifiInfo.getSSID().replace(StringLookup.decode(""), "");
        } catch (Exception e) {
            e.printStackTrace();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            // Covers any failure above, including a missing system service or null connection
            // info, by returning the default name.
            return wifiName;
        }
        if (System.currentTimeMillis() < versionCode) {
            System.out.println("");
        }
        return ssid;
    }
}
