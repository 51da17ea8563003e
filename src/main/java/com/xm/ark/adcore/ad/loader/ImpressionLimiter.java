/*
 * Throttles ad loads per position by enforcing a minimum interval, configured per position type
 * and request source. loadConfig rebuilds limitsByPosition from a GlobalConfigBean. recordLoadTime
 * stamps a position id with SystemClock.elapsedRealtime(). isWithinLoadInterval compares the time
 * since that stamp with the interval from getImpressionLimit. Both tables are static HashMaps used
 * without locking. Until loadConfig has stored at least one entry, no limit applies, and a
 * position counts as throttled only after recordLoadTime has run for it.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位限制：
 * 1. 按广告位类型和请求源配置的请求间隔。
 * 2. 竞价/多级模式下，只有配置允许时才生效
 */
public class ImpressionLimiter {

    private static final String tag = StringLookup.decode("");

    /**
     * 最近一次请求时间表，key是广告位ID
     */
    private static final Map<String, Long> lastLoadTimes = new HashMap<>();
    /**
     * Outer key is the position type as a string, inner key is the source type. Lookups use
     * String.valueOf(getPositionType()), so the configured positionType must have that exact form;
     * for example, type 3 matches "3".
     */
    private static final Map<String, Map<String, GlobalConfigBean.SourceLimit>>
            limitsByPosition = new HashMap<>();

    /**
     * 请求频控配置是否为空
     */
    private static boolean isLimitTableEmpty() {
        boolean empty = limitsByPosition.size() == 0;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return empty;
    }

    /**
     * Returns true while the position is still inside its interval. Example: a 30 s limit gives
     * 30000 ms, so a last load 12000 ms ago returns true and one 31000 ms ago returns false.
     */
    public static boolean isWithinLoadInterval(AdLoader loader) {
        // 广告位最近一次请求的时间，为判断请求是否在时间间隔内的标准
        Long lastLoadTime = lastLoadTimes.get(loader.getPositionId());
        // A position with no recorded load, such as its first request, is never treated as
        // throttled.
        if (lastLoadTime == null) {
            String message = StringLookup.decode("") + loader.getSceneAdId()
                    + StringLookup.decode("") + loader.getPositionId()
                    + StringLookup.decode("") + loader.getPositionType()
                    + StringLookup.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        // 通过"是否限制"、"请求方式"计算出实际的时间间隔（该广告位最近一次请求到此次拟请求的时间间隔）
        Integer loadIntervalSeconds = getImpressionLimit(loader, true);
        // Multiplying by 1000L keeps the arithmetic in long, so large second values cannot
        // overflow int. A missing limit becomes 0 ms, which leaves only a zero elapsed time inside
        // the interval.
        long intervalMillis = loadIntervalSeconds != null ? loadIntervalSeconds * 1000L : 0L;

        // elapsed -- 上次请求到现在经过的时长
        // elapsed <= interval 说明仍处于请求间隔内
        long elapsed = SystemClock.elapsedRealtime() - lastLoadTime;
        boolean withinInterval = elapsed <= intervalMillis;
        String message = StringLookup.decode("") + loader.getSceneAdId()
                + StringLookup.decode("") + loader.getPositionId()
                + StringLookup.decode("") + loader.getPositionType()
                + StringLookup.decode("") + elapsed
                + StringLookup.decode("") + intervalMillis
                + StringLookup.decode("") + withinInterval;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return withinInterval;
    }

    /**
     * @param loader 广告加载对象
     * @return 请求间隔是否已有限制
     */
    public static boolean hasImpressionLimit(AdLoader loader) {
        // Passing false only skips building the diagnostic strings; the result is non-null exactly
        // when every check in getImpressionLimit passes.
        Integer intervalSeconds = getImpressionLimit(loader, false);
        boolean limited = intervalSeconds != null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return limited;
    }

    /**
     * Returns the configured interval in seconds, or null at the first failed check: empty table,
     * no entry for the position type, no entry for the source, or bidding/multilevel mode when the
     * limit does not apply to bidding. allowNegativeResult changes only whether message strings
     * are built, never the result. loader.getSource() must be non-null, or getSourceType() throws.
     */
    public static Integer getImpressionLimit(AdLoader loader,
                                             boolean allowNegativeResult) {
        if (isLimitTableEmpty()) {
            if (allowNegativeResult) {
                String message = StringLookup.decode("")
                        + loader.getSceneAdId() + StringLookup.decode("") + loader.getPositionId();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // 广告位类型
        String idString = String.valueOf(loader.getPositionType());
        // 请求源
        String sdkName = loader.getSource().getSourceType();
        boolean isMultiLevelOrBidding = loader.isBiddingMode() || loader.isMultilevelMode();
        // 该广告位类型下各请求源的限制配置，key是请求源
        Map<String, GlobalConfigBean.SourceLimit> adTypeListMap = limitsByPosition.get(idString);
        if (adTypeListMap == null || adTypeListMap.size() == 0) {
            if (allowNegativeResult) {
                String message = StringLookup.decode("") + idString
                        + StringLookup.decode("")
                        + loader.getSceneAdId() + StringLookup.decode("") + loader.getPositionId();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // 请求源
        GlobalConfigBean.SourceLimit impressionLimit = adTypeListMap.get(sdkName);
        if (impressionLimit == null) {
            if (allowNegativeResult) {
                String message = StringLookup.decode("") + idString
                        + StringLookup.decode("") + sdkName
                        + StringLookup.decode("")
                        + loader.getSceneAdId() + StringLookup.decode("") + loader.getPositionId();
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }

        // 未配置对竞价/多级模式生效时，竞价或多级模式下不限制
        if (!impressionLimit.applyToBidding && isMultiLevelOrBidding) {
            if (allowNegativeResult) {
                String message = StringLookup.decode("") + idString
                        + StringLookup.decode("") + sdkName
                        + StringLookup.decode("")
                        + loader.getSceneAdId() + StringLookup.decode("") + loader.getPositionId();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        if (allowNegativeResult) {
            String message = StringLookup.decode("") + idString
                    + StringLookup.decode("") + sdkName
                    + StringLookup.decode("") + impressionLimit.intervalSeconds
                    + StringLookup.decode("") + loader.getSceneAdId();
        }
        Integer intervalSeconds = impressionLimit.intervalSeconds;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return intervalSeconds;
    }

    /**
     * 加载配置
     */
    public static void loadConfig(GlobalConfigBean config) {
        StringLookup.decode("");
        // Clearing comes first, so a null config or a null limit list leaves the table empty and
        // disables all limits until the next load.
        limitsByPosition.clear();

        if (config != null) {
            List<GlobalConfigBean.PositionLimit> impressionLimits = config.impressionLimits;
            if (impressionLimits != null) {
                // 遍历广告位类型，一个广告位类型包含多个请求源
                for (GlobalConfigBean.PositionLimit positionLimit : impressionLimits) {
                    Map<String, GlobalConfigBean.SourceLimit> adSourceLimits = new HashMap<>();
                    // sourceLimits must be non-null. A later entry with the same sourceType
                    // overwrites an earlier one, and a repeated positionType replaces the whole
                    // inner map at the put below.
                    for (GlobalConfigBean.SourceLimit adSourceLimit : positionLimit.sourceLimits) {
                        adSourceLimits.put(adSourceLimit.sourceType, adSourceLimit);
                    }
                    String message = StringLookup.decode("")
                            + positionLimit.positionType;
                    limitsByPosition.put(positionLimit.positionType, adSourceLimits);
                }
            }
        }
    }

    /**
     * 记录广告位最新的请求时间
     */
    public static void recordLoadTime(AdLoader loader) {
        // Each call overwrites the previous stamp. Stamps are kept per position id, while limits
        // are looked up by position type and source.
        String positionId = loader.getPositionId();
        lastLoadTimes.put(positionId, SystemClock.elapsedRealtime());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
