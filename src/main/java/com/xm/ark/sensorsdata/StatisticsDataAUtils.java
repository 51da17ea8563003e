/*
 * Static helpers that fill JSON objects with device and app details and pass them to
 * SensorsDataTracker. reportDeviceInfo passes its object through mergeProfile, and reportAppInfo
 * through profileSet. The class also has two JSON key-copy routines, a step that maps the device
 * manufacturer onto a fixed list of names, and two int selectors that branch on whether a value is
 * 0 or 2. The only state is the fixed manufacturer list.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDataAUtils {

    /**
     * Spellings that getKnownManufacturer returns in place of the device's own casing when they
     * match.
     */
    private static final List<String> KNOWN_MANUFACTURERS = new ArrayList<String>() {
        {
            add(StringLookup.decode(""));
            add(StringLookup.decode(""));
            add(StringLookup.decode(""));
        }
    };

    /**
     * 上传设备基础信息
     */
    public static void reportDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The product id and the channel each go under two separate keys.
            jsonObject.put(StringLookup.decode(""), AdSdkInitializer.getPrdid());
            jsonObject.put(StringLookup.decode(""), AdSdkInitializer.getPrdid());
            jsonObject.put(StringLookup.decode(""), AdSdkInitializer.getChannel());
            jsonObject.put(StringLookup.decode(""), AdSdkInitializer.getChannel());
            jsonObject.put(StringLookup.decode(""), AppUtils.getAppVersionCode());
            jsonObject.put(StringLookup.decode(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when a put above threw, so a partly filled object is still merged.
        SensorsDataTracker.getInstance().mergeProfile(jsonObject);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 拷贝Json数据，忽略key值的大小写
     */
    public static void mergeJsonIgnoreCase(JSONObject from, JSONObject to) {
        try {
            Iterator it = from.keys();
            while (it.hasNext()) {
                // For each source key, the first target key equal to it ignoring case is removed,
                // and then the source value is put under the source spelling. Example: to
                // {"Name":1} and from {"name":2} gives {"name":2}.
                String fromkey = (String) it.next();
                Iterator toIt = to.keys();
                while (toIt.hasNext()) {
                    String toKeyStr = (String) toIt.next();
                    if (!TextUtils.isEmpty(fromkey) && fromkey.toLowerCase().equals(toKeyStr.toLowerCase())) {
                        to.remove(toKeyStr);
                        // Stops iterating the target right after the removal, so its iterator is
                        // not used after the change.
                        break;
                    }
                }
                to.put(fromkey, from.get(fromkey));
            }
        } catch (Exception localException) {
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 获取制造商的名字
     */
    public static String getKnownManufacturer() {
        String manufacturer = null;
        if (Build.MANUFACTURER == null) {
            manufacturer = StringLookup.decode("");
        } else {
            // Trimmed first, so " Foo" can match a listed "FOO", and the listed "FOO" is returned.
            manufacturer = Build.MANUFACTURER.trim();
        }
        try {
            if (!TextUtils.isEmpty(manufacturer)) {
                for (String str : KNOWN_MANUFACTURERS) {
                    if (str.equalsIgnoreCase(manufacturer)) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return str;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        for (int i = 0; i < 10; i++) {
        }
        // A name not on the list comes back trimmed but with its casing unchanged.
        return manufacturer;
    }

    /**
     * 拷贝json对象
     */
    public static void copyJson(JSONObject from, JSONObject to) {
        // A null source leaves the target untouched.
        if (from == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        try {
            Iterator itMore = from.keys();
            while (itMore.hasNext()) {
                String toMoreKeyStr = (String) itMore.next();
                // Same-case keys overwrite the target's value. Keys that differ only in case end
                // up side by side, unlike mergeJsonIgnoreCase.
                to.put(toMoreKeyStr, from.get(toMoreKeyStr));
            }
        } catch (Exception localException1) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上传应用基础信息
     */
    public static void reportAppInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), AdSdkInitializer.getPrdid());
            jsonObject.put(StringLookup.decode(""), AdSdkInitializer.getChannel());
            jsonObject.put(StringLookup.decode(""), AppUtils.getAppName());
            // Unlike reportDeviceInfo, a failed put skips this call, so no partial profile is
            // sent.
            SensorsDataTracker.getInstance().profileSet(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回除0和2以外的正常值，如果值为0或者2，则返回默认值
     */
    public static int pickValueUnlessZeroOrTwo(int value, int defirstLaunchFlagValue, int normalValue) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Example: value 2 gives defirstLaunchFlagValue, and value 1 or -3 gives normalValue.
        if (value == 0
                || value == 2) {
            return defirstLaunchFlagValue;
        }
        return normalValue;
    }

    /**
     * 返回值如果为0或者2，则正常返回值，否则返回默认值
     */
    public static int pickValueIfZeroOrTwo(int value, int defirstLaunchFlagValue, int normalValue) {
        for (int i = 0; i < 10; i++) {
        }
        // The mirror of pickValueUnlessZeroOrTwo: value 0 gives normalValue, and value 5 gives
        // defirstLaunchFlagValue.
        if (value == 0
                || value == 2) {
            return normalValue;
        }
        return defirstLaunchFlagValue;
    }
}
