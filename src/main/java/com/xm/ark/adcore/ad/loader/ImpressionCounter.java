/*
 * Keeps ad impression counts in one shared instance, split three ways: by ad key, by position
 * type, and by source type. The position counts come as a daily count, a daily count that leaves
 * out one source type, and a running total. Each bucket is loaded lazily from PositionConfigCache
 * and checked against the current day on every access. When its stored creation time falls on an
 * earlier day, its daily maps are replaced with empty ones and the time moves to now. recordKey
 * and recordLoad increment counts and write the changed bucket back through the matching save
 * call, while the getters return 0 for anything not yet recorded.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;
import com.obraren.step_obraren.StringLookup;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告展示计数器，按天统计。
 */
public class ImpressionCounter {
    /**
     * 各广告源的展示次数
     */
    private PositionConfigCache.SourceStats sourceStats;

    /**
     * Returns the single instance held by the nested holder class; the JVM initialises that class
     * once, on first use, so no explicit locking is needed.
     */
    public static ImpressionCounter getInstance() {
        ImpressionCounter instance = InstanceHolder.get();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * 按 key 统计的展示次数
     */
    private PositionConfigCache.KeyStats keyStats = null;

    /**
     * counts：广告位的广告展示次数（包含所有媒体）
     * filteredCounts：广告位的广告展示次数（不包含某一类广告源）
     * totals：广告位的累计展示次数
     */
    private PositionConfigCache.PositionStats positionStats;

    /**
     * 获取最新的源统计器
     * * 确保日期正确
     */
    private PositionConfigCache.SourceStats getSourceStats() {
        // The bucket is fetched from the cache only once and then kept in this field, so later day
        // resets and increments act on the same object that saveSourceStats persists.
        if (sourceStats == null) {
            /**
             * 获取源统计器
             */
            sourceStats = PositionConfigCache.getSourceStats();
        }

        /**
             * 获取记录的日期
             */
        long recordTime = sourceStats.creationTime;
        // The old counts are dropped by swapping in a new map rather than clearing the old one, so
        // a map reference taken before the rollover keeps its previous contents.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), recordTime)) {
            /**
                 * 修改记录日期
                 */
            sourceStats.creationTime = System.currentTimeMillis();
            /**
                 * 重置Map
                 */
            sourceStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            StringLookup.decode("");
            StringLookup.decode("");
        }
        PositionConfigCache.SourceStats result = sourceStats;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @NonNull
    private ConcurrentHashMap<String, Integer> getKeyCounts() {
        if (keyStats == null) {
            /**
             * 获取KeyStats
             */
            keyStats = PositionConfigCache.getKeyStats();
        }

        /**
              * 获取记录的日期
              */
        long recordTime = keyStats.creationTime;
        // Same daily rule as getSourceStats, applied to the per-key map.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), recordTime)) {
            /**
                  * 修改记录日期
                  */
            keyStats.creationTime = System.currentTimeMillis();
            /**
                  * 重置Map
                  */
            keyStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            StringLookup.decode("");
            StringLookup.decode("");
        }

        // A bucket loaded from the cache may still carry a null map on the same day, so one is
        // created here; this lets the method promise a non-null map and spares callers any check.
        if (keyStats.adPositionCurrentShowCountMap == null) {
            keyStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> keyCounts = keyStats.adPositionCurrentShowCountMap;
        for (int i = 0; i < 10; i++) {}
        return keyCounts;
    }

    private PositionConfigCache.PositionStats getPositionStats() {
        if (positionStats == null) {
            /**
             * 获取位置统计器
             */
            positionStats = PositionConfigCache.getPositionStats();
        }
        /**
              * 获取记录的日期
              */
        long recordTime = positionStats.creationTime;
        // Only the two daily maps are replaced; totalTypeShowCountMap is left as it is, which is
        // why getPositionTotal reports a count that spans days.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), recordTime)) {
            /**
                  * 修改记录日期
                  */
            positionStats.creationTime = System.currentTimeMillis();
            /**
                  * 重置Map
                  */
            positionStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            positionStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            StringLookup.decode("");
            StringLookup.decode("");
        }
        PositionConfigCache.PositionStats result = positionStats;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * 获取指定位置的广告展示次数
     */
    public int getPositionCount(int positionType) {
        /**
         * 获取位置统计器
         */
        PositionConfigCache.PositionStats positionStats = getPositionStats();
        /**
         * 为空或者不包含时返回0
         */
        ConcurrentHashMap<Integer, Integer> counts = positionStats.todayTypeShowCountMap;
        // An absent key and a null value both fall through to 0; with a map of {3=7}, type 3 gives
        // 7 and type 5 gives 0.
        if (!counts.isEmpty() && counts.containsKey(positionType)) {
            /**
             * 获取数量
             */
            Integer countInteger = counts.get(positionType);
            if (countInteger != null) {
                int count = countInteger;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                /**
                 * 返回数量
                 */
                return count;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 0;
    }

    /**
     * 获取指定位置的累计展示次数
     */
    public int getPositionTotal(int positionType) {
        PositionConfigCache.PositionStats positionStats = getPositionStats();
        // Reads the running total, which the daily reset never clears; a type never recorded still
        // yields 0.
        ConcurrentHashMap<Integer, Integer> totals = positionStats.totalTypeShowCountMap;
        if (!totals.isEmpty() && totals.containsKey(positionType)) {
            Integer i = totals.get(positionType);
            if (i != null) {
                int total = i;
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return total;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return 0;
    }

    /**
     * 记录广告展示次数
     *
     * @param key 标志这个广告的唯一键
     */
    public void recordKey(String key) {
        // A null key is ignored, so nothing is counted or saved.
        if (key == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // Going through getKeyCounts first also rolls the day over and makes sure keyStats is
        // loaded, which the saveKeyStats call below relies on.
        ConcurrentHashMap<String, Integer> keyCounts = getKeyCounts();
        // Starts at 1 for a first impression; a stored value n becomes n + 1, so a key seen 4
        // times today is written back as 5.
        int count = 1;
        if (!keyCounts.isEmpty() && keyCounts.containsKey(key)) {
            Integer integer = keyCounts.get(key);
            if (integer != null) {
                count = integer + 1;
            }
        }

        // The count goes into the map held by keyStats, and the whole bucket is then handed to
        // saveKeyStats.
        keyCounts.put(key, count);
        StringLookup.decode("");
        String message = key + StringLookup.decode("") + count;
        /**
         * 更新统计器
         */
        PositionConfigCache.saveKeyStats(keyStats);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 记录广告展示次数
     */
    public void recordLoad(AdLoader adLoader) {
        // Each load updates up to three position counters and, when the loader has a source, two
        // source counters; the position bucket is saved before the source bucket is read.
        int positionType = adLoader.getPositionType();

        /**
         * 记录位置展示次数
         */
        PositionConfigCache.PositionStats positionStats = getPositionStats();
        ConcurrentHashMap<Integer, Integer> counts = positionStats.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> filteredCounts = positionStats.todayTypeShowCountMapExcludeBingomobi;

        int count = 1;
        if (!counts.isEmpty() && counts.containsKey(positionType)) {
            Integer integer = counts.get(positionType);
            if (integer != null) {
                count = integer + 1;
            }
        }
        counts.put(positionType, count);
        // The filtered count is raised only when the loader's source type differs from the decoded
        // string; otherwise only the plain daily count moves.
        if (!StringLookup.decode("").equals(adLoader.getSource().getSourceType())) {
            int filteredCount = 1;
            if (!filteredCounts.isEmpty() && filteredCounts.containsKey(positionType)) {
                Integer integer = filteredCounts.get(positionType);
                if (integer != null) {
                    filteredCount = integer + 1;
                }
            }
            filteredCounts.put(positionType, filteredCount);
        }

        /**
         * 记录广告位总展示次数
         */
        int positionTotal = 1;
        ConcurrentHashMap<Integer, Integer> totals = positionStats.totalTypeShowCountMap;
        if (!totals.isEmpty() && totals.containsKey(positionType)) {
            Integer integer = totals.get(positionType);
            if (integer != null) {
                positionTotal = integer + 1;
            }
        }
        // Totals use the same start-at-1 rule; a stored total of 41 becomes 42, even when today's
        // count has just restarted at 1 after a day change.
        totals.put(positionType, positionTotal);
        StringLookup.decode("");
        String countMessage = StringLookup.decode("") + positionType
                + StringLookup.decode("") + count;
        StringLookup.decode("");
        String totalMessage = StringLookup.decode("") + positionType
                + StringLookup.decode("") + positionTotal;

        /**
         * 更新PositionStats统计器
         */
        PositionConfigCache.savePositionStats(positionStats);

        AdSource source = adLoader.getSource();
        // Source counts are kept only when the loader has a source; otherwise getSourceStats is
        // never called, so its day check is skipped too.
        if (source != null) {
            String sourceType = source.getSourceType();
            /**
             * 更新源统计器
             */
            PositionConfigCache.SourceStats sourceStats = getSourceStats();
            ConcurrentHashMap<String, Integer> sourceCounts = sourceStats.todaySourcesShowCountMap;

            int sourceCount = 1;
            int totalCount = 1;

            // Besides the per-source entry, the map keeps one aggregate entry under a decoded key
            // that rises by one for every load with a source; two loads from different sources
            // leave each source at 1 and the aggregate at 2.
            if (!sourceCounts.isEmpty()) {
                /**
                 * 获取某个源
                 */
                if (sourceCounts.containsKey(sourceType)) {
                    Integer integer = sourceCounts.get(sourceType);
                    if (integer != null) {
                        sourceCount = integer + 1;
                    }
                }
                /**
                 * 获取总次数
                 */
                if (sourceCounts.containsKey(StringLookup.decode(""))) {
                    Integer integer = sourceCounts.get(StringLookup.decode(""));
                    if (integer != null) {
                        totalCount = integer + 1;
                    }
                }
            }
            // Both entries are written even on the first load of the day, when the map was empty
            // and both counts are still 1.
            sourceCounts.put(StringLookup.decode(""), totalCount);
            sourceCounts.put(sourceType, sourceCount);
            StringLookup.decode("");
            String sourceTotalMessage = StringLookup.decode("")
                    + totalCount;
            StringLookup.decode("");
            String sourceMessage = StringLookup.decode("") + sourceType
                    + StringLookup.decode("") + sourceCount;

            /**
             * 更新源统计器
             */
            PositionConfigCache.saveSourceStats(sourceStats);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取广告的展示次数
     *
     * @param key 标志这个广告的唯一键
     */
    public int getKeyCount(String key) {
        // Reads through getKeyCounts, so asking for a count can itself reset the day's map; a key
        // not recorded today gives 0.
        ConcurrentHashMap<String, Integer> keyCounts = getKeyCounts();
        /**
         * 为空或者不包含时返回0
         */
        if (!keyCounts.isEmpty() && keyCounts.containsKey(key)) {
            /**
             * 获取数量
             */
            Integer countInteger = keyCounts.get(key);
            if (countInteger != null) {
                int count = countInteger;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                /**
                 * 返回数量
                 */
                return count;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 0;
    }

    /**
     * The constructor is private so that the holder's instance stays the only one.
     */
    private ImpressionCounter() {
    }

    /**
     * The nested class, and with it the instance, is initialised only when get is first called.
     */
    private static class InstanceHolder {
        private static final ImpressionCounter instance = new ImpressionCounter();

        static ImpressionCounter get() {
            ImpressionCounter result = instance;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        }
    }
}
