/*
 * Maps an ad platform's type name to that platform's AdSource class and loader-generator class
 * through a fixed table, and creates them by reflection with newInstance. A type name is not
 * stored; it is derived from the shared prefix of the two class names. Expected full class names
 * are built from that type plus looked-up text, so a lookup by name goes from type to full name to
 * table row. createLoader picks the generator for a configured AdSource and hands loader creation
 * to it; tryCreateAdSource builds a bare AdSource from a type name.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJAdLoaderGenerator;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTAdLoaderGenerator;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouAdLoaderGenerator;
import com.xm.ark.kuaishoucore.KuaiShouSource;

/**
 * 组件加载类生成工厂：通过反射创建各渠道的加载器生成器和广告源
 */


public class AdComponentLoaderFactory {

    // 各渠道的 AdSource 与加载器生成器；渠道名即两个类名的公共前缀
    private static final Class<?>[][] COMPONENTS = {
            {CSJSource.class, CSJAdLoaderGenerator.class},
            {GDTSource.class, GDTAdLoaderGenerator.class},
            {baiduSource.class, baiduAdLoaderGenerator.class},
            {KuaiShouSource.class, KuaiShouAdLoaderGenerator.class},
    };

    // 按渠道的 AdSource 对象或按全限定名找到渠道的类（kind 0: AdSource，1: 加载器生成器）
    private static Class<?> componentClass(AdSource source, String fullName, int kind) {
        // Rows are tried in table order and the first hit wins; source may be null, and then
        // isInstance is false so only the name can match.
        for (Class<?>[] pair : COMPONENTS) {
            String type = typeOf(pair);
            // kind chooses both the name builder and the column that is returned: kind 0 compares
            // against AdSource names and returns pair[0], kind 1 compares against generator names
            // and returns pair[1].
            String name = kind == 0 ? getTargetAdSourceFullName(type) : getTargetTypeNameBySourceType(type);
            if (pair[0].isInstance(source) || name.equals(fullName)) {
                return pair[kind];
            }
        }
        return null;
    }

    /**
     * Takes the longest common prefix of the two simple names: CSJSource and CSJAdLoaderGenerator
     * agree on C, S and J and then split at S versus A, giving "CSJ"; the other rows give "GDT",
     * "baidu" and "KuaiShou".
     */
    private static String typeOf(Class<?>[] pair) {
        String a = pair[0].getSimpleName();
        String b = pair[1].getSimpleName();
        int n = 0;
        while (n < a.length() && n < b.length() && a.charAt(n) == b.charAt(n)) {
            n++;
        }
        return a.substring(0, n);
    }

    // 渠道的 AdSource 类对应的渠道名（广告位配置里的广告平台）
    public static String sourceTypeOf(Class<? extends AdSource> sourceClass) {
        for (Class<?>[] pair : COMPONENTS) {
            // Classes are compared by identity, so a subclass of a listed source class gets null.
            if (pair[0] == sourceClass) {
                return typeOf(pair);
            }
        }
        return null;
    }

    /**
     * @param configAdSource    代表一个渠道的广告配置实体类
     * @param adPosItem         代表当前广告位Id的广告配置实体类的信息列表
     * @param adListener        广告加载请求接口回调
     */
    static AdLoader createLoader(Context context, AdSource configAdSource,
                                 PositionConfigBean.PositionConfigItem adPosItem,
                                 IAdListener adListener,
                                 AdWorkerParams workerParams,
                                 String trackPosId
    ) {
        // 通过反射创建对应渠道的加载器生成器
        String adGeneratorName = getTargetTypeNameBySourceType(configAdSource != null ? configAdSource.getSourceType() : "");

        String debugStr = StringLookup.lookup("") + trackPosId + StringLookup.lookup("");
        String tag = StringLookup.lookup("") + adGeneratorName;
        // A configured source that is an instance of a table class selects that row even if its
        // getSourceType() text does not match the built name; a null source can only match by
        // name.
        IAdComponentLoaderGenerator generateInterface = reflectGenerateInterface(configAdSource, adGeneratorName);
        // A null generator makes this method return null; otherwise every argument is passed to
        // the generator unchanged.
        if (generateInterface != null) {
            adGeneratorName = StringLookup.lookup("") + adGeneratorName + StringLookup.lookup("")
                    + generateInterface.getClass().getSimpleName();
            AdLoader tempAdLoader = generateInterface.createLoader(context, configAdSource, adPosItem,
                    adListener, workerParams, trackPosId);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return tempAdLoader;
        } else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        return null;
    }

    // 获取一个渠道下组件基础包名
    private static String getCommonComponentPackage(String commitSourceType) {
        // The type is lowercased here, so "KuaiShou" gives "kuaishou", while the callers append
        // the type again in its original case.
        String basePackageName = StringLookup.lookup("") + commitSourceType.toLowerCase() + StringLookup.lookup("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return basePackageName;
    }

    // 获取一个渠道下 AdSource 实现类的全限定名
    private static String getTargetAdSourceFullName(String commitSourceType) {
        // Matching on these names is case-sensitive: "gdt" and "GDT" give different names, and
        // only "GDT" can equal a name built from a table row.
        String targetTypeName = getCommonComponentPackage(commitSourceType) + StringLookup.lookup("")
                + commitSourceType + StringLookup.lookup("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return targetTypeName;
    }

    // 获取一个渠道下加载器生成器实现类的全限定名
    private static String getTargetTypeNameBySourceType(String commitSourceType) {
        String targetTypeName = getCommonComponentPackage(commitSourceType) + StringLookup.lookup("")
                + commitSourceType + StringLookup.lookup("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return targetTypeName;
    }

    // 反射生成 AdSource 对象
    private static AdSource reflectAdSource(String sourceFullName) {
        AdSource sourceObjFromReflect = null;
        AdSource tempSourceObj = null;
        StringLookup.lookup("");
        String debugStr = StringLookup.lookup("") + sourceFullName;
        try {
            Class<?> sourceClass = componentClass(null, sourceFullName, 0);
            // newInstance needs an accessible no-argument constructor. An unmatched name (a null
            // class), a failing constructor or an object of the wrong type all end in the catch
            // and give null.
            tempSourceObj = (AdSource) sourceClass.newInstance();
        } catch (Exception e) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return sourceObjFromReflect;
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return tempSourceObj;
    }

    // 反射生成加载器生成器对象
    private static IAdComponentLoaderGenerator reflectGenerateInterface(AdSource configAdSource, String generateFullName) {
        IAdComponentLoaderGenerator generateObjFromReflect = null;
        IAdComponentLoaderGenerator tempGenerateObj = null;
        int i = 0;
        try {
            Class<?> sourceClass = componentClass(configAdSource, generateFullName, 1);
            // Failures are handled as in reflectAdSource: any exception here, including one from a
            // null class, makes the method return null.
            tempGenerateObj = (IAdComponentLoaderGenerator) sourceClass.newInstance();
        } catch (Exception e) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return generateObjFromReflect;
        }

        for (; i < 10; i++) {
        }
        return tempGenerateObj;
    }

    /**
     * For example, tryCreateAdSource("GDT") builds GDT's AdSource name, componentClass finds the
     * GDT row by that name, and a new GDTSource is returned; an unknown type gives null.
     */
    public static AdSource tryCreateAdSource(String sourceTyp) {
        // 通过反射创建对应渠道的 AdSource
        String adSourceName = getTargetAdSourceFullName(sourceTyp);
        AdSource source = reflectAdSource(adSourceName);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return source;
    }
}
