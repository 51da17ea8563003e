/*
 * Persists ad configuration and show-count statistics as fastjson JSON strings in MMKV stores
 * obtained from KeyValueStore. Position configs sit in their own store under caller-supplied keys,
 * the string map sits in another, and everything else shares STORE_NAME under fixed keys. Most
 * failed reads are reported as an ErrorReportBean through StatisticsReporter and yield null, while
 * the three stats getters fall back to fresh objects; failed writes are silently dropped.
 * saveGlobalConfig also writes a GlobalConfigCache that isGlobalCacheExpired reads back, and the
 * stats savers write on a background thread.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.ErrorReportBean;
import com.xm.ark.adcore.utils.common.KeyValueStore;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.KeyHolder;
import unnamed.StatisticsReporter;

public class PositionConfigCache {

    public static final String DEFAULT_VALUE = StringLookup.lookup("");

    private static final transient String POSITION_STORE = StringLookup.lookup("");

    private static final String STORE_NAME = StringLookup.lookup("");

    private static final String GLOBAL_CONFIG_KEY = StringLookup.lookup("");

    private static final String GLOBAL_CACHE_KEY = StringLookup.lookup("");

    // Used both as the store name and as the key inside that store.
    private static final String STRING_MAP_KEY = StringLookup.lookup("");

    private static final String AD_SOURCE_ID_KEY = StringLookup.lookup("");

    private static final String HIGH_ECPM_KEY = StringLookup.lookup("");

    private static final String KEY_STATS_KEY = StringLookup.lookup("");

    private static final String POSITION_STATS_KEY = StringLookup.lookup("");

    private static final String SOURCE_STATS_KEY = StringLookup.lookup("");

    /**
     * Per-key statistics: a creation timestamp plus a show count per ad position id. The JSONField
     * names fix the stored JSON keys independently of the Java field names.
     */
    public static class KeyStats {

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * Holds show counts keyed by an Integer type, kept for today and in total, plus a third map
     * for today under the ExcludeBingomobi name. getPositionStats makes sure none of the three
     * maps is null.
     */
    public static class PositionStats {

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
    }

    /**
     * Holds today's show counts keyed by source string, with a creation timestamp. getSourceStats
     * makes sure the map is non-null.
     */
    public static class SourceStats {

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }

    /**
     * Returns null when the key is absent or the stored JSON fails to parse. A parsed bean is
     * flagged with setCache(true) before it is returned.
     */
    public static PositionConfigBean getPositionConfig(String key) {
        String value = null;
        PositionConfigBean bean = null;
        try {
            MMKV store = KeyValueStore.getStore(POSITION_STORE);
            value = store.decodeString(key, null);
            // decodeString's null default means a missing key skips parsing and produces no error
            // report.
            if (value != null) {
                bean = JSON.parseObject(value, PositionConfigBean.class);
            }
        } catch (Exception e) {
            // Of all the readers, only this one reports the lookup key alongside the raw stored
            // content.
            ErrorReportBean error = new ErrorReportBean();
            error.key = key;
            error.content = value;
            error.tag = StringLookup.lookup("");
            StatisticsReporter.reportSerializedBean(error);
        }
        if (bean != null) {
            bean.setCache(true);
        }
        return bean;
    }

    /**
     * Overwrites the entry for key. Any exception is swallowed, so the caller gets no sign that
     * the write failed.
     */
    public static void savePositionConfig(String key, PositionConfigBean config) {
        try {
            KeyValueStore.getStore(POSITION_STORE).encode(key, JSON.toJSONString(config));
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null on a parse failure, which is reported with the raw stored text but without a
     * key.
     */
    public static GlobalConfigBean getGlobalConfig() {
        String value = null;
        GlobalConfigBean bean = null;
        try {
            value = KeyValueStore.getStore(STORE_NAME).decodeString(GLOBAL_CONFIG_KEY, null);
            bean = JSON.parseObject(value, GlobalConfigBean.class);
        } catch (Exception e) {
            ErrorReportBean error = new ErrorReportBean();
            error.content = value;
            error.tag = StringLookup.lookup("");
            StatisticsReporter.reportSerializedBean(error);
        }
        return bean;
    }

    public static void saveGlobalConfig(GlobalConfigBean config) {
        // A null config, or one whose configs list is null or empty, is ignored entirely. An empty
        // config therefore never overwrites a stored one, and no cache entry is written for it.
        if (config != null && config.configs != null && !config.configs.isEmpty()) {
            try {
                KeyValueStore.getStore(STORE_NAME).encode(GLOBAL_CONFIG_KEY, JSON.toJSONString(config));
            } catch (Exception ignore) {
            }
            // Runs even when the encode above threw, so the cache entry can be written while the
            // config itself was not.
            saveGlobalCache(config);
        }
    }

    /**
     * Always returns a non-null map keyed by upper-cased platform; for example, platform "abc"
     * becomes key "ABC". Entries with a null platform are skipped, and a later entry for the same
     * platform replaces an earlier one. If reading or parsing throws, the empty or partly filled
     * map is returned without a report.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        Map<String, AdSourceIDConfig> configs = new HashMap<>();
        try {
            MMKV store = KeyValueStore.getStore(STORE_NAME);
            String encodedString = store.decodeString(AD_SOURCE_ID_KEY);
            List<AdSourceIDConfig> sourceIDConfigs = JSON.parseArray(encodedString, AdSourceIDConfig.class);
            if (sourceIDConfigs != null) {
                for (AdSourceIDConfig config : sourceIDConfigs) {
                    if (config.platform != null) {
                        configs.put(config.platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return configs;
    }

    /**
     * Passes the input through KeyHolder.decrypt and stores the result under AD_SOURCE_ID_KEY,
     * where getAdSourceIdConfigs expects a JSON array of AdSourceIDConfig. Null or empty input is
     * ignored, and nothing is stored if decryption throws.
     */
    public static void saveDecryptedValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                MMKV store = KeyValueStore.getStore(STORE_NAME);
                String decrypt = KeyHolder.decrypt(value);
                store.encode(AD_SOURCE_ID_KEY, decrypt);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Returns null when the entry is missing or unreadable; unlike the other readers, it reports
     * nothing.
     */
    public static GlobalConfigCache getGlobalConfigCache() {
        GlobalConfigCache bean = null;
        try {
            MMKV store = KeyValueStore.getStore(STORE_NAME);
            String value = store.decodeString(GLOBAL_CACHE_KEY);
            bean = JSON.parseObject(value, GlobalConfigCache.class);
        } catch (Exception ignore) {
        }
        return bean;
    }

    /**
     * Wraps the config in a GlobalConfigCache and stores that wrapper under GLOBAL_CACHE_KEY. It
     * applies the same non-empty guard as saveGlobalConfig.
     */
    private static void saveGlobalCache(GlobalConfigBean config) {
        if (config != null && config.configs != null && !config.configs.isEmpty()) {
            GlobalConfigCache bean = new GlobalConfigCache(config);
            try {
                KeyValueStore.getStore(STORE_NAME).encode(GLOBAL_CACHE_KEY, JSON.toJSONString(bean));
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * A missing or unreadable cache entry counts as expired; otherwise the answer comes from
     * GlobalConfigCache.isExpired.
     */
    public static boolean isGlobalCacheExpired() {
        GlobalConfigCache config = getGlobalConfigCache();
        return config == null || config.isExpired();
    }

    public static void saveStringMap(Map<String, String> data) {
        try {
            KeyValueStore.getStore(STRING_MAP_KEY).encode(STRING_MAP_KEY, JSON.toJSONString(data));
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null on a parse failure, which is reported with the raw text.
     */
    public static Map<String, String> getStringMap() {
        String value = null;
        Map<String, String> map = null;
        try {
            value = KeyValueStore.getStore(STRING_MAP_KEY).decodeString(STRING_MAP_KEY, null);
            // The anonymous TypeReference subclass keeps the HashMap<String, String> type
            // arguments at runtime, so fastjson builds that exact map type.
            map = JSON.parseObject(value, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            ErrorReportBean error = new ErrorReportBean();
            error.content = value;
            error.tag = StringLookup.lookup("");
            StatisticsReporter.reportSerializedBean(error);
        }
        return map;
    }

    /**
     * Returns the config's getStgId value only when a config exists and its getLimitStg is empty.
     * A config with a non-empty getLimitStg gives null, and so does an unknown poId.
     */
    public static String getStgId(String poId) {
        String stg = null;
        PositionConfigBean positionConfig = PositionConfigCache.getPositionConfig(poId);
        if (positionConfig != null && TextUtils.isEmpty(positionConfig.getLimitStg())) {
            stg = positionConfig.getStgId();
        }
        return stg;
    }

    /**
     * Stored under HIGH_ECPM_KEY in the shared store; a failed write is swallowed.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean bean) {
        try {
            KeyValueStore.getStore(STORE_NAME).encode(HIGH_ECPM_KEY, JSON.toJSONString(bean));
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null on a parse failure, which is reported with the raw text.
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        String value = null;
        HighEcpmPositionConfigBean bean = null;
        try {
            value = KeyValueStore.getStore(STORE_NAME).decodeString(HIGH_ECPM_KEY, null);
            bean = JSON.parseObject(value, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            ErrorReportBean error = new ErrorReportBean();
            error.content = value;
            error.tag = StringLookup.lookup("");
            StatisticsReporter.reportSerializedBean(error);
        }
        return bean;
    }

    /**
     * Never returns null. An empty stored value skips parsing, and a missing or unparseable value
     * yields a fresh KeyStats stamped with the current time.
     */
    @NonNull
    public static KeyStats getKeyStats() {
        String value = null;
        KeyStats stats = null;
        try {
            MMKV store = KeyValueStore.getStore(STORE_NAME);
            value = store.decodeString(KEY_STATS_KEY);
            if (!TextUtils.isEmpty(value)) {
                stats = JSON.parseObject(value, KeyStats.class);
            }
        } catch (Exception e) {
            ErrorReportBean error = new ErrorReportBean();
            error.content = value;
            error.tag = StringLookup.lookup("");
            StatisticsReporter.reportSerializedBean(error);
        }
        if (stats == null) {
            stats = new KeyStats();
            stats.creationTime = System.currentTimeMillis();
            stats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Repairs stored JSON that parsed but lacked the map, so callers can update counts without
        // a null check.
        if (stats.adPositionCurrentShowCountMap == null) {
            stats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return stats;
    }

    /**
     * Serializes on a background thread via CommonCachedExecutors, so the write happens after this
     * returns and picks up any changes made to stats in the meantime. The ConcurrentHashMap lets
     * that serialization run alongside updates without a concurrent-modification failure.
     */
    public static void saveKeyStats(KeyStats stats) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                KeyValueStore.getStore(STORE_NAME).encode(KEY_STATS_KEY, JSON.toJSONString(stats));
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Never returns null. Unlike getKeyStats, it parses without an emptiness check, and a parse
     * failure is reported before the fresh default is built.
     */
    public static PositionStats getPositionStats() {
        String value = null;
        PositionStats stats = null;
        try {
            MMKV store = KeyValueStore.getStore(STORE_NAME);
            value = store.decodeString(POSITION_STATS_KEY);
            stats = JSON.parseObject(value, PositionStats.class);
        } catch (Exception e) {
            ErrorReportBean error = new ErrorReportBean();
            error.content = value;
            error.tag = StringLookup.lookup("");
            StatisticsReporter.reportSerializedBean(error);
        }
        if (stats == null) {
            stats = new PositionStats();
            stats.creationTime = System.currentTimeMillis();
            stats.totalTypeShowCountMap = new ConcurrentHashMap<>();
            stats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            stats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        // Each map is checked on its own, so JSON missing any one of them still yields three
        // usable maps.
        if (stats.todayTypeShowCountMap == null) {
            stats.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (stats.totalTypeShowCountMap == null) {
            stats.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (stats.todayTypeShowCountMapExcludeBingomobi == null) {
            stats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return stats;
    }

    /**
     * Uses the same asynchronous write as saveKeyStats, under POSITION_STATS_KEY, so a read
     * straight afterwards may still see the earlier value.
     */
    public static void savePositionStats(PositionStats stats) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV store = KeyValueStore.getStore(STORE_NAME);
                store.encode(POSITION_STATS_KEY, JSON.toJSONString(stats));
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Never returns null; a missing or unreadable entry yields a fresh SourceStats stamped with
     * the current time.
     */
    public static SourceStats getSourceStats() {
        String value = null;
        SourceStats stats = null;
        try {
            MMKV store = KeyValueStore.getStore(STORE_NAME);
            value = store.decodeString(SOURCE_STATS_KEY);
            stats = JSON.parseObject(value, SourceStats.class);
        } catch (Exception e) {
            ErrorReportBean error = new ErrorReportBean();
            error.content = value;
            error.tag = StringLookup.lookup("");
            StatisticsReporter.reportSerializedBean(error);
        }
        if (stats == null) {
            stats = new SourceStats();
            stats.creationTime = System.currentTimeMillis();
            stats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        // Covers stored JSON that parsed but lacked the map.
        if (stats.todaySourcesShowCountMap == null) {
            stats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        return stats;
    }

    /**
     * Written asynchronously under SOURCE_STATS_KEY, so a getSourceStats call right after may
     * still read the earlier value.
     */
    public static void saveSourceStats(SourceStats stats) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV store = KeyValueStore.getStore(STORE_NAME);
                store.encode(SOURCE_STATS_KEY, JSON.toJSONString(stats));
            } catch (Exception ignore) {
            }
        });
    }
}
