/*
 * Picks a cached ad loader for a position from up to three cache sources: the high-eCPM loader
 * queue, the shared registry and the per-position pool. Each source is asked only when its switch
 * is on, meaning the position config flags or the global cache setting. selectCachedLoaders merges
 * every source's candidates into one sorted set and returns the chosen loader together with the
 * one after it. selectBestCachedLoader takes one preferred loader per source and keeps the highest
 * eCPM. Both compare the pick with the caller's current loader and hand it over only when its eCPM
 * is strictly higher or the current loader is still inside its load interval.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.CachedLoaderEntry;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringLookup;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * 广告加载器选择器
 */
public class AdLoaderSelector {

    /**
     * Returns the loader with the larger eCPM and treats a null side as absent; on a tie a wins,
     * so callers put the preferred source first. Example: a at 2.0 and b at 2.0 gives a, and a
     * null a gives b.
     */
    private static AdLoader pickHigherEcpm(AdLoader a, AdLoader b) {
        if (b == null) {
            return a;
        }
        if (a == null) {
            return b;
        }
        return a.getEcpm() >= b.getEcpm() ? a : b;
    }

    /**
     * Wraps each non-null loader in a CachedLoaderEntry and adds it to the collection, skipping a
     * null array and null elements. When the collection is a TreeSet, an entry that compares equal
     * to one already present is not added.
     */
    private static void addLoaders(Collection<CachedLoaderEntry> collection, AdLoader... loaders) {
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    collection.add(new CachedLoaderEntry(loader));
                }
            }
        }
    }

    /**
     * Returns a two-slot array: slot 0 holds the loader to switch to, or null to keep oldLoader,
     * and slot 1 holds a fallback, normally the candidate after the chosen one in set order.
     * checkInterval is passed to the pools and skips the eCPM test while oldLoader is within its
     * load interval; partial suppresses the cache quote count.
     */
    public static AdLoader[] selectCachedLoaders(String typeKey, AdWorker worker, AdLoader oldLoader, boolean checkInterval, boolean partial) {
        // Set to -1 when there is no current loader, so a candidate with eCPM 0 or more beats it.
        double originEcpm = oldLoader != null ? oldLoader.getEcpm() : -1;
        PositionConfigBean itemPosId = PositionConfigCache.getPositionConfig(typeKey);
        String posId = worker.getEffectivePositionId();
        String adTypeCode = worker.getHighEcpmPoolKey();
        String adType = worker.getAdCodeSharePoolKey();
        worker.getSessionKey();

        AdLoader[] loaders = null;
        AdLoader highEcpmLoader = null;
        AdLoader[] highEcpmLoaders = null;
        if (itemPosId != null && itemPosId.isEnableCacheHighEcpmAdPool()) {
            highEcpmLoaders = AdCachePool.getLoaderQueue().getLoaders(adTypeCode, oldLoader, checkInterval);
            // Only the first element of each source's array is inspected here; every non-null
            // element still becomes a candidate below.
            if (highEcpmLoaders != null && highEcpmLoaders[0] != null) {
                highEcpmLoader = highEcpmLoaders[0];
                highEcpmLoader.getPositionId();
                highEcpmLoader.getEcpm();
            }
        }


        AdLoader registryPoolLoader;
        AdLoader[] registryPoolLoaders = null;
        boolean allowRegistryPool = AdConfigManager.isCacheEnabled();
        if (allowRegistryPool) {
            registryPoolLoaders = AdCachePool.getRegistry().getAllLoaders(adType, typeKey, worker.getVAdPosId(), oldLoader, checkInterval);
            registryPoolLoader = registryPoolLoaders != null && registryPoolLoaders[0] != null ? registryPoolLoaders[0] : null;
            if (registryPoolLoader != null) {
                registryPoolLoader.getPositionId();
                registryPoolLoader.getEcpm();
            }
        } else {
            registryPoolLoader = null;
        }


        AdLoader poolLoader;
        AdLoader[] poolLoaders = null;
        if (itemPosId != null && itemPosId.isEnableCache()) {
            poolLoaders = AdCachePool.getPool().getLoaderArray(posId, oldLoader, checkInterval);
            poolLoader = poolLoaders != null && poolLoaders[0] != null ? poolLoaders[0] : null;
            if (poolLoader != null) {
                poolLoader.getPositionId();
                poolLoader.getEcpm();
            }
        } else {
            poolLoader = null;
        }


        // Ordering and de-duplication come from CachedLoaderEntry's comparison, so first() is
        // whatever that ordering ranks first across all three sources.
        NavigableSet<CachedLoaderEntry> candidateLoaders = new TreeSet<>();

        addLoaders(candidateLoaders, highEcpmLoaders);
        addLoaders(candidateLoaders, registryPoolLoaders);
        addLoaders(candidateLoaders, poolLoaders);


        CachedLoaderEntry currEntry = null;
        if (!candidateLoaders.isEmpty()) {
            currEntry = candidateLoaders.first();
        }
        AdLoader currLoader = currEntry != null ? currEntry.loader : null;

        // oldLoader joins the set only after the first candidate is taken, so it can never be
        // chosen as current but can become the next entry. Example: with candidates X then Y, an
        // oldLoader ranking between them becomes the next entry instead of Y.
        addLoaders(candidateLoaders, oldLoader);
        CachedLoaderEntry nextEntry = null;
        if (currEntry != null) {
            if (!candidateLoaders.isEmpty()) {
                nextEntry = candidateLoaders.higher(currEntry);
            }
        }
        AdLoader nextLoader = nextEntry != null ? nextEntry.loader : null;
        loaders = new AdLoader[2];
        loaders[0] = null;
        // Slot 0 stays null unless the checks below accept currLoader, including when currLoader
        // is oldLoader itself.
        loaders[1] = nextLoader;

        if (currLoader != null) {
            if (currLoader != oldLoader) {
                double currEcpm = currLoader.getEcpm();
                String adAndPosId = StringLookup.lookup("") + currLoader.getSceneAdId()
                        + StringLookup.lookup("") + currLoader.getPositionId() + StringLookup.lookup("") + currEcpm;

                // Inside the load interval the current loader is replaced regardless of eCPM.
                if (checkInterval && oldLoader != null && ImpressionLimiter.isWithinLoadInterval(oldLoader)) {
                    // 仍在加载间隔内，不比较ecpm
                } else {
                    // A cheaper candidate is not switched to; it is returned in slot 1 instead.
                    // Example: oldLoader at 5.0 and a candidate at 3.0 give [null, candidate],
                    // while an equal eCPM gives [null, next].
                    if (currEcpm < originEcpm) {
                        loaders[1] = currLoader;
                        return loaders;
                    } else if (currEcpm == originEcpm) {

                        return loaders;
                    }
                }
                // Partial callers leave the quote count untouched.
                if (!partial) {
                    currLoader.addCacheQuoteCount();
                }
                loaders[0] = currLoader;
            }
        }
        return loaders;
    }

    /**
     * Single-loader variant that returns the loader to switch to, or null to keep oldLoader. It
     * returns null when the pick is oldLoader itself, or when the pick's eCPM is not strictly
     * above oldLoader's and the load-interval exception does not apply.
     */
    public static AdLoader selectBestCachedLoader(String typeKey, AdWorker worker,
                                                  AdLoader oldLoader,
                                                  boolean checkInterval,
                                                  boolean partial) {
        double originEcpm = oldLoader != null ? oldLoader.getEcpm() : -1;
        PositionConfigBean itemPosId = PositionConfigCache.getPositionConfig(typeKey);
        String posId = worker.getEffectivePositionId();
        String adTypeCode = worker.getHighEcpmPoolKey();
        String adType = worker.getAdCodeSharePoolKey();
        worker.getSessionKey();

        AdLoader highEcpmLoader;
        if (itemPosId != null && itemPosId.isEnableCacheHighEcpmAdPool()) {

            highEcpmLoader = AdCachePool.getLoaderQueue().getPreferredLoader(adTypeCode, oldLoader, checkInterval);
            if (highEcpmLoader != null) {
                highEcpmLoader.getPositionId();
                highEcpmLoader.getEcpm();
            }
        } else {
            highEcpmLoader = null;
        }

        AdLoader registryPoolLoader;
        boolean allowRegistryPool = AdConfigManager.isCacheEnabled();
        if (allowRegistryPool) {
            registryPoolLoader = AdCachePool.getRegistry().getLoaderOrDefault(adType, typeKey, worker.getVAdPosId(), oldLoader, checkInterval);
            if (registryPoolLoader != null) {
                registryPoolLoader.getPositionId();
                registryPoolLoader.getEcpm();
            }
        } else {
            registryPoolLoader = null;
        }

        AdLoader poolLoader;
        if (itemPosId != null && itemPosId.isEnableCache()) {
            poolLoader = AdCachePool.getPool().getLoader(posId, oldLoader, checkInterval);
            if (poolLoader != null) {
                poolLoader.getPositionId();
                poolLoader.getEcpm();
            }
        } else {
            poolLoader = null;
        }

        // Ties favour the high-eCPM queue, then the registry, then the pool. Example: queue 4.0,
        // registry 4.0 and pool 3.0 pick the queue loader.
        AdLoader currLoader = pickHigherEcpm(pickHigherEcpm(highEcpmLoader, registryPoolLoader),
                poolLoader);
        if (highEcpmLoader == null && poolLoader == null && !allowRegistryPool) {
            currLoader = null;
        }
        if (currLoader != null) {
            if (currLoader != oldLoader) {
                double currEcpm = currLoader.getEcpm();
                String adAndPosId = StringLookup.lookup("") + currLoader.getSceneAdId()
                        + StringLookup.lookup("") + currLoader.getPositionId() + StringLookup.lookup("") + currEcpm;
                if (checkInterval && oldLoader != null && ImpressionLimiter.isWithinLoadInterval(oldLoader)) {
                    // 仍在加载间隔内，不比较ecpm
                } else {
                    if (currEcpm < originEcpm) {
                        return null;
                    } else if (currEcpm == originEcpm) {
                        return null;
                    }
                }
                if (!partial) {
                    currLoader.addCacheQuoteCount();
                }
                return currLoader;
            }

            return null;
        }

        return null;
    }

    /**
     * Calls with partial set to false, so a returned loader always has its cache quote count
     * increased.
     */
    public static AdLoader getBestCachedLoader(
            String typeKey, AdWorker worker, AdLoader oldLoader, boolean checkInterval
    ) {
        return selectBestCachedLoader(typeKey, worker, oldLoader, checkInterval, false);
    }
}
