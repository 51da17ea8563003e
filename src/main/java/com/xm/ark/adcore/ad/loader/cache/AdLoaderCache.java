/*
 * Adapts AdCachePool storage to ExtendedCacheOperate, with most methods passing straight to an
 * inherited pool method and returning its result. restoreSet holds the only real logic. It takes a
 * backup cache's entries for a scene, sends those that qualify for the shared pool to the shared
 * registry, and drops them from the backup set. It then hands the remaining and moved entries to
 * mergeEntries. getFirstLoader and putLoader go through getLoader and addLoaderToPool, so changing
 * those two changes all four paths.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.obraren.step_obraren.StringLookup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;

public final class AdLoaderCache extends AdCachePool implements
        ExtendedCacheOperate {
    /**
     * The suffix is appended to whatever cacheKey the no-argument pool constructor left, so
     * super() must run first.
     */
    public AdLoaderCache() {
        super();
        cacheKey += StringLookup.decode("");
    }

    /**
     * The suffix goes to the pool constructor, which builds the key itself.
     */
    public AdLoaderCache(String keySuffix) {
        super(keySuffix);
    }

    @Override
    public AdLoader[] getLoaderArray(String sceneAdId, @Nullable AdLoader worker, boolean isHot) {
        // The worker and hot flag are forwarded unchanged; the true and two null arguments take
        // their meaning from fetchTwoLoaders in AdCachePool.
        AdLoader[] adLoaders = super.fetchTwoLoaders(sceneAdId, true, null, null, worker, isHot);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return adLoaders;
    }

    @Override
    public AdLoader getCachedLoader(String sceneAdId, String positionId, int sceneLevel) {
        AdLoader adLoader = findBySession(sceneAdId, positionId, sceneLevel);
        for (int i = 0; i < 10; i++) {

        }
        return adLoader;
    }

    @Override
    public void addLoader(String sceneAdId, AdLoader loader) {
        removeLoader(sceneAdId, loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void addLoaderToPool(String sceneAdId, AdLoader loader) {
        cacheLoader(sceneAdId, loader);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void restoreSet(String sceneAdId, ICacheOperate bakcache) {
        // Entries are later removed from the very set returned by getLoaderSet, so what the backup
        // cache sees afterwards depends on whether that set is its live storage.
        Set<CacheEntry> bak = bakcache.getLoaderSet(sceneAdId);
        // With no backup entries nothing is moved or merged; only a message string is built.
        if (bak == null || bak.isEmpty()) {
            String msg = StringLookup.decode("")
                    + sceneAdId
                    + StringLookup.decode("");
        } else {
            // Collects entries moved to the shared registry. It stays empty when sharing is
            // disabled or no threshold is configured, yet it is still passed to mergeEntries.
            HashSet<CacheEntry> excludeBak = new HashSet<>();
            if (AdConfigManager.isSharePoolEnabled()) {
                Double simpleCompare = AdConfigManager.getSharePoolEcpm();
                if (simpleCompare != null) {
                    double ecpm = simpleCompare.doubleValue();
                    String msg1 = StringLookup.decode("") + ecpm;
                    for (CacheEntry entry: bak) {
                        AdLoader loader = entry.loader;

                        int sceneConfLevel = loader.getPositionType();
                        // Both conditions must hold. With a threshold of 10.0, a share-enabled
                        // loader at eCPM 12.5 moves and one at 8.0 stays; a loader with sharing
                        // disabled stays whatever its eCPM.
                        if (loader.isEnablePutSharePool()
                                && loader.getEcpm() >= ecpm) {
                            msg1 = loader.getPositionId()
                                    + StringLookup.decode("")
                                    + loader.getEcpm()
                                    + StringLookup.decode("")
                                    + ecpm;
                            // The registry key is the loader's position type as a string, for
                            // example 3 becomes "3", not the scene id.
                            AdCachePool.getRegistry().putLoader(String.valueOf(sceneConfLevel), entry.loader);
                            excludeBak.add(entry);
                        } else {
                            if (!loader.isEnablePutSharePool()) {
                                msg1 = StringLookup.decode("")
                                        + loader.getSceneAdId()
                                        + StringLookup.decode("")
                                        + loader.getPositionId()
                                        + StringLookup.decode("");
                            }
                        }
                    }

                    if (!excludeBak.isEmpty()) {
                        // removeAll returns false only when the set did not change; the loop then
                        // retries each moved entry with remove.
                        if (!bak.removeAll(excludeBak)) {
                            for (CacheEntry entry: excludeBak) {
                                bak.remove(entry);
                            }
                        }
                    }

                    msg1 = StringLookup.decode("")
                            + bak.size()
                            + StringLookup.decode("");
                } else {
                    StringLookup.decode("");
                }
            } else {
                StringLookup.decode("");
            }
            // Runs on every non-empty backup, whether or not any entry was moved to the shared
            // pool.
            mergeEntries(sceneAdId, bak, excludeBak);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public AdLoader getLoader(String sceneId, @Nullable AdLoader host, boolean silent) {
        // True is passed for the pool flag; host may be null and silent is forwarded as given.
        AdLoader fetchAdLoader = fetchLoaderForLoader(sceneId, true, host, silent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return fetchAdLoader;
    }

    @Override
    public void putLoader(String sceneId, AdLoader loader) {
        // Same storage path as addLoaderToPool, which ends in cacheLoader.
        addLoaderToPool(sceneId, loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public AdLoader getFirstLoader(String sceneId) {
        // Equivalent to getLoader with no host loader and silent set to false.
        AdLoader firstAdLoader = getLoader(sceneId, null, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return firstAdLoader;
    }

    @Override
    public Collection<? extends SortedSet<CacheEntry>> getAllSortedSets() {
        return getAllEntries();
    }

    @Override
    public Set<CacheEntry> getLoaderSet(String sceneId) {
        Set<CacheEntry> entries = getEntries(sceneId);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return entries;
    }

    @Override
    public AdLoader peekLoader(String sceneId) {
        AdLoader adLoader = fetchLoader(sceneId);
        for (int i = 0; i < 10; i++) {

        }
        return adLoader;
    }

    @Override
    public boolean hasCache(String sceneId) {
        boolean hasLoader = hasCachedLoader(sceneId);
        for (int i = 0; i < 10; i++) {

        }
        return hasLoader;
    }
}
