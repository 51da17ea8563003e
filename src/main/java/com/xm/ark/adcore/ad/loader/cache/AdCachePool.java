/*
 * Caches ad loaders in ordered sets kept per string key and hands them back out. cacheLoader
 * converts a loader with toCache(), adds it to its key's ConcurrentSkipListSet and renumbers
 * impression orders. The fetch methods first purge expired and transfer-shown entries through
 * evictExpiredEntries, then walk the set in its order. They may swap in an equal-eCPM entry that
 * matches the scene or ad-position ID via selectBestEntry, skip loaders rejected by
 * ImpressionLimiter, and raise the cache quote count unless clearFlag is set. fetchLoaderInternal
 * hands over to fetchLoaderFromPool when the priority layer is enabled, and three shared instances
 * come lazily from a holder class.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdBiddingUtils;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.ImpressionLimiter;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.StatisticsReporter;

/**
 * <p>
 * 广告缓存池抽象类，按缓存键管理广告加载器的缓存与获取
 *
 * 主要功能：
 * - 管理广告加载器的缓存
 * - 清理过期或已转展示的广告
 */
public abstract class AdCachePool {
    /**
     * 缓存池标识，构造时可追加后缀
     */
    protected String cacheKey = StringLookup.decode("");
    /**
     * 广告缓存映射表
     * - key: 缓存键
     * - value: 广告加载器缓存条目的有序集合
     */
    protected final Map<String, NavigableSet<CacheEntry>> cacheMap = new ConcurrentHashMap<>();

    /**
     * Leaves cacheKey at its field initializer value; the String constructor at the end of the
     * class appends a suffix instead.
     */
    protected AdCachePool() {
    }

    /**
     * 设置加载器的展示顺序
     * 
     * @param entries 广告加载器缓存条目集合
     * @param offset 序号偏移量
     */
    private void setImpressionOrders(NavigableSet<CacheEntry> entries, int offset) {
        // A null set is ignored; otherwise each entry is numbered in the set's iteration order
        // starting from offset, e.g. three entries with offset 1 get orders 1, 2 and 3.
        if (entries == null) {
            return;
        }
        int index = offset;
        for (CacheEntry entry : entries) {
            AdLoader loader = entry.loader;
            loader.setImpressionOrder(index++);
        }
    }

    /**
     * 从池中获取加载器
     * 
     * 处理流程：
     * 1. 检查缓存是否存在
     * 2. 遍历缓存中的加载器，清理过期或已转展示的
     * 3. 根据场景ID和广告位ID选择最佳加载器
     * 4. 执行频率限制检查
     */
    private AdLoader fetchLoaderFromPool(String cacheKeys, boolean clearFlag,
                                         String sceneAdId, String adPosId,
                                         @Nullable AdLoader loader, boolean performLimitCheck) {

        // Used only when the priority layer is enabled (see fetchLoaderInternal); returns null
        // when the key is absent, the set is empty, or the scan finds no usable loader.
        if (!cacheMap.containsKey(cacheKeys)) {
            return null;
        }

        NavigableSet<CacheEntry> cacheEntries = cacheMap.get(cacheKeys);
        if (cacheEntries == null || cacheEntries.isEmpty()) {
            return null;
        }

        // 清除过期和已转展示的项
        evictExpiredEntries(cacheEntries);

        // The purge may have emptied the set, in which case there is nothing left to select.
        if (cacheEntries.isEmpty()) {
            return null;
        }
        // 遍历有序结果集，取出符合期望的加载器，并剔除已过期的加载器
        Iterator<CacheEntry> iterator = cacheEntries.iterator();
        // Set when the caller's own loader was picked but failed the frequency check; if a
        // different loader is returned later, one load-times loss is reported for the caller's
        // loader, and nothing is reported for it if the scan ends without a result.
        boolean needResetImpressionCount = false;
        while (iterator.hasNext() ) {
            CacheEntry entry = iterator.next();
            AdLoader loaderClean = entry.loader;

            // Entries that are expired when reached here are removed through the iterator and
            // passed to logEvictedLoader with no alternative; unlike fetchLoaderInternal, no
            // show-fail event is reported on this path.
            if (entry.isExpired()) {
                if(AdSdkInitializer.isDebug()){
                    if (clearFlag) {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                            .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                            .append(StringLookup.decode("")).toString();
                    } else {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                            .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                            .append(StringLookup.decode("")).toString();
                    }
                }
                iterator.remove();
                logEvictedLoader(loaderClean, null);
            }else if (loaderClean.isHasTransferShow()) {
                if(AdSdkInitializer.isDebug()){
                    if (clearFlag) {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                            .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                            .append(StringLookup.decode("")).toString();
                    } else {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                            .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                            .append(StringLookup.decode("")).toString();
                    }
                }
                // Transfer-shown entries are dropped here without any report.
                iterator.remove();
            }else if (loaderClean.getPriorityS() == 0) {
                // Entries with priorityS 0 stay in the set but are not returned as the scanned
                // entry; the loop simply moves on, which matches hasHighPriorityEntries counting
                // only priorityS above 0.
                new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                    .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append(( loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                    .append(StringLookup.decode("")).toString();
            } else {
                // 选择最佳广告
                CacheEntry peek = selectBestEntry(cacheKeys, entry, cacheEntries, sceneAdId, adPosId, false, loader, performLimitCheck);
                // selectBestEntry runs with isFetchMulti false, so candidates with priorityS 0 are
                // passed over there too while the priority layer is enabled; with both IDs empty
                // it returns the scanned entry itself.
                AdLoader adLoader = peek.loader;
                // A frequency-limited pick is not returned: the loop continues with the next
                // entry, and the pick gets one load-times report unless it is the caller's own
                // loader, whose report is deferred through needResetImpressionCount.
                if(performLimitCheck && ImpressionLimiter.isWithinLoadInterval(adLoader)){
                    new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                    .append(adLoader.getPositionId()).append(StringLookup.decode("")).append(adLoader.getPositionType())
                                    .append(StringLookup.decode("")).append(adLoader.getSessionId())
                                    .append(StringLookup.decode("")).toString();
                    //对需要抛弃的广告进行损耗上报
                    if(loader != null && adLoader == loader){
                        needResetImpressionCount = true;
                    }else{
                        StatisticsReporter.reportAdLoadTimes(adLoader.getStatisticsAdBean(), 1);
                    }
                    continue;
                }

                // 当前加载器曾因频控被跳过、最终选中的是其他加载器时，对当前加载器做损耗上报
                if(needResetImpressionCount && adLoader != loader){
                    StatisticsReporter.reportAdLoadTimes(loader.getStatisticsAdBean(), 1);
                }

                if(AdSdkInitializer.isDebug()){
                    if (clearFlag) {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(adLoader.getPositionId()).append(StringLookup.decode("")).append((adLoader.getTargetWorker() == null ? "" : adLoader.getTargetWorker().getEffectivePositionId()))
                                .append(StringLookup.decode("")).toString();
                    } else {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(adLoader.getPositionId()).append(StringLookup.decode("")).append((adLoader.getTargetWorker() == null ? "" : adLoader.getTargetWorker().getEffectivePositionId()))
                                .append(StringLookup.decode("")).toString();
                    }
                }
                if (AdSdkInitializer.isDebug()){
                    new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode("")).append(cacheEntries.toString()).toString();
                }
                // With clearFlag true the loader is taken without raising its cache quote count;
                // in both cases the entry stays in the set, since only expired or transfer-shown
                // entries are removed here.
                if(!clearFlag){
                    // 增加缓存引用计数
                    adLoader.addCacheQuoteCount();
                }

                // 重置ecpm
                adLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);

                return adLoader;
            }
        }
        // Reached when every remaining entry was removed, had priorityS 0, or failed the frequency
        // check.
        return null;
    }

    /**
     * A bidding loss is reported only when the priority layer is enabled, the loader has priorityS
     * 0 and it has a target worker; secondLoader is then passed along, being the alternative found
     * by findBestAlternative when called from evictExpiredEntries and null when called from the
     * fetch paths.
     */
    private void logEvictedLoader(AdLoader adLoader, AdLoader secondLoader) {
        if (!AdConfigManager.getInstance().isPriorityLayerEnabled()) {
            StringLookup.decode("");
            new StringBuilder().append(StringLookup.decode("")).append(adLoader.getSource().getSourceType()).append(StringLookup.decode("")).append(adLoader.getSceneAdId()).append(" ").append(adLoader.getPositionId()).append(" ").append(adLoader.getEcpmByProperty()).append(StringLookup.decode("")).toString();
            StringLookup.decode("");
            new StringBuilder().append(StringLookup.decode("")).append(adLoader.getSceneAdId()).append(" ").append(adLoader.getPositionId()).append(StringLookup.decode("")).toString();
        } else {
            StringLookup.decode("");
            StringLookup.decode("");
            if(adLoader != null && adLoader.getPriorityS() == 0){
                StringLookup.decode("");
                new StringBuilder().append(StringLookup.decode("")).append(adLoader.getSource().getSourceType()).append(StringLookup.decode("")).append(adLoader.getSceneAdId()).append(" ").append(adLoader.getPositionId()).append(" ").append(adLoader.getEcpmByProperty()).append(StringLookup.decode("")).toString();

                if(adLoader.getTargetWorker() != null){
                    AdBiddingUtils.reportBiddingLoss(adLoader, secondLoader);
                }else {
                    StringLookup.decode("");
                    StringLookup.decode("");
                }

                StringLookup.decode("");
                new StringBuilder().append(StringLookup.decode("")).append(adLoader.getSource().getSourceType()).append(StringLookup.decode("")).append(adLoader.getSceneAdId()).append(" ").append(adLoader.getPositionId()).append(" ").append(adLoader.getEcpmByProperty()).append(StringLookup.decode("")).toString();
            }else{
                StringLookup.decode("");
                new StringBuilder().append(StringLookup.decode("")).append(adLoader.getSource().getSourceType()).append(StringLookup.decode("")).append(adLoader.getSceneAdId()).append(" ").append(adLoader.getPositionId()).append(" ").append(adLoader.getEcpmByProperty()).append(StringLookup.decode("")).toString();
            }
        }
    }

    /**
     * 选择最佳广告加载器条目
     * 优先级：场景广告ID匹配 > 广告位ID匹配 > 其余，同级按缓存时间先后
     */
    private CacheEntry selectBestEntry(String cacheKey, CacheEntry peek, NavigableSet<CacheEntry> cacheEntries,
                                      @Nullable String sceneAdId, @Nullable String adPosId,
                                      boolean isFetchMulti, @Nullable AdLoader currentLoader,
                                      boolean performLimitCheck) {
        // 如果没有场景ID或广告位ID，直接返回原始peek
        if (TextUtils.isEmpty(sceneAdId) && TextUtils.isEmpty(adPosId)) {
            // With neither ID given there is nothing to match, so the scanned entry wins
            // unchanged; fetchLoader and fetchLoaderForLoader always take this path.
            return peek;
        }
        
        // 收集与peek同ECPM的候选条目
        java.util.List<CacheEntry> loaderList = new ArrayList<>();
        // Candidates must share peek's getEcpmByProperty value: the scan skips expired,
        // transfer-shown and peek itself, passes over entries with a higher eCPM, and stops at the
        // first remaining entry whose eCPM differs, so only a run of equal-eCPM entries adjacent
        // in set order is collected.
        double ecpm = peek.loader.getEcpmByProperty();
        for (CacheEntry entry : cacheEntries) {
            AdLoader seekLoader = entry.loader;
            if (entry.isExpired() || (seekLoader != null && seekLoader.isHasTransferShow()) || entry == peek) {
                continue;
            }

            if(!isFetchMulti){

                // In single-fetch mode with the priority layer enabled, priorityS 0 entries are
                // not eligible, mirroring fetchLoaderFromPool.
                if (AdConfigManager.getInstance().isPriorityLayerEnabled() && seekLoader != null && seekLoader.getPriorityS() == 0) {
                    new StringBuilder().append(StringLookup.decode("")).append(cacheKey).append(StringLookup.decode(""))
                            .append(seekLoader.getPositionId()).append(StringLookup.decode("")).append((seekLoader.getTargetWorker() == null ? "" : seekLoader.getTargetWorker().getEffectivePositionId()))
                            .append(StringLookup.decode("")).toString();
                    continue;
                }
            }
            // 进行频率限制检查（与外层逻辑保持一致）
            if(performLimitCheck && ImpressionLimiter.isWithinLoadInterval(seekLoader)){
                continue;
            }
            if (seekLoader != null && seekLoader.getEcpmByProperty() > ecpm) {
                continue;
            }
            // A null loader counts as eCPM 0, so it ends the scan unless peek's eCPM is also 0.
            if(ecpm != (seekLoader != null ? seekLoader.getEcpmByProperty() : 0)) {
                break;
            }

            // peek is added together with the first real candidate, so the list is either empty or
            // holds peek followed by at least one other entry.
            if(loaderList.size() == 0) {
                loaderList.add(peek);
            }

            loaderList.add(entry);
        }

        // 如果没有找到同ECPM的广告，直接返回peek
        if (loaderList.size() > 0) {
            // 按优先级排序：场景广告ID匹配 > 广告位ID匹配 > 其余，同级内按cacheTime先来先得
            Collections.sort(loaderList, (o1, o2) -> {
                // Worked ranking with sceneAdId S and adPosId P: A (scene S, cached at 200), B
                // (other scene, position P, cached at 100) and C (scene S, cached at 100) sort as
                // C, A, B, because a scene match outranks a position match and the earlier
                // cacheTime wins within a tier. A null sceneAdId argument never matches, since
                // equals(null) is false.
                boolean id1_matchSceneAdId = o1.loader.getSceneAdId().equals(sceneAdId);
                boolean id2_matchSceneAdId = o2.loader.getSceneAdId().equals(sceneAdId);
                boolean id1_posAdId = false;
                boolean id2_posAdId = false;
                if (o1.loader.getAdPosId() != null && o1.loader.getAdPosId().equals(adPosId)) {
                    id1_posAdId = true;
                }
                if (o2.loader.getAdPosId() != null && o2.loader.getAdPosId().equals(adPosId)) {
                    id2_posAdId = true;
                }

                // 首先比较场景广告ID
                if (id1_matchSceneAdId && id2_matchSceneAdId) {
                    // Equal cacheTime values return 1, which places o2 ahead of o1.
                    return o1.getCacheTime() < o2.getCacheTime() ? -1 : 1;
                }
                
                if (id1_matchSceneAdId) {
                    return -1;
                }
                if (id2_matchSceneAdId) {
                    return 1;
                }

                // 如果场景广告ID都不匹配，比较广告位ID
                if (id1_posAdId && id2_posAdId) {
                    return o1.getCacheTime() < o2.getCacheTime() ? -1 : 1;
                }
                
                if (id1_posAdId) {
                    return -1;
                }
                if (id2_posAdId) {
                    return 1;
                }
                // 都不匹配，按cacheTime先来先得
                return o1.getCacheTime() < o2.getCacheTime() ? -1 : 1;
            });

            // 输出详细排名信息
            logCandidates(loaderList, cacheKey, sceneAdId, adPosId);

            // The head of the sorted list wins; it is peek itself when peek ranks best.
            CacheEntry selectedEntry = loaderList.get(0);

            new StringBuilder().append(StringLookup.decode("")).append(cacheKey).append(StringLookup.decode(""))
                    .append(selectedEntry.loader.getSceneAdId()).append(StringLookup.decode("")).append(selectedEntry.loader.getPositionId()).toString();

            return selectedEntry;
        } else {
            // 没有候选列表时返回peek
            new StringBuilder().append(StringLookup.decode("")).append(cacheKey).append(StringLookup.decode(""))
                    .append(peek.loader.getPositionId()).toString();
            // No equal-eCPM alternative survived the filters, so the scanned entry is returned.
            return peek;
        }
    }



    /**
     * Fallback for removeLoader when the set's own remove does not find the newly created entry.
     * It copies the set, drops the first entry holding the very same loader instance, and stores a
     * new ConcurrentSkipListSet built from the rest under the key. The old set object is not
     * modified, so code still holding it keeps seeing the removed entry.
     */
    private void replaceEntries(String cacheKeys, NavigableSet<CacheEntry> cacheEntries, CacheEntry entry) {
        if (entry == null){
            return;
        }

        String logTag = StringLookup.decode("") + entry.loader.getPositionId();
        // 如果未能删除，则执行替换

        List<CacheEntry> newSortedSet = new ArrayList<>(cacheEntries);

        CacheEntry removeCacheEntry = null;
        for (CacheEntry entry1 : newSortedSet) {
            // Matching is by loader reference rather than by CacheEntry equality.
            if (entry1.loader == entry.loader) {
                removeCacheEntry = entry1;
                break;
            }
        }
        if (removeCacheEntry != null) {
            newSortedSet.remove(removeCacheEntry);
        }

        // The copy is re-sorted by CacheEntry's natural ordering, because the collection
        // constructor is given no comparator.
        cacheMap.put(cacheKeys, new ConcurrentSkipListSet<>(newSortedSet));

    }

    /**
     * Each call builds a new, separate AdLoaderCache for the given key; getPool returns the shared
     * one instead.
     */
    public static ExtendedCacheOperate createPool(String cacheKey) {
        return new AdLoaderCache(cacheKey);
    }

    /**
     * Purges the key's set first, then answers whether any remaining loader has priorityS above 0;
     * entries with priorityS 0 do not count, matching how fetchLoaderFromPool passes them over.
     * Null or unknown keys give false.
     */
    private boolean hasHighPriorityEntries(String cacheKeys) {
        if (cacheKeys == null) {
            return false;
        }

        if (cacheMap.containsKey(cacheKeys)) {
            NavigableSet<CacheEntry> cacheEntries = cacheMap.get(cacheKeys);
            evictExpiredEntries(cacheEntries);
            List<CacheEntry> entryList = new ArrayList<>();
            if (cacheEntries != null) {
                for (CacheEntry entry : cacheEntries) {
                    AdLoader adLoader = entry.loader;
                    if (adLoader != null && adLoader.getPriorityS() > 0) {
                        entryList.add(entry);
                    }
                }
            }
            return !entryList.isEmpty();
        }
        return false;
    }

    /**
     * Shared AdLoaderCache; Holder below describes when it is created.
     */
    public static ExtendedCacheOperate getPool() {
        return Holder.cachePool;
    }

    /**
     * Shared HighEcpmAdCache from Holder.
     */
    public static AdCacheStore getLoaderQueue() {
        return Holder.loaderQueue;
    }

    /**
     * 检查广告加载器是否符合指定模式
     * @param adLoader 广告加载器
     * @param mode 模式(1:竞价/多级瀑布)
     * @return 是否符合模式
     */
    private boolean matchesMode(AdLoader adLoader, int mode) {
        // Mode 1 accepts bidding or multilevel loaders; any other value accepts only loaders that
        // are neither, e.g. mode 0 rejects a bidding loader.
        if (mode == 1) {
            // 竞价或多级瀑布模式
            return adLoader.isBiddingMode() || adLoader.isMultilevelMode();
        } else {
            // 普通模式
            return !adLoader.isBiddingMode() && !adLoader.isMultilevelMode();
        }
    }

    /**
     * Reports a show failure for an evicted loader with the given reason, 1 from the expiry paths
     * and 2 from the transfer-shown paths. When the loader's worker has a non-empty pool key, this
     * pool's current contents for that key, from dumpCache, are attached to the statistics bean
     * first. The dump is taken after removal in evictExpiredEntries, but before removal in
     * fetchLoaderInternal.
     */
    private void reportCacheEvent(AdLoader adLoader, int reason) {
        if (adLoader == null) {
            return;
        }
        StatisticsAdBean adBean = adLoader.getStatisticsAdBean();

        String poolKey = null;
        if (adLoader.getTargetWorker() != null) {
            poolKey = adLoader.getTargetWorker().getPoolKey();
        }
        if (!TextUtils.isEmpty(poolKey)) {
            String cachePoolStatus = dumpCache(poolKey);
            adBean.setCachePoolStrWhenAdShow(cachePoolStatus);
        }

        StatisticsReporter.reportAdShowFail(adBean, poolKey, reason, adLoader.getPositionId());
    }

    /**
     * 在与过期条目相关的缓存池中找到ECPM最高的首个条目作为替代候选
     */
    private CacheEntry findBestAlternative(CacheEntry expiredEntry) {
        // Looks in up to three related keys taken from the expired loader's worker: the shared
        // ad-code pool key and the high-eCPM pool key, each behind a fixed prefix, and the
        // effective position ID. The head of each matching non-empty set is compared by getEcpm
        // and the highest kept; on a tie the head met first stays, and ConcurrentHashMap gives no
        // fixed key order. Returns null when no related set has entries.
        CacheEntry bestAlternative = null;

        String poolKey1 = "";
        if (expiredEntry.loader.getTargetWorker() != null) {
            poolKey1 += StringLookup.decode("") + expiredEntry.loader.getTargetWorker().getAdCodeSharePoolKey();
        }
        String poolKey2 = "";
        if (expiredEntry.loader.getTargetWorker() != null) {
            poolKey2 += StringLookup.decode("") + expiredEntry.loader.getTargetWorker().getHighEcpmPoolKey();
        }

        String poolKey3 = "";
        if (expiredEntry.loader.getTargetWorker() != null) {
            poolKey3 = expiredEntry.loader.getTargetWorker().getEffectivePositionId();
        }

        for (String cacheKey : cacheMap.keySet()) {
            if (cacheKey.equals(poolKey1) || cacheKey.equals(poolKey2) || cacheKey.equals(poolKey3)) {
                NavigableSet<CacheEntry> sortedEntries = cacheMap.get(cacheKey);

                if (sortedEntries == null || sortedEntries.size() == 0) {
                    continue;
                }

                if (bestAlternative == null) {
                    bestAlternative = sortedEntries.first();
                } else {
                    if (bestAlternative.loader.getEcpm() < sortedEntries.first().loader.getEcpm()) {
                        bestAlternative = sortedEntries.first();
                    }
                }
            }
        }

        return bestAlternative;
    }

    /**
     * 输出候选广告的详细信息（cacheTime比较）
     * 
     * @param candidates 候选列表
     * @param cacheKey 缓存池键
     * @param sceneAdId 场景广告ID
     * @param adPosId 广告位ID
     */
    private void logCandidates(List<CacheEntry> candidates, String cacheKey, String sceneAdId, String adPosId) {
        // Assembles one text block listing, in ranked order, each candidate's scene ID,
        // ad-position ID, position ID, source type, eCPM and cache time; no pool state is changed.
        StringBuilder log = new StringBuilder();
        log.append(StringLookup.decode("")).append(cacheKey)
           .append(StringLookup.decode("")).append(StringLookup.decode("")).append(sceneAdId)
           .append(StringLookup.decode("")).append(adPosId)
           .append(StringLookup.decode("")).append(StringLookup.decode(""));

        new SimpleDateFormat(StringLookup.decode(""), Locale.CHINA);

        for (CacheEntry entry : candidates) {
            log.append(StringLookup.decode("")).append(StringLookup.decode("")).append(entry.loader.getSceneAdId())
               .append(StringLookup.decode("")).append(entry.loader.getAdPosId())
               .append(StringLookup.decode("")).append(entry.loader.getPositionId())
               .append(StringLookup.decode("")).append(entry.loader.getSource().getSourceType())
               .append(StringLookup.decode("")).append(entry.loader.getEcpm())
               .append(StringLookup.decode("")).append(entry.getCacheTime())
               .append(StringLookup.decode("")).append(StringLookup.decode(""));
        }

        log.append(StringLookup.decode("")).toString();
    }

    /**
     * Shared WaterfallAdCache from Holder.
     */
    public static LoaderCacheOperate getRegistry() {
        return Holder.registry;
    }


    /**
     * Builds a new HighEcpmAdCache whose key is the given key behind a fixed prefix; unlike
     * getLoaderQueue, each call yields a separate instance.
     */
    public static AdCacheStore createSessionQueue(String cacheKey) {
        return new HighEcpmAdCache(StringLookup.decode("") + cacheKey);
    }

    /**
     * Plain fetch with no scene or position matching and no frequency check, so the first usable
     * entry in set order is returned and its cache quote count raised.
     */
    protected AdLoader fetchLoader(String cacheKeys) {
        return fetchLoaderWithFlag(cacheKeys, false);
    }

    /**
     * With clearFlag true this returns the same loader fetchLoader would, but leaves its cache
     * quote count unchanged.
     */
    protected AdLoader fetchLoaderWithFlag(String cacheKeys, boolean clearFlag) {
        return fetchLoaderInternal(cacheKeys, clearFlag, null, null, null, false);
    }

    /**
     * Not a pure query: it purges the key's set, which removes expired and transfer-shown entries
     * and reports them. With the priority layer enabled only entries with priorityS above 0 count;
     * otherwise any remaining entry does.
     */
    protected boolean hasCachedLoader(String cacheKeys) {
        if (cacheKeys == null) {
            return false;
        }
        if (AdConfigManager.getInstance().isPriorityLayerEnabled()) {
            return hasHighPriorityEntries(cacheKeys);
        }
        if (cacheMap.containsKey(cacheKeys)) {
            NavigableSet<CacheEntry> cacheEntries = cacheMap.get(cacheKeys);
            evictExpiredEntries(cacheEntries);
            return cacheEntries != null && !cacheEntries.isEmpty();
        }


        return false;
    }

    /**
     * Null loaders, loaders that do not support caching and loaders already transfer-shown are not
     * cached. The worker flags are applied to adLoader before toCache() is called, and it is the
     * result of toCache() that is stored.
     */
    protected void cacheLoader(String cacheKeys, AdLoader adLoader) {
        if (adLoader == null){
            return;
        }
        if (!adLoader.isSupportCache()){
            if (AdSdkInitializer.isDebug()) {
                new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                    .append(adLoader.getPositionId()).append(StringLookup.decode("")).append(((adLoader.getTargetWorker() == null ? "" : adLoader.getTargetWorker().getEffectivePositionId())))
                    .append(StringLookup.decode("")).toString();
            }
            return;
        }
        // 已转展示的广告不再缓存
        if (adLoader.isHasTransferShow()) {
            if (AdSdkInitializer.isDebug()) {
                new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                        .append(adLoader.getPositionId()).append(StringLookup.decode("")).append(((adLoader.getTargetWorker() == null ? "" : adLoader.getTargetWorker().getEffectivePositionId()))).append(StringLookup.decode("")).toString();
            }
            return;
        }
        AdWorker targetWorker = adLoader.getTargetWorker();

        if (targetWorker != null) {
            // Refresh or pending workers mark the loader with setVADPosIdRequest; only a worker
            // that is neither and is loading for high eCPM marks it with setHighEcpmPoolCache, so
            // one call never sets both marks.
            if(targetWorker.isRefreshMode() || targetWorker.isPending()){
                adLoader.setVADPosIdRequest();
            }
            if (!targetWorker.isRefreshMode() && !targetWorker.isPending() && targetWorker.isHighEcpmLoad()) {
                adLoader.setHighEcpmPoolCache();
            }
        }

        AdLoader cacheAdLoader = adLoader.toCache();


        NavigableSet<CacheEntry> cacheEntries;

        if (cacheMap.containsKey(cacheKeys)) {
            cacheEntries = cacheMap.get(cacheKeys);
            // ConcurrentHashMap holds no null values, so null here means the key vanished between
            // containsKey and get; the new set is stored by the put after numbering.
            if (cacheEntries == null ){
                cacheEntries = new ConcurrentSkipListSet<>();
            }
        }else {
            cacheEntries = new ConcurrentSkipListSet<>();
            cacheMap.put(cacheKeys, cacheEntries);
        }

        // The skip-list set orders and deduplicates by CacheEntry comparison, so an entry
        // comparing equal to one already present is not added.
        cacheEntries.add(CacheEntry.create(cacheAdLoader));

        // 主模式下已有成功加载器时，展示顺序从 1 开始编号
        AdWorker adWorker = adLoader.getTargetWorker();
        boolean isFirstLoaderSuccess = false;
        if (adWorker != null && adWorker.isPrimaryMode()) {
            if (adLoader.getSucceedLoader() != null) {
                isFirstLoaderSuccess = true;
            }
        }
        // Every entry in the key's set is renumbered on each insert, not just the new one; e.g.
        // with two cached entries and a primary-mode worker whose loader has a succeeded loader,
        // the orders become 1 and 2 instead of 0 and 1.
        setImpressionOrders(cacheEntries, isFirstLoaderSuccess ? 1 : 0);

        if (AdSdkInitializer.isDebug()) {
            new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                .append(cacheAdLoader.getPositionId()).append(StringLookup.decode("")).append(((cacheAdLoader.getTargetWorker() == null ? "" : cacheAdLoader.getTargetWorker().getEffectivePositionId())))
                .append(StringLookup.decode("")).toString();
        }
        // The put is needed for the fallback set created above; for an existing set it stores the
        // same object again.
        cacheMap.put(cacheKeys, cacheEntries);
        if (AdSdkInitializer.isDebug()) {
            new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode("")).append(cacheEntries.toString()).toString();
        }

    }

    /**
     * Scene and ad-position matching without a frequency check; among entries sharing the first
     * usable entry's eCPM, selectBestEntry's ranking decides which one is returned.
     */
    protected AdLoader fetchLoaderByScene(String cacheKeys, boolean clearFlag, 
                                        @Nullable String sceneAdId, @Nullable String adPosId) {
        return fetchLoaderInternal(cacheKeys, clearFlag, sceneAdId, adPosId, null, false);
    }

    /**
     * Returns the pool's live set for the key, not a copy, so changes made by the caller alter the
     * pool; null for a null or unknown key.
     */
    protected Set<CacheEntry> getEntries(String cacheKeys) {
        if (cacheKeys == null) {
            return null;
        }
        if (!cacheMap.containsKey(cacheKeys)) {
            return null;
        }

        return cacheMap.get(cacheKeys);
    }

    /**
     * Removes the entry for removeLoader by building a new CacheEntry for it and relying on the
     * set's comparison to find the stored one. If that finds nothing, replaceEntries matches by
     * loader reference and swaps in a new set. Null or unknown keys and empty sets are ignored.
     */
    protected void removeLoader(String cacheKeys, AdLoader removeLoader) {
        String logTag = StringLookup.decode("") + cacheKeys;
        if (cacheKeys == null) {
            return;
        }


        if (cacheMap.containsKey(cacheKeys)) {
            NavigableSet<CacheEntry> cacheEntries = cacheMap.get(cacheKeys);
            if (!cacheEntries.isEmpty() ) {

                CacheEntry removeCacheEntry = CacheEntry.create(removeLoader);

                boolean removed = cacheEntries.remove(removeCacheEntry);
                logTag = StringLookup.decode("") + removed;

                if (removed) {
                    String targetWorkerDesc = removeLoader.getTargetWorker() == null ? "" : removeLoader.getTargetWorker().getEffectivePositionId();

                    new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                        .append(removeLoader.getPositionId()).append(StringLookup.decode("")).append(targetWorkerDesc).append(StringLookup.decode("")).toString();

                } else {
                    replaceEntries(cacheKeys, cacheEntries, removeCacheEntry);
                }
                if (AdSdkInitializer.isDebug()) {
                    new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode("")).append(cacheEntries.toString()).toString();
                }

            }
        }
    }

    /**
     * Removes expired entries, and entries whose loader was already transfer-shown, while
     * iterating. Every set this class creates is a ConcurrentSkipListSet, whose iterator tolerates
     * removal during the loop. Reports are made only when remove returns true, so if two threads
     * purge the same set at once, each evicted entry is reported by just one of them.
     */
    protected void evictExpiredEntries(NavigableSet<CacheEntry> cacheEntries) {
        if(cacheEntries == null){
            return ;
        }
        for (CacheEntry cacheEntry:cacheEntries) {
            AdLoader loader = cacheEntry.loader;
            if (cacheEntry.isExpired()) {
                boolean remove = cacheEntries.remove(cacheEntry);
                StringLookup.decode("");
                
                new StringBuilder().append(StringLookup.decode("")).append(loader.getSceneAdId()).append(StringLookup.decode("")).append(loader.getPositionId())
                        .append(StringLookup.decode("")).append(loader.getEcpmByProperty()).append(StringLookup.decode("")).append(remove).toString();
                
                if (remove) {
                    // The alternative is searched after the removal, so it cannot be the evicted
                    // entry from this set; it only feeds the bidding-loss report in
                    // logEvictedLoader.
                    CacheEntry seekEntry = findBestAlternative(cacheEntry);
                    AdLoader secondLoader = seekEntry != null ? seekEntry.loader : null;
                    logEvictedLoader(cacheEntry.loader, secondLoader);

                    // Reason 1 marks expiry; the transfer-shown branch below uses 2.
                    reportCacheEvent(loader, 1);
                }
            } else if(loader.isHasTransferShow()) {
                boolean remove = cacheEntries.remove(cacheEntry);
                if (remove) {
                    reportCacheEvent(loader, 2);
                }
            }
        }
    }

    /**
     * Always returns a two-slot array, never null; unfilled slots stay null, so a set with one
     * usable loader yields one filled slot and one null. Up to two usable loaders are taken in set
     * order after purging, frequency-limited ones are skipped, and the pair may then be reordered
     * or partly replaced by selectBestEntry's pick.
     */
    protected AdLoader[] fetchTwoLoaders(String cacheKeys, boolean clearFlag, 
                                        @Nullable String sceneAdId, @Nullable String adPosId,
                                        @Nullable AdLoader currentLoader, boolean performLimitCheck) {

        AdLoader[] twoLoaders = new AdLoader[2];
        if(!cacheMap.containsKey(cacheKeys)){
            return twoLoaders;
        }
        NavigableSet<CacheEntry> cacheEntries = cacheMap.get(cacheKeys);
        CacheEntry firstCacheEntry = null;
        int index = 0;
        if (cacheEntries != null && !cacheEntries.isEmpty()) {

            // 首先清理过期及已转展示的数据
            evictExpiredEntries(cacheEntries);
            if(cacheEntries.isEmpty()){
                return twoLoaders;
            }

            // 遍历有序集合，取出符合期望的广告
            Iterator<CacheEntry> iterator = cacheEntries.iterator();
            StringLookup.decode("");
            // Stops after two picks; expired and transfer-shown entries met on the way are still
            // removed.
            while (iterator.hasNext() && index < 2) {
                String logTag1 = StringLookup.decode("") + index;
                CacheEntry cacheEntry = iterator.next();
                AdLoader loaderClean = cacheEntry.loader;
                if (cacheEntry.isExpired()) {
                    if(AdSdkInitializer.isDebug()){
                        if (clearFlag) {
                            new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                                .append(StringLookup.decode("")).toString();
                        } else {
                            new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append(( loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                                .append(StringLookup.decode("")).toString();
                        }
                    }
                    iterator.remove();
                    logEvictedLoader(loaderClean, null);
                } else if (loaderClean.isHasTransferShow()) {
                    if(AdSdkInitializer.isDebug()){
                        if (clearFlag) {
                            new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                                .append(StringLookup.decode("")).toString();
                        } else {
                            new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append(( loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                                .append(StringLookup.decode("")).toString();
                        }
                    }
                    iterator.remove();
                } else {

                    // 频控检查
                    if(performLimitCheck && ImpressionLimiter.isWithinLoadInterval(loaderClean)){
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                        .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append(loaderClean.getPositionType())
                                        .append(StringLookup.decode("")).append(loaderClean.getSessionId())
                                        .append(StringLookup.decode("")).toString();
                        //对需要抛弃的广告进行损耗上报
                        if(currentLoader != null && loaderClean == currentLoader){
                            StringLookup.decode("");

                            new StringBuilder().append(StringLookup.decode("")).append(loaderClean.getSceneAdId()).append(StringLookup.decode("")).append(loaderClean.getPositionId())
                                            .append(StringLookup.decode("")).toString();
                        }else{
                            // Limited loaders other than the caller's own get one load-times
                            // report; the caller's own loader gets none, and unlike the
                            // single-loader fetches there is no deferred report for it.
                            StatisticsReporter.reportAdLoadTimes(loaderClean.getStatisticsAdBean(), 1);
                        }
                        continue;
                    }

                    if(AdSdkInitializer.isDebug()){
                        if (clearFlag) {
                            new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                                .append(StringLookup.decode("")).toString();
                        } else {
                            new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append(( loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId()))
                                .append(StringLookup.decode("")).toString();
                        }
                    }
                    if (AdSdkInitializer.isDebug()){
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode("")).append(cacheEntries.toString()).toString();
                    }

                    // 重置ecpm
                    loaderClean.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);

                    // Overwritten on each pick, so after two picks it holds the second pick's
                    // entry; that entry is the peek handed to selectBestEntry below.
                    firstCacheEntry = cacheEntry;
                    twoLoaders[index++] = loaderClean;
                }
            }
        }

        // 对符合条件的两个广告进行场景和广告位ID比较与排序
        if(index > 0 && (!TextUtils.isEmpty(sceneAdId) || !TextUtils.isEmpty(adPosId))){
            // selectBestEntry runs with isFetchMulti true and scans the whole set again, so its
            // pick may be a loader outside the two collected.
            CacheEntry peek = selectBestEntry(cacheKeys, firstCacheEntry, cacheEntries, sceneAdId, adPosId, true, currentLoader, performLimitCheck);
            AdLoader adLoader = peek.loader;
            if(index == 2){
                AdLoader firstLoader = twoLoaders[0];
                AdLoader secondLoader = twoLoaders[1];
                // Worked cases with first A and second B: if the pick is B and both eCPMs are
                // equal, the result becomes [B, A]; if the pick is A, or B with unequal eCPMs,
                // nothing changes. A pick C from outside gives [C, A] when A and B share an eCPM,
                // and [A, C] otherwise.
                if (adLoader == firstLoader || adLoader == secondLoader) {
                    if(firstLoader.getEcpmByProperty() == secondLoader.getEcpmByProperty() && secondLoader == adLoader){
                        // 当两个广告的ecpm相同时，交换元素
                        AdLoader tempLoader = twoLoaders[0];
                        twoLoaders[0] = twoLoaders[1];
                        twoLoaders[1] = tempLoader;
                    }
                } else {


                    if(firstLoader.getEcpmByProperty() == secondLoader.getEcpmByProperty()){
                        twoLoaders[0] = adLoader;
                        twoLoaders[1] = firstLoader;
                    }else{
                        twoLoaders[1] = adLoader;
                    }

                }
            }else{
                // With a single pick, the selected loader replaces it in slot 0.
                twoLoaders[0] = adLoader;
            }

        }

        // Quote counts are raised only for the final contents of both slots, after any reordering
        // or replacement.
        if (!clearFlag) {
            for (int i = 0; i < 2 ; i++) {
                AdLoader loader  = twoLoaders[i];
                if (loader != null) {
                    // 增加缓存引用计数
                    loader.addCacheQuoteCount();
                }
            }
        }

        return twoLoaders;
    }

    /**
     * 内部方法，实现获取广告加载器的核心逻辑
     * 
     * @param cacheKeys 缓存键
     * @param clearFlag 为 false 时增加所取加载器的缓存引用计数
     * @param sceneAdId 场景广告ID，用于ID匹配策略
     * @param adPosId 广告位ID，用于ID匹配策略
     * @param currentLoader 当前使用的广告加载器，用于频率检查
     * @param performLimitCheck 是否执行频率限制检查
     * @return 最符合条件的广告加载器
     */
    protected AdLoader fetchLoaderInternal(String cacheKeys, boolean clearFlag, 
                                        @Nullable String sceneAdId, @Nullable String adPosId,
                                        @Nullable AdLoader currentLoader, boolean performLimitCheck) {

        // With the priority layer enabled the whole request goes to fetchLoaderFromPool, which
        // also passes over priorityS 0 entries; the code below is the normal path.
        if (AdConfigManager.getInstance().isPriorityLayerEnabled()) {
            return fetchLoaderFromPool(cacheKeys, clearFlag, sceneAdId,adPosId,currentLoader,performLimitCheck);
        }

        if (!cacheMap.containsKey(cacheKeys)) {
            return null;
        }
        
        NavigableSet<CacheEntry> cacheEntries = cacheMap.get(cacheKeys);
        if (cacheEntries == null || cacheEntries.isEmpty()) {
            return null;
        }
        
        // 首先清理过期及已转展示的数据
        evictExpiredEntries(cacheEntries);

        if(cacheEntries.isEmpty()){
            return null;
        }
        
        // 遍历有序集合，取出符合期望的广告
        Iterator<CacheEntry> iterator = cacheEntries.iterator();
        // Set when the pick that failed the frequency check was currentLoader; if another loader
        // is returned later, one load-times loss is reported for currentLoader.
        boolean findRightLoader = false;
        while (iterator.hasNext()) {
            CacheEntry cacheEntry = iterator.next();
            AdLoader loaderClean = cacheEntry.loader;
            
            if (cacheEntry.isExpired()) {
                if(AdSdkInitializer.isDebug()){
                    if (clearFlag) {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append(((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId())))
                                .append(StringLookup.decode("")).toString();
                    } else {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append(((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId())))
                                .append(StringLookup.decode("")).toString();
                    }
                }
                // Here expiry is reported as show-fail reason 1 before the iterator removal, so
                // the pool dump attached in reportCacheEvent still lists this entry.
                reportCacheEvent(loaderClean, 1);
                iterator.remove();
                logEvictedLoader(loaderClean, null);
                
            } else if (loaderClean.isHasTransferShow()) {
                if(AdSdkInitializer.isDebug()){
                    if (clearFlag) {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append(((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId())))
                                .append(StringLookup.decode("")).toString();
                    } else {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(loaderClean.getPositionId()).append(StringLookup.decode("")).append(((loaderClean.getTargetWorker() == null ? "" : loaderClean.getTargetWorker().getEffectivePositionId())))
                                .append(StringLookup.decode("")).toString();
                    }
                }
                // Transfer-shown entries are reported with reason 2, also before removal.
                reportCacheEvent(loaderClean, 2);
                iterator.remove();
            } else {
                // 选择最佳广告
                String logTag2 = StringLookup.decode("") + sceneAdId + StringLookup.decode("") + adPosId;
                // With isFetchMulti true, entries with priorityS 0 remain candidates on this path.
                CacheEntry peek = selectBestEntry(cacheKeys, cacheEntry, cacheEntries, sceneAdId, adPosId, true, currentLoader, performLimitCheck);
                AdLoader adLoader = peek.loader;

                // 频控检查
                if(performLimitCheck && ImpressionLimiter.isWithinLoadInterval(adLoader)){
                    new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                    .append(adLoader.getPositionId()).append(StringLookup.decode("")).append(adLoader.getPositionType())
                                    .append(StringLookup.decode("")).append(adLoader.getSessionId())
                                    .append(StringLookup.decode("")).toString();
                    //对需要抛弃的广告进行损耗上报
                    if(currentLoader != null && adLoader == currentLoader){
                        findRightLoader = true;
                    }else{
                        StatisticsReporter.reportAdLoadTimes(adLoader.getStatisticsAdBean(), 1);
                    }
                    continue;
                }

                if(findRightLoader && adLoader != currentLoader){
                    StatisticsReporter.reportAdLoadTimes(currentLoader.getStatisticsAdBean(), 1);
                }
                
                if(AdSdkInitializer.isDebug()){
                    if (clearFlag) {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(adLoader.getPositionId()).append(StringLookup.decode("")).append(((adLoader.getTargetWorker() == null ? "" : adLoader.getTargetWorker().getEffectivePositionId())))
                                .append(StringLookup.decode("")).toString();
                    } else {
                        new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode(""))
                                .append(adLoader.getPositionId()).append(StringLookup.decode("")).append(((adLoader.getTargetWorker() == null ? "" : adLoader.getTargetWorker().getEffectivePositionId())))
                                .append(StringLookup.decode("")).toString();
                    }
                }
                if (AdSdkInitializer.isDebug()) {
                    new StringBuilder().append(StringLookup.decode("")).append(cacheKeys).append(StringLookup.decode("")).append(cacheEntries.toString()).toString();
                }
                // Either way the returned entry stays cached; fetching does not remove it.
                if (!clearFlag) {
                    // 增加缓存引用计数
                    adLoader.addCacheQuoteCount();
                }
                // 重置ecpm
                adLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
                return adLoader;
            }
        }
        
        return null;
    }
    
    /**
     * Read-only lookup that returns the first entry in set order that is not expired, not
     * transfer-shown, carries sessionId and satisfies matchesMode for mode. Unlike the fetch
     * methods it removes nothing, reports nothing and leaves the cache quote count alone; a null
     * sessionId, an unknown key or no match gives null.
     */
    protected AdLoader findBySession(String cacheKeys, String sessionId, int mode) {

        if (sessionId == null){
            return null;
        }
        if (!cacheMap.containsKey(cacheKeys)) {
            return null;
        }
        
        NavigableSet<CacheEntry> cacheEntries = cacheMap.get(cacheKeys);
        if (cacheEntries == null){
            return null;
        }
        
        for (CacheEntry cacheEntry : cacheEntries) {
            if (cacheEntry.isExpired()) {
                continue;
            }
            AdLoader loader = cacheEntry.loader;
            if (loader != null && !loader.isHasTransferShow() && 
                sessionId.equals(loader.getSessionId())) {
                // 检查模式是否匹配
                if (matchesMode(loader, mode)) {
                    return loader;
                }
            }
        }
        
        return null;
    }

    /**
     * Passes currentLoader and the frequency-check flag but no IDs, so selectBestEntry keeps the
     * scanned entry and only the frequency check can move the result further down the set.
     */
    protected AdLoader fetchLoaderForLoader(String cacheKeys, boolean clearFlag,
                                          @Nullable AdLoader currentLoader, boolean performLimitCheck) {
        return fetchLoaderInternal(cacheKeys, clearFlag, null, null, currentLoader, performLimitCheck);
    }

    /**
     * Text snapshot of the position IDs stored under poolKey in set order, each followed by a
     * fixed separator; a missing key yields only the fixed header. reportCacheEvent uses it to
     * record the pool state at a show failure.
     */
    public String dumpCache(String poolKey) {
        StringBuilder sb = new StringBuilder(StringLookup.decode(""));
        NavigableSet<CacheEntry> cacheEntries = cacheMap.get(poolKey);
        if (cacheEntries != null) {
            sb.append(StringLookup.decode(""));
            sb.append(poolKey);
            sb.append(StringLookup.decode(""));
            for (CacheEntry entry : cacheEntries) {
                sb.append(entry.loader.getPositionId());
                sb.append(StringLookup.decode(""));
            }
        }

        return sb.toString();
    }

    /**
     * Merges without an exclusion set, so every entry of adLoaders is added and adLoaders is then
     * emptied.
     */
    protected void addEntries(String cacheKeys, Set<CacheEntry> adLoaders) {
        mergeEntries(cacheKeys, adLoaders, null);
    }


    /**
     * Moves entries from adLoaders into the key's set, creating the set on first use, and skips
     * any entry contained in entries when that set is given and non-empty. adLoaders is cleared
     * afterwards in every non-empty case, so skipped entries are dropped rather than left with the
     * caller. A null or empty adLoaders changes nothing.
     */
    protected void mergeEntries(String cacheKeys, Set<CacheEntry> adLoaders, Set<CacheEntry> entries) {
        String logTag = StringLookup.decode("") + cacheKeys + StringLookup.decode("");
        if (adLoaders != null && !adLoaders.isEmpty()) {
            logTag = StringLookup.decode("") + cacheKeys + StringLookup.decode("") + adLoaders.toString();
            NavigableSet<CacheEntry> cacheEntries = cacheMap.get(cacheKeys);
            if (cacheEntries == null) {
                cacheEntries = new ConcurrentSkipListSet<>();
                cacheMap.put(cacheKeys, cacheEntries);
            }


            if (entries == null || entries.size() == 0) {
                cacheEntries.addAll(adLoaders);
            } else {

                for (CacheEntry cacheEntry : adLoaders) {
                    //不包含、添加
                    if (!entries.contains(cacheEntry)) {
                        cacheEntries.add(cacheEntry);
                    } else {
                        // 包含，跳过不处理
                        logTag = StringLookup.decode("") + cacheKeys + StringLookup.decode("") + cacheEntry.loader.getPositionId() + StringLookup.decode("");
                    }
                }
            }

            logTag = StringLookup.decode("") + cacheKeys + StringLookup.decode("") + cacheEntries.toString();

            adLoaders.clear();
            logTag = StringLookup.decode("") + cacheKeys + StringLookup.decode("") + adLoaders.toString();
        } else {
            logTag = StringLookup.decode("") + cacheKeys + StringLookup.decode("");
        }

    }

    /**
     * Live view from ConcurrentHashMap.values(), so it reflects later puts and removals of per-key
     * sets.
     */
    protected Collection<? extends SortedSet<CacheEntry>> getAllEntries() {
        return cacheMap.values();
    }

    /**
     * Appends a fixed separator and additionalKey to cacheKey's initial value.
     */
    protected AdCachePool(String additionalKey) {
        this.cacheKey += StringLookup.decode("") + additionalKey;
    }
    /**
     * Initialization-on-demand holder: the JVM initializes this class, and with it all three
     * shared caches, once, on the first call to getPool, getLoaderQueue or getRegistry; later
     * calls return the same instances.
     */
    private static class Holder {
        private static final AdCacheStore loaderQueue = new HighEcpmAdCache();
        private static final ExtendedCacheOperate cachePool = new AdLoaderCache();
        private static final LoaderCacheOperate registry = new WaterfallAdCache();
    }
}
