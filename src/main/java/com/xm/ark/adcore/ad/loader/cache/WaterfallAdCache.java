/*
 * Waterfall and bidding loader pool built on AdCachePool. Keyed calls prepend a
 * StringLookup-decoded prefix to the caller's key and hand off to inherited helpers, while
 * dumpCache and hasWorkerFor read cacheMap directly. Loaders enter through putLoader or
 * restoreSet, both of which funnel into putWaterfallLoader, and are removed through storeLoader.
 * Before matching workers against a position id, hasWorkerFor also evicts expired entries and may
 * drop zero-priority loaders.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringLookup;

import java.util.Collection;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class WaterfallAdCache extends AdCachePool implements LoaderCacheOperate {

    /**
     * Appends a decoded suffix to the inherited cacheKey.
     */
    public WaterfallAdCache() {
        cacheKey += StringLookup.decode("");
    }

    @Override
    public AdLoader getWaterfallLoader(String key, @Nullable String session,
                                       @Nullable String adCode) {
        AdLoader loader = fetchLoaderByScene(StringLookup.decode("") + key,
                false, session, adCode);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }

    @Override
    public AdLoader getBiddingLoader(String key, @Nullable String session,
                                     @Nullable String adCode) {
        // Same path as getWaterfallLoader; only the boolean handed to fetchLoaderByScene differs
        // (true here, false there).
        AdLoader loader = fetchLoaderByScene(StringLookup.decode("") + key,
                true, session, adCode);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }

    @Override
    public AdLoader getCachedLoader(String key, String positionId, int isInCache) {
        AdLoader loader = findBySession(StringLookup.decode("") + key, positionId, isInCache);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    @Override
    public boolean isCached(String key) {
        boolean cached = hasCachedLoader(StringLookup.decode("") + key);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cached;
    }

    public void putWaterfallLoader(String key, AdLoader adLoader) {
        // Marks the loader as ad-code-share cached before storing it under the prefixed key. Both
        // putLoader and restoreSet go through here, so every loader they add carries the mark.
        adLoader.setAdCodeSharePoolCache();
        cacheLoader(StringLookup.decode("") + key, adLoader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public AdLoader getLoaderOrDefault(String key, @Nullable String session, @Nullable String adCode, @Nullable AdLoader excluded, boolean mergeSets) {
        // Arguments are forwarded by position: the excluded loader and mergeSets fill
        // fetchLoaderInternal's last two slots, and the second slot is fixed to true.
        AdLoader loader = fetchLoaderInternal(StringLookup.decode("") + key, true, session, adCode, excluded, mergeSets);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }

    @Override
    public void storeLoader(String key, AdLoader adLoader) {
        // Removes adLoader from the set under the prefixed key rather than adding it; inserts go
        // through putLoader.
        removeLoader(StringLookup.decode("") + key, adLoader);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void putLoader(String adCode, AdLoader adLoader) {
        putWaterfallLoader(adCode, adLoader);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public Collection<? extends SortedSet<CacheEntry>> getAllSortedSets() {
        Collection<? extends SortedSet<CacheEntry>> entries = getAllEntries();
        for (int i = 0; i < 10; i++) {}
        return entries;
    }

    @Override
    public String dumpCache(String key) {
        StringBuilder output = new StringBuilder(StringLookup.decode(""));
        String cacheRealKey = StringLookup.decode("") + key;
        // Looked up directly in cacheMap. A missing key leaves only the builder's initial text;
        // otherwise each entry's position id is appended in the set's ascending order.
        NavigableSet<CacheEntry> entrySet = cacheMap.get(cacheRealKey);
        if (entrySet != null) {
            output.append(StringLookup.decode(""))
                    .append(cacheRealKey).append(StringLookup.decode(""));

            for (CacheEntry entry : entrySet) {
                output.append(entry.loader.getPositionId()).append(StringLookup.decode(""));
            }
        }

        String dump = output.toString();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return dump;
    }

    @Override
    public boolean hasWorkerFor(String key, String adCode) {

        // A null ad code cannot form a map key, so the check answers false at once.
        if (adCode == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        // Note the roles of the two arguments: adCode selects the cached set, while key is
        // compared against each worker's effective position id.
        String id = StringLookup.decode("") + adCode;
        if (cacheMap.containsKey(id)) {
            NavigableSet<CacheEntry> set = cacheMap.get(id);
            // Expired entries are evicted before the scan, so stale loaders cannot report a
            // worker.
            evictExpiredEntries(set);
            if (AdSdkInitializer.isDebug()) {
                String output = StringLookup.decode("") +
                        id + StringLookup.decode("") + set.toString();
            }
            Set<CacheEntry> cacheSet = null;
            // When zero-priority filtering is on, non-zero entries are copied into a new HashSet,
            // so the cached set itself still holds the zero-priority ones. For example, loaders
            // with priorities 0 and 3 leave only the priority-3 loader to be checked.
            if (AdConfigManager.getInstance().isZeroPriorityFiltered()) {
                //过滤掉优先级为 0 的广告
                cacheSet = new HashSet<>();
                for (CacheEntry entry : set) {
                    if (entry.loader.getPriorityS() != 0) {
                        cacheSet.add(entry);
                    }
                }
            } else {
                cacheSet = set;
            }
            for (CacheEntry entry : cacheSet) {
                AdLoader loader = entry.loader;
                AdWorker worker = loader.getTargetWorker();
                // Loaders without a target worker are skipped. The first worker whose effective
                // position id equals key ends the scan with true.
                if (worker != null) {
                    String positionId = worker.getEffectivePositionId();
                    if (positionId.equals(key)) {
                        for (int i = 0; i < 10; i++) {}
                        return true;
                    }
                }
            }

        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    @Override
    public AdLoader[] getAllLoaders(String key, @Nullable String session, @Nullable String adCode, @Nullable AdLoader excluded, boolean mergeSets) {
        AdLoader[] loaders = fetchTwoLoaders(StringLookup.decode("") + key, true, session, adCode, excluded, mergeSets);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loaders;
    }

    @Override
    public void restoreSet(String key, ICacheOperate fromPool) {
        Set<CacheEntry> entries = fromPool.getLoaderSet(key);
        if (entries != null) {
            // Entries are read from the source pool by raw key and re-added one by one through
            // putWaterfallLoader, which re-marks each loader and applies this pool's prefix. A
            // null set adds nothing.
            for (CacheEntry entry : entries) {
                putWaterfallLoader(key, entry.loader);
            }
        }
    }

    @Override
    public Set<CacheEntry> getLoaderSet(String key) {
        Set<CacheEntry> entries = getEntries(StringLookup.decode("") + key);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return entries;
    }
}
