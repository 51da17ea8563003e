/*
 * Holds StatisticsAdBean objects by string key in a Gson LinkedTreeMap, which looks keys up by
 * comparison and iterates in insertion order. A lazily created singleton shares the map, though
 * the public constructor also allows separate instances. getBean and putBean take no lock, so
 * concurrent writers need outside synchronization.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * desc   : 数据统计缓存类
 */
public class StatisticsAdCache {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile StatisticsAdCache instance;
    private LinkedTreeMap<String, StatisticsAdBean> beans;

    public static StatisticsAdCache getInstance() {
        // Reading the volatile field once into a local keeps the common path to a single read.
        StatisticsAdCache _otherThan = instance;
        if (_otherThan == null) {
            synchronized (StatisticsAdCache.class) {
                // Re-read under the class lock so two racing callers cannot both create an
                // instance.
                _otherThan = instance;
                if (_otherThan == null) {
                    instance = _otherThan = new StatisticsAdCache();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return _otherThan;
    }

    public StatisticsAdCache() {
        beans = new LinkedTreeMap<>();
    }


    public StatisticsAdBean getBean(String key) {
        // Null or empty keys return null without touching the map.
        if (TextUtils.isEmpty(key)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        StatisticsAdBean statisticsAdBean = beans.get(key);

        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return statisticsAdBean;
    }

    public void putBean(String key, StatisticsAdBean statisticsAdBean) {
        // Unlike getBean, no key check is made; Gson's LinkedTreeMap throws NullPointerException
        // for a null key, and a repeated key replaces the earlier bean.
        beans.put(key, statisticsAdBean);
        if (Math.floorDiv(12, 10)< 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
