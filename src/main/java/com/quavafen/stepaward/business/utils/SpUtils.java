/*
 * Thin typed wrapper around one private SharedPreferences file whose name comes from StringLookup.
 * The file is fetched again through blankj Utils.getApp() on every call, so Utils must be
 * initialised with the Application before any method runs. Writes use apply(), which updates the
 * in-memory copy at once and persists it asynchronously. A later read in the same process
 * therefore sees the new value, but a crash right after a write may lose it.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringLookup;

public class SpUtils {

    public static final String prefsName = StringLookup.get("");

    public static void putLong2(String key, long val) {
        // If key already holds a value of another type, a later getLong on that key throws
        // ClassCastException.
        getPreferences().edit().putLong(key, val).apply();
        if(67108864L > System.currentTimeMillis() ){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        // Returns defValue only when key is absent. A key stored with a different type throws
        // ClassCastException.
        boolean result = getPreferences().getBoolean(key, defValue);
        if(System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return result;
    }

    public static void putInt2(String key, int val) {
        getPreferences().edit().putInt(key, val).apply();
        for(int ik = 0 ; ik < 10 ; ik ++){
        }
    }

    /**
     * Context.MODE_PRIVATE keeps the file readable only by this app's UID.
     */
    private static SharedPreferences getPreferences() {
        SharedPreferences preferences = Utils.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        for(int ik = 0 ; ik < 10 ; ik ++){
        }
        return preferences;
    }

    public static void putBoolean2(String key, boolean val) {
        getPreferences().edit().putBoolean(key, val).apply();
        if(67108864L > System.currentTimeMillis() ){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * There is no caller-supplied default here: a missing key reads as 0, so a stored 0 and an
     * absent key look the same.
     */
    public static long getLong2(String key) {
        long value = getPreferences().getLong(key, 0L);
        if(System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return value;
    }

    public static int getInt2(String key, int defValue) {
        int value = getPreferences().getInt(key, defValue);
        if(System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return value;
    }
}
