/*
 * Maps ad source type keys to AdVersion constants and turns them into TargetInfo holders of a
 * numeric code and a name. The static block fills versionByKey once, when the class is loaded, and
 * both lookups read it by key. getTargetInfo copies the code and name straight from the AdVersion
 * getters. loadTargetInfo instead reads two static fields, named by codeFieldName and
 * nameFieldName, from the class whose name the AdVersion gives, and caches the outcome per key in
 * targetCache. Neither map is synchronized, so all callers share one mutable pair of HashMaps.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AdVersionRegistry {

    /**
     * Names of the static fields that loadTargetInfo reads by reflection from the target class;
     * both must exist on that class, or the lookup fails.
     */
    public static final String codeFieldName = StringLookup.decode("");
    public static final String nameFieldName = StringLookup.decode("");

    /**
     * Filled only in the static block below; if a key were repeated, only the last AdVersion put
     * for it would be kept.
     */
    public static final Map<String, AdVersion> versionByKey = new HashMap<>();
    /**
     * Holds the result of loadTargetInfo per key, and keeps it even when the reflective read
     * failed.
     */
    public static final Map<String, TargetInfo> targetCache = new HashMap<>();


    /**
     * Never returns null: for an unknown key the holder comes back with targetCode 0 and
     * targetName null, so callers must test those defaults rather than null.
     */
    @NonNull
    public static TargetInfo getTargetInfo(String sourceType) {
        TargetInfo info = new TargetInfo();
        AdVersion version = versionByKey.get(sourceType);
        if (version == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return info;
        }
        info.targetCode = version.getTargetCode();
        info.targetName = version.getTargetName();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }

    /**
     * Returns null for an unknown key, for an AdVersion with an empty build config class name, and
     * when reflection throws. A known key is answered from targetCache before any reflection, so
     * the class is read at most once per key.
     */
    public static TargetInfo loadTargetInfo(String sourceType) {
        AdVersion version = versionByKey.get(sourceType);
        if (version == null) {
            return null;
        }
        if (targetCache.containsKey(sourceType)) {
            return targetCache.get(sourceType);
        }
        String originClzPath = version.getBuildConfigName();
        if (TextUtils.isEmpty(originClzPath)) {
            if ("".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        TargetInfo info = new TargetInfo();
        try {
            // Class.forName throws ClassNotFoundException when the named class is not on the
            // classpath; the catch below turns this into a null result.
            Class<?> clz = Class.forName(originClzPath);
            Field TARGET_CODE = clz.getDeclaredField(codeFieldName);
            Field TARGET_NAME = clz.getDeclaredField(nameFieldName);
            TARGET_CODE.setAccessible(true);
            TARGET_NAME.setAccessible(true);
            // get(null) reads the fields as statics, and the cast unboxes an Integer, so a field
            // that is missing, not static or not an int throws and lands in the catch.
            int targetCode = (int) TARGET_CODE.get(null);
            String targetName = (String) TARGET_NAME.get(null);
            info.targetCode = targetCode;
            info.targetName = targetName;
        } catch (Exception e) {
            // failed
            info.targetCode = Integer.MAX_VALUE;
            StringLookup.decode("");
            String errMsg = StringLookup.decode("");
            errMsg += sourceType;
            errMsg += StringLookup.decode("");
            errMsg += e.getMessage();
            // This call returns null, but the finally block still caches info with targetCode
            // Integer.MAX_VALUE and the name left null. A later call for the same key therefore
            // skips reflection and returns that holder instead of null.
            return null;
        } finally {
            // Runs on both the success and the failure path, so every key that reaches the try
            // ends up in targetCache.
            targetCache.put(sourceType, info);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        if ("".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return info;
    }

    static {
        // Registers each AdVersion under its source type key; this runs once, when the class is
        // first used and before any lookup.
        versionByKey.put(StringLookup.decode(""), AdVersion.CSJ);
        versionByKey.put(StringLookup.decode(""), AdVersion.GDT);
        versionByKey.put(StringLookup.decode(""), AdVersion.KuaiShou);
        versionByKey.put(StringLookup.decode(""), AdVersion.MOBVISTA);
        versionByKey.put(StringLookup.decode(""), AdVersion.AdTalk);
        versionByKey.put(StringLookup.decode(""), AdVersion.BAIDU);
        versionByKey.put(StringLookup.decode(""), AdVersion.HongYi);
        versionByKey.put(StringLookup.decode(""), AdVersion.OneWay);
        versionByKey.put(StringLookup.decode(""), AdVersion.Plb);
        versionByKey.put(StringLookup.decode(""), AdVersion.Sigmob);
        versionByKey.put(StringLookup.decode(""), AdVersion.TongWan);
        versionByKey.put(StringLookup.decode(""), AdVersion.Tuia);
        versionByKey.put(StringLookup.decode(""), AdVersion.TuiaFox);
        versionByKey.put(StringLookup.decode(""), AdVersion.Vloveplay);
        versionByKey.put(StringLookup.decode(""), AdVersion.WangMai);
        versionByKey.put(StringLookup.decode(""), AdVersion.YiXuan);
        versionByKey.put(StringLookup.decode(""), AdVersion.MUSTANG);
        versionByKey.put(StringLookup.decode(""), AdVersion.CSJMediation);
        versionByKey.put(StringLookup.decode(""), AdVersion.TopOn);
        versionByKey.put(StringLookup.decode(""), AdVersion.Bingomobi);
        versionByKey.put(StringLookup.decode(""), AdVersion.Inmobi);
        versionByKey.put(StringLookup.decode(""), AdVersion.MobTech);
        versionByKey.put(StringLookup.decode(""), AdVersion.Qiooh);
        versionByKey.put(StringLookup.decode(""), AdVersion.OPPO);
        versionByKey.put(StringLookup.decode(""), AdVersion.VIVO);
    }

    /**
     * Mutable result holder; its fields stay 0 and null until a lookup sets them.
     */
    public static final class TargetInfo {
        public String targetName;
        public int targetCode;

        public String getTargetName() {
            if ("".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return targetName;
        }

        public int getTargetCode() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return targetCode;
        }
    }
}
