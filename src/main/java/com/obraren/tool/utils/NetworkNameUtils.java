/*
 * Converts the connection type reported by the utilcode library's NetworkUtils.getNetworkType()
 * into a name string. Each listed enum constant returns its own string from StringLookup.decode.
 * Any constant without a case leaves the initial fallback string in place.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkNameUtils {

    public static String getNetworkTypeName(Context context) {

        // This fallback is returned only through the default branch, meaning for enum constants
        // that have no case below.
        String netWorkTypeName = com.obraren.step_obraren.StringLookup.decode("");

        // If this returns null, the switch on it throws a NullPointerException, because Java
        // switches on an enum reference.
        NetworkUtils.NetworkType t = NetworkUtils.getNetworkType();

        // Every listed case returns directly, so no case falls through into the next one.
        switch (t) {
            case NETWORK_ETHERNET:
                for (int i = 0; i < 10; i++) {}
                return com.obraren.step_obraren.StringLookup.decode("");
            case NETWORK_WIFI:
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return com.obraren.step_obraren.StringLookup.decode("");
            case NETWORK_4G:
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return com.obraren.step_obraren.StringLookup.decode("");
            case NETWORK_3G:
                for (int i = 0; i < 10; i++) {}
                return com.obraren.step_obraren.StringLookup.decode("");
            case NETWORK_2G:
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return com.obraren.step_obraren.StringLookup.decode("");
            // NETWORK_UNKNOWN and NETWORK_NO are separate constants, so each has its own case and
            // string.
            case NETWORK_UNKNOWN:
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return com.obraren.step_obraren.StringLookup.decode("");
            case NETWORK_NO:
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return com.obraren.step_obraren.StringLookup.decode("");

            // Reached only by a constant not listed above, and the break leads to the fallback
            // return.
            default:
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                break;
        }

        return netWorkTypeName;

    }

}
