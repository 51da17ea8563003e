/*
 * Picks one cached ad loader per ad position type and hands the result to a CacheListener.
 * dispatchCaches runs a composite selector over two AdCachePool sources, the loader queue and then
 * the registry, and every candidate entry must pass a chain of three filters: an age window, a
 * per-position ecpm threshold and a transfer-show check. The composite merges the two per-source
 * maps by position type and keeps the higher ecpm. When dispatching, it drops any entry flagged as
 * in the share pool. Filters read the global frequency config from PositionConfigCache on every
 * call, so config changes apply on the next dispatch.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.CacheEntry;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * 缓存通知处理者
 */

class CacheNotifier {

    private static final String logTag = StringLookup.decode("");

    /**
     * Receives the result of each dispatch; it may be null, in which case dispatchCaches still
     * selects but delivers nothing.
     */
    private final CacheListener listener;

    /**
     * Head of the filter chain; it is built once in the constructor and passed to both selectors
     * on every dispatch.
     */
    private final CacheFilter filter;

    private final CacheSelector selector;

    public CacheNotifier(CacheListener listener) {
        this.listener = listener;
        this.filter = createFilterChain();
        this.selector = createSelector();
    }

    private CacheFilter createFilterChain() {
        // Each filter first asks the filter it wraps, so the checks run innermost first:
        // ElapsedTimeFilter, then EcpmFrequencyFilter, then TransferShowFilter, and an entry is
        // accepted only when all three pass. The trailing null ends the chain, so the innermost
        // super call returns true.
        return new TransferShowFilter(
                new EcpmFrequencyFilter(
                        new ElapsedTimeFilter(
                        null)
                )
        );
    }

    private CacheSelector createSelector() {
        // The loader-queue selector runs before the registry selector, so on a position-type clash
        // the registry entry is the one merged against the loader-queue entry already in the map.
        return new CompositeCacheSelector(
                new AltPoolCacheSelector(),
                new PoolCacheSelector());
    }

    
    /**
     * Selects with dispatching set to true, so share-pool entries are stripped from the result;
     * the null check means the listener always gets a map, empty when nothing qualifies.
     */
    @WorkerThread
    void dispatchCaches() {

        HashMap<Integer, CacheEntry> finalCaches = selector.select(filter, true);

        if(listener != null) {
            if(finalCaches == null) {
                finalCaches = new HashMap<>();
            }
            listener.onCachesDispatched(finalCaches);
        }
    }

    /**
     * One link in the chain: returns true to keep an entry as a candidate.
     */
    private interface CacheFilter {
        boolean accept(CacheEntry cacheEntry);
    }


    /**
     * 根据广告位配置的 ecpm 阈值过滤缓存，未配置的广告位不通过
     */
    private static final class EcpmFrequencyFilter extends AbstractCacheFilter {

        public EcpmFrequencyFilter(CacheFilter nextFilter) {
            super(nextFilter);
        }

        /**
         * Rejects the entry when the wrapped filters reject it, when there is no frequency config
         * or position list, or when no config matches the loader's position type. Otherwise it
         * passes when ecpm >= threshold of the first matching config; e.g. ecpm 5.0 against
         * threshold 3.0 passes and 2.5 fails.
         */
        @Override
        public boolean accept(CacheEntry cacheEntry) {

            boolean isCandidate = super.accept(cacheEntry);
            boolean candidate = false;

            if(isCandidate) {
                AdLoader loader = cacheEntry.loader;
                int positionType = loader.getPositionType();
                double ecpm = loader.getEcpm();
                boolean findConfig = false;

                List<GlobalConfigBean.PositionFrequency> positionFrequencyList = null;
                if(getFrequencyConfig() != null) {
                    positionFrequencyList = getFrequencyConfig().positionConfigs;
                }
                if(positionFrequencyList != null) {
                    for(GlobalConfigBean.PositionFrequency positionFrequency : positionFrequencyList) {
                        // Only the first config with this position type counts; the break stops
                        // later configs of the same type from overriding the verdict.
                        if(positionType == positionFrequency.positionType) {
                            findConfig = true;
                            candidate = ecpm >= positionFrequency.threshold ;
                            StringLookup.decode("");
                            String logInfo = StringLookup.decode("") + positionType + StringLookup.decode("")
                                    + loader.getPositionId() + StringLookup.decode("") + ecpm
                                    + StringLookup.decode("") + positionFrequency.threshold + StringLookup.decode("")
                                    + StringLookup.decode(candidate ? "" : "");

                            break;
                        }
                    }
                }

                if(!findConfig) {
                    StringLookup.decode("");
                    String logInfo = StringLookup.decode("") + positionType + StringLookup.decode("")
                            + loader.getPositionId() + StringLookup.decode("") + ecpm + StringLookup.decode("");
                }
            }

            return candidate;
        }
    }


    /**
     * Rejects an entry whose loader reports a transfer show, checked only after the wrapped
     * filters have passed it.
     */
    private static final class TransferShowFilter extends AbstractCacheFilter {
        public TransferShowFilter(CacheFilter nextFilter) {
            super(nextFilter);
        }

        @Override
        public boolean accept(CacheEntry cacheEntry) {
            boolean isCandidate = super.accept(cacheEntry);
            boolean candidate = isCandidate;

            if(candidate) {
                candidate = !cacheEntry.loader.isHasTransferShow();
                StringLookup.decode("");
                String logInfo = StringLookup.decode("") + cacheEntry.loader.getPositionType()
                        + StringLookup.decode("") + cacheEntry.loader.getPositionId()
                        + StringLookup.decode("") + cacheEntry.loader.isHasTransferShow()
                        + StringLookup.decode("") + StringLookup.decode(candidate ? "" : "");
            }

            return candidate;
        }
    }

    /**
     * Keeps an entry only if it is not expired and has sat in the cache at least expireMinutes,
     * measured with SystemClock.elapsedRealtime, so the cache time must be on that same clock for
     * the difference to mean anything.
     */
    private static final class ElapsedTimeFilter extends AbstractCacheFilter {
        public ElapsedTimeFilter(CacheFilter nextFilter) {
            super(nextFilter);
        }

        @Override
        public boolean accept(CacheEntry cacheEntry) {
            
            boolean isCandidate = super.accept(cacheEntry);
            boolean candidate = isCandidate;

            if(candidate) {
                // Falls back to 10 minutes when there is no frequency config; a config with
                // expireMinutes 0 lets every unexpired entry pass.
                int expireMinutes = 10;
                if(getFrequencyConfig() != null) {
                    expireMinutes = getFrequencyConfig().expireMinutes;
                }
                long cacheTime = cacheEntry.getCacheTime();
                long elapsedMillis = SystemClock.elapsedRealtime() - cacheTime;
                int positionType = cacheEntry.loader.getPositionType();
                String positionId = cacheEntry.loader.getPositionId();


                // isExpired is checked first, so an expired entry is rejected however long it has
                // been cached.
                if(cacheEntry.isExpired()) {
                    StringLookup.decode("");
                    String logInfo = StringLookup.decode("") + positionType + StringLookup.decode("")
                            + positionId + StringLookup.decode("") + elapsedMillis / 1000L
                            + StringLookup.decode("");
                    candidate = false;

                } else {
                    // The 60000L literal makes the product long, so large minute values cannot
                    // overflow int. E.g. expireMinutes 10 gives 600000 ms: an entry cached 12
                    // minutes ago passes and one cached 5 minutes ago fails.
                    candidate = elapsedMillis >= expireMinutes * 60000L;
                    StringLookup.decode("");
                    String logInfo = StringLookup.decode("") + positionType + StringLookup.decode("")
                            + positionId + StringLookup.decode("") + elapsedMillis / 1000L
                            + StringLookup.decode("") + expireMinutes + StringLookup.decode("")
                            + StringLookup.decode(candidate ? "" : "");

                }
            }
            
            return candidate;
        }
    }

    
    /**
     * Base of the chain: each subclass calls super.accept first to get the verdict of the rest of
     * the chain and adds its own check only if that passed.
     */
    private abstract static class AbstractCacheFilter implements CacheFilter {

        protected CacheFilter nextFilter;

        
        public AbstractCacheFilter(CacheFilter nextFilter) {
            this.nextFilter = nextFilter;
        }

        
        public boolean accept(CacheEntry cacheEntry) {

            // The last link has no next filter and accepts everything.
            if(nextFilter == null) {
                return true;
            }

            return nextFilter.accept(cacheEntry);
        }

        
        /**
         * Returns null when either the global config or its frequency config is missing.
         * ElapsedTimeFilter treats null as the default window, while EcpmFrequencyFilter treats it
         * as a reject.
         */
        protected GlobalConfigBean.AdFrequencyConfig getFrequencyConfig() {
            return PositionConfigCache.getGlobalConfig() != null ? PositionConfigCache.getGlobalConfig().adFrequencyConfig : null;
        }
    }

    
    /**
     * isDispatching switches between dispatch rules, which handle the share-pool flag, and plain
     * selection, which prefers the later cache time on ties.
     */
    private interface CacheSelector {
        HashMap<Integer, CacheEntry> select(CacheFilter cacheFilter, boolean isDispatching);
    }

    
    private final static class CompositeCacheSelector implements CacheSelector {
        private final List<CacheSelector> selectors;

        private CompositeCacheSelector(CacheSelector... selectors) {
            // Keeps the constructor order, which is the order the selectors run and merge.
            this.selectors = Arrays.asList(selectors);
        }

        /**
         * Every selector's map is merged key by key into a fresh map, so a null map from a
         * selector is skipped and the result is never null.
         */
        @Override
        public HashMap<Integer, CacheEntry> select(CacheFilter filter, boolean isDispatching) {
            HashMap<Integer, CacheEntry> finalCaches = new HashMap<>();

            for(CacheSelector cacheSelector : selectors) {
                HashMap<Integer, CacheEntry> caches = cacheSelector.select(filter, isDispatching);
                if(caches != null) {
                    for(HashMap.Entry<Integer, CacheEntry> entry :  caches.entrySet()) {
                        mergeEntry(finalCaches, entry.getKey(), entry.getValue(), isDispatching);
                    }
                }
            }

            // Removal runs after all merging, so a flag set on a tie inside mergeEntry also
            // removes the entry that was kept.
            if(isDispatching) {
                removeFlagged(finalCaches);
            }

            logCacheMap(finalCaches);

            return finalCaches;
        }

        /**
         * A higher ecpm replaces the existing entry and a lower one leaves it. On an exact tie,
         * dispatching flags the kept entry as in the share pool if either side was, while
         * non-dispatch keeps the later cache time. E.g. existing 4.0 vs new share-pool 4.0 during
         * dispatch: the existing entry is kept, flagged, then removed by removeFlagged.
         */
        private void mergeEntry(HashMap<Integer, CacheEntry> caches, Integer key, CacheEntry cacheEntry,
                                boolean isDispatching) {
            if(!caches.containsKey(key)) {
                caches.put(key, cacheEntry);
            } else {
                CacheEntry existEntry = caches.get(key);
                // A null existing entry or loader counts as ecpm 0, so any positive new ecpm
                // replaces it.
                double existEcpm = 0d;
                if(existEntry != null && existEntry.loader != null) {
                    existEcpm = existEntry.loader.getEcpm();
                }
                int comp = Double.compare(cacheEntry.loader.getEcpm(), existEcpm);
                if(comp > 0) {
                    caches.put(key,  cacheEntry);
                } else if(comp == 0) {
                    if(isDispatching) {
                        if(existEntry.isInSharePool() || cacheEntry.isInSharePool()) {
                            // Sets the flag on the CacheEntry object taken from the pool, not on a
                            // copy, so the flag stays on that entry after this dispatch.
                            existEntry.setInSharePool(true);
                        }
                    } else {
                        if(existEntry.getCacheTime() < cacheEntry.getCacheTime()) {
                            caches.put(key,  cacheEntry);
                        }
                    }
                }
            }
        }

        /**
         * Keys are collected first and removed afterwards, because removing from a HashMap while
         * iterating its entrySet would throw ConcurrentModificationException.
         */
        private void removeFlagged(HashMap<Integer, CacheEntry> cacheEntries) {
            if(cacheEntries != null && cacheEntries.size() > 0) {
                List<Integer> sharePoolCacheKeys = new ArrayList<>();
                for(Map.Entry<Integer, CacheEntry> entry : cacheEntries.entrySet()) {
                    if(entry.getValue().isInSharePool()) {
                        sharePoolCacheKeys.add(entry.getKey());
                    }
                }
                if(sharePoolCacheKeys.size() > 0) {
                    for(Integer key : sharePoolCacheKeys) {
                        CacheEntry cacheEntry = cacheEntries.remove(key);
                        
                        if(cacheEntry != null) {
                            AdLoader adLoader = cacheEntry.loader;

                            String type = adLoader.isAdCodeSharePoolCache() ? StringLookup.decode("") :
                                    (adLoader.isHighEcpmPoolCache() ? StringLookup.decode("") : StringLookup.decode(""));
                            StringLookup.decode("");
                            String logInfo = StringLookup.decode("") + type + StringLookup.decode("")
                                    + key + StringLookup.decode("") + adLoader.getSceneAdId() + StringLookup.decode("") +
                                    adLoader.getPositionId() + StringLookup.decode("") + adLoader.getEcpm() + StringLookup.decode("");
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Runs the per-set selection over AdCachePool's registry sets; it runs second in the
     * composite.
     */
    private final static class PoolCacheSelector implements CacheSelector {
        @Override
        public HashMap<Integer, CacheEntry> select(CacheFilter cacheFilter, boolean isDispatching) {
            Collection<? extends SortedSet<CacheEntry>> values = AdCachePool.getRegistry().getAllSortedSets();
            if(values.size() == 0) {
                String warn = StringLookup.decode("");
                String debug = StringLookup.decode("");
            }

            HashMap<Integer, CacheEntry> finalCaches = new HashMap<>();

            // 每个缓存集合只取第一个通过过滤的缓存
            for(SortedSet<CacheEntry> cacheEntries : values) {
                for(CacheEntry cacheEntry : cacheEntries) {
                    if(cacheFilter.accept(cacheEntry)) {
                        AdLoader adLoader = cacheEntry.loader;
                        // Keys are position types, so several sets of the same position type
                        // compete for a single slot.
                        Integer key = adLoader.getPositionType();
                        // While dispatching, a share-pool entry overwrites any earlier pick for
                        // the same position type. Since the composite later strips share-pool
                        // entries, that position type can end up with no entry from this selector.
                        if(isDispatching && cacheEntry.isInSharePool()) {
                            String log = StringLookup.decode("") +
                                    StringLookup.decode("") + adLoader.getPositionType() + StringLookup.decode("") +
                                    adLoader.getPositionId() + StringLookup.decode("") + adLoader.getEcpm() +
                                    StringLookup.decode("");
                            finalCaches.put(key,
                                    cacheEntry);
                            break;
                        } else {
                            // Otherwise the first set to supply a position type keeps the slot,
                            // and later sets of that type are ignored.
                            if (finalCaches.get(key) == null) {
                                String log = StringLookup.decode("") +
                                        StringLookup.decode("") + adLoader.getPositionType() + StringLookup.decode("") +
                                        adLoader.getPositionId() + StringLookup.decode("") + adLoader.getEcpm();
                                finalCaches.put(key,
                                        cacheEntry);
                            }
                            
                            // Breaks even when the slot was already taken, so a set never
                            // contributes a second entry.
                            break;
                        }
                    }
                }
            }

            if(finalCaches.size() > 0) {
                for (Integer positionType : finalCaches.keySet()) {
                    CacheEntry cacheEntry = finalCaches.get(positionType);
                    AdLoader loader = (cacheEntry != null) ? cacheEntry.loader
                            : null;
                    if (loader != null) {
                        String logInfo = StringLookup.decode("") + StringLookup.decode("") +
                                positionType + StringLookup.decode("") + loader.getPositionId() +
                                StringLookup.decode("") + loader.getEcpm();
                    }
                }
            } else {
                String warn = StringLookup.decode("");
                String debug = StringLookup.decode("");
            }
            
            return finalCaches;
        }
    }

    /**
     * Same per-set selection as PoolCacheSelector, but over AdCachePool's loader queue; it runs
     * first in the composite.
     */
    private final static class AltPoolCacheSelector implements CacheSelector {
        @Override
        public HashMap<Integer, CacheEntry> select(CacheFilter cacheFilter, boolean isDispatching) {
            Collection<? extends SortedSet<CacheEntry>> values = AdCachePool.getLoaderQueue().getAllSortedSets();
            if(values.size() == 0) {
                String warn = StringLookup.decode("");
                String debug = StringLookup.decode("");
            }

            HashMap<Integer, CacheEntry> finalCaches = new HashMap<>();

            // 每个缓存集合只取第一个通过过滤的缓存
            for(SortedSet<CacheEntry> cacheEntries : values) {
                for(CacheEntry cacheEntry : cacheEntries) {
                    if(cacheFilter.accept(cacheEntry)) {
                        AdLoader adLoader = cacheEntry.loader;
                        Integer key = adLoader.getPositionType();
                        // A share-pool entry replaces the slot during dispatch, the same rule the
                        // registry selector applies.
                        if(isDispatching && cacheEntry.isInSharePool()
                                ) {
                            String log = StringLookup.decode("") +
                                    StringLookup.decode("") + adLoader.getPositionType() + StringLookup.decode("") +
                                    adLoader.getPositionId() + StringLookup.decode("") + adLoader.getEcpm() +
                                    StringLookup.decode("");
                            finalCaches.put(key,
                                    cacheEntry);
                            break;
                        } else {
                            if (finalCaches.get(key) == null) {
                                String log = StringLookup.decode("") +
                                        StringLookup.decode("") + adLoader.getPositionType() + StringLookup.decode("") +
                                        adLoader.getPositionId() + StringLookup.decode("") + adLoader.getEcpm();
                                finalCaches.put(key,
                                        cacheEntry);
                            }
                            
                            break;
                        }
                    }
                }
            }

            if(finalCaches.size() > 0) {
                for (Integer positionType : finalCaches.keySet()) {
                    CacheEntry cacheEntry = finalCaches.get(positionType);
                    AdLoader loader = (cacheEntry != null) ? cacheEntry.loader
                            : null;
                    if (loader != null) {
                        String logInfo = StringLookup.decode("") + StringLookup.decode("") +
                                positionType + StringLookup.decode("") + loader.getPositionId() +
                                StringLookup.decode("") + loader.getEcpm();
                    }
                }
            } else {
                String warn = StringLookup.decode("");
                String debug = StringLookup.decode("");
            }
            
            return finalCaches;
        }
    }


    
    /**
     * Describes each selected entry by pool type, position type, scene ad id, position id and
     * ecpm. Entries with a null loader are skipped, and an empty map gets a single fallback
     * message.
     */
    private static void logCacheMap(HashMap<Integer, CacheEntry> cacheMap) {

        String message;
        if(cacheMap.size() > 0) {
            for(Integer positionType : cacheMap.keySet()) {
                CacheEntry cacheEntry = cacheMap.get(positionType);
                AdLoader loader = (cacheEntry != null) ? cacheEntry.loader : null;

                if(loader != null) {
                    String type = loader.isAdCodeSharePoolCache() ? StringLookup.decode("") :
                            (loader.isHighEcpmPoolCache() ? StringLookup.decode("") : StringLookup.decode(""));
                    message = StringLookup.decode("") + type + StringLookup.decode("")
                            + positionType + StringLookup.decode("") + loader.getSceneAdId() + StringLookup.decode("") +
                            loader.getPositionId() + StringLookup.decode("") + loader.getEcpm();
                }

            }
        } else {
            message = StringLookup.decode("");
        }

    }
}
