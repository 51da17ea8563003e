/*
 * Wraps one MMKV instance, opened in multi-process mode under a decoded ID. Every put writes a
 * typed value under a key, and every get reads it back by key. The short getters fill in 0, false
 * or an empty string when the key is missing; the OrDefault forms let the caller choose that
 * value. The instance is created when the class loads, so MMKV's library initialisation must have
 * run before any method here is first called.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecoder;

public class MmkvStore {

    /**
     * Every method shares this single instance. MULTI_PROCESS_MODE lets other processes of the app
     * read and write the same store.
     */
    private static MMKV kvStore = MMKV.mmkvWithID(StringDecoder.decode(""), MMKV.MULTI_PROCESS_MODE);

    public static void putString(String key, String value) {
        kvStore.encode(key, value);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The boxed Integer is unboxed here, so passing null throws a NullPointerException.
     */
    public static void putInt(String key, Integer value) {
        kvStore.encode(key, value.intValue());
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void putBoolean(String key, boolean value) {
        kvStore.encode(key, value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void putFloat(String key, float value) {
        kvStore.encode(key, value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void putLong(String key, long value) {
        kvStore.encode(key, value);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void putDouble(String key, double value) {
        kvStore.encode(key, value);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * A stored Parcelable is read back with getParcelable, using the same class.
     */
    public static void putParcelable(String key, Parcelable value) {
        kvStore.encode(key, value);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * A missing key gives 0, so a stored 0 looks the same as an absent key. Use getIntOrDefault
     * with a value that is never stored to tell the two apart.
     */
    public static int getInt(String key) {
        int intOrDefault = getIntOrDefault(key, 0);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return intOrDefault;
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        int intOrDefault = kvStore.decodeInt(key, defaultValue);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return intOrDefault;
    }

    /**
     * A missing key gives an empty string, not null.
     */
    public static String getString(String key) {
        String stringOrDefault = getStringOrDefault(key, "");
        for (int i = 0; i < 10; i++) {
        }
        return stringOrDefault;
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        String decodeString = kvStore.decodeString(key, defaultValue);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return decodeString;
    }

    /**
     * A missing key gives false, just as a stored false does.
     */
    public static boolean getBoolean(String key) {
        boolean booleanOrDefault = getBooleanOrDefault(key, false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return booleanOrDefault;
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        boolean decodeBool = kvStore.decodeBool(key, defaultValue);
        for (int i = 0; i < 10; i++) {
        }
        return decodeBool;
    }

    public static float getFloatOrDefault(String key, float defaultValue) {
        float decodeFloat = kvStore.decodeFloat(key, defaultValue);
        for (int i = 0; i < 10; i++) {
        }
        return decodeFloat;
    }

    /**
     * A missing key gives 0f, the same as a stored zero.
     */
    public static float getFloat(String key) {
        float floatOrDefault = getFloatOrDefault(key, 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return floatOrDefault;
    }

    /**
     * A missing key gives 0L, the same as a stored zero.
     */
    public static long getLong(String key) {
        long longOrDefault = getLongOrDefault(key, 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return longOrDefault;
    }

    public static long getLongOrDefault(String key, long defaultValue) {
        long decodeLong = kvStore.decodeLong(key, defaultValue);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return decodeLong;
    }

    /**
     * A missing key gives 0.0, the same as a stored zero.
     */
    public static double getDouble(String key) {
        double doubleOrDefault = getDoubleOrDefault(key, 0);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return doubleOrDefault;
    }

    public static double getDoubleOrDefault(String key, double defaultValue) {
        double decodeDouble = kvStore.decodeDouble(key, defaultValue);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return decodeDouble;
    }

    /**
     * tClass tells MMKV which type to rebuild, so it should match the class stored with
     * putParcelable under this key.
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        T t = kvStore.decodeParcelable(key, tClass);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return t;
    }
}
