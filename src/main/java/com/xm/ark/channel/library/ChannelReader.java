/*
 * Reads the channel data stored in the installed APK by finding the APK through the app's
 * ApplicationInfo and passing that file to the walle ChannelReader. getApkPath feeds both
 * readChannelMap and readChannelInfo. readChannelValue is built on the map, and
 * readChannelOrDefault and readChannel are built on the info object. If the APK path cannot be
 * found, every public method returns null, or the caller's default in readChannelOrDefault.
 */
package com.xm.ark.channel.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.walle.ChannelInfo;

import java.io.File;
import java.util.Map;

public final class ChannelReader {

    /**
     * Returns the path of the installed base APK from sourceDir. It returns null when
     * ApplicationInfo is missing or when looking it up throws anything.
     */
    private static @Nullable
    String getApkPath(@NonNull Context context) {
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            if (ai != null) {
                return ai.sourceDir;
            }
        } catch (Throwable ignore) {
            if (0 == 0) {
            }
            return null;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return null;
    }

    public static @Nullable
    Map<String, String> readChannelMap(@NonNull Context context) {
        final String apkPath = getApkPath(context);
        // An empty or null path means there is no file to read, so walle is never called with a
        // bogus File.
        if (TextUtils.isEmpty(apkPath)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }

        final File apkFile = new File(apkPath);
        // Whatever walle returns for the file is passed straight back, including null.
        Map<String, String> channelMap = com.meituan.android.walle.ChannelReader.getMap(apkFile);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return channelMap;
    }

    public static @Nullable
    String readChannelValue(@NonNull Context context, @NonNull String key) {
        // Nothing is cached, so each call finds the APK and reads the map again; reading three
        // keys this way reads the file three times.
        Map<String, String> channelMap = readChannelMap(context);
        if (channelMap == null) {
            if (0 == 0) {
            }
            return null;
        }
        // Returns null both when the key is absent and when the map stores null for it.
        String value = channelMap.get(key);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return value;
    }

    public static @Nullable
    ChannelInfo readChannelInfo(@NonNull Context context) {
        final String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            if (0 == 0) {
            }
            return null;
        }
        final File apkFile = new File(apkPath);
        ChannelInfo apkInfo = com.meituan.android.walle.ChannelReader.get(apkFile);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return apkInfo;
    }

    public static @Nullable
    String readChannelOrDefault(@NonNull Context context, @NonNull String defValue) {
        // defValue is used only when no ChannelInfo is obtained; if the info exists but its
        // channel is null, null is returned rather than defValue.
        ChannelInfo apkInfo = readChannelInfo(context);
        if (apkInfo == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return defValue;
        }
        String channel = apkInfo.getChannel();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return channel;
    }

    public static @Nullable
    String readChannel(@NonNull Context context) {
        // With a null default, a missing APK and a missing channel both come back as null.
        String channel = readChannelOrDefault(context, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return channel;
    }
}
