/*
 * Holds the global ad settings as public fields, with defaults that stay when a value is never
 * set: 30-minute high-priority cache, cache pool on (1), 30-minute cache expiry and 5000 ms
 * timeout per position type, and a 10-minute cache notice. Nested types carry the
 * per-position-type settings, the per-source impression intervals and the cache-notice thresholds.
 * The list fields start as null, not empty.
 */
package com.xm.ark.adcore.ad.loader.config;

import java.util.List;

/**
 * 全局广告配置：各广告位类型的超时与缓存时长、关闭的广告位、展示频次限制、缓存通知与竞价开关
 */
public class GlobalConfigBean {

    /**
     * 各广告位类型的配置
     */
    public List<ConfigEntry> configs;
    /**
     * 关闭的广告位
     */
    public List<String> closePositionList;
    /**
     * 广告位类型下各广告源的展示间隔限制
     */
    public List<PositionLimit> impressionLimits;
    /**
     * 缓存通知配置
     */
    public AdFrequencyConfig adFrequencyConfig;
    /**
     * 不上传的事件
     */
    public List<String> filterUploadEventList;
    /**
     * 1：只有特定分组上传统计
     */
    public int onlySpecialGroupUploadStatistics;
    /**
     * 高优先级缓存的过期时间（分钟）
     */
    public int bidCacheTimeMinute = 30;
    /**
     * 0：关闭广告缓存池
     */
    public int cacheSwitch = 1;
    /**
     * 1：开启共享池
     */
    public int sharePoolSwitch;
    /**
     * A boxed Double, so null means "not set" and is distinct from 0.0.
     */
    public Double sharePoolEcpm;
    /**
     * 1：开启代码位共享
     */
    public int openShareSwitch;
    public Double groupPrice;
    public int biddingMode;
    /**
     * The primitive doubles and booleans from here on default to 0.0 and false when not set.
     */
    public double ecpmPlus;
    public double winEcpmOffset;
    public double lossEcpmOffset;
    public boolean lossStatDisabled;
    public boolean priceReplaceDisabled;
    public boolean primeRitEnabled;
    public boolean priorityLayerEnabled;
    public boolean zeroPriorityFiltered;

    /**
     * Prints a list: a null list gives "[]", the same text as an empty list, so callers need no
     * null check; any other list uses its own toString.
     */
    public static String listToString(List<?> list) {
        if (list == null) {
            return "[]";
        }
        return list.toString();
    }

    /**
     * 一个广告位类型的配置
     */
    public static class ConfigEntry {
        public int positionType;
        /**
         * 缓存过期时间（分钟）
         */
        public int cacheExpireTime = 30;
        /**
         * 分级组超时（毫秒）
         */
        public int requestTimeout = 5000;
        /**
         * 最佳等待时间（毫秒）
         */
        public int bestWaiting;
    }

    /**
     * Interval limits for one position type, keyed by a String here, while ConfigEntry and
     * PositionFrequency use an int positionType.
     */
    public static class PositionLimit {
        public String positionType;
        public List<SourceLimit> sourceLimits;
    }

    /**
     * intervalSeconds is an Integer, so it can be null when no interval is given.
     */
    public static class SourceLimit {
        public String sourceType;
        /**
         * 是否也限制竞价和多层级加载
         */
        public boolean applyToBidding;
        /**
         * 两次展示的最小间隔（秒）
         */
        public Integer intervalSeconds;
    }

    public static class AdFrequencyConfig {
        /**
         * 1：开启缓存通知
         */
        public int adCacheSwitch;
        /**
         * 缓存多久后通知（分钟）
         */
        public int expireMinutes = 10;
        public List<PositionFrequency> positionConfigs;
    }

    /**
     * One cache-notice threshold for a position type, listed in AdFrequencyConfig.positionConfigs.
     */
    public static class PositionFrequency {
        public int positionType;
        public double threshold;
    }
}
