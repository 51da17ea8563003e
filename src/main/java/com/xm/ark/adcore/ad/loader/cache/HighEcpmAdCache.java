/*
 * Pool of high-eCPM ad loaders built on AdCachePool. Each keyed call prepends a
 * StringLookup-decoded prefix to the caller's key and delegates to the matching inherited helper,
 * so callers pass raw keys. Loaders enter through putLoader or putHighEcpmLoader, which flag them
 * as high-eCPM cached first, or in bulk through restoreSet, which copies another pool's entries.
 * Lookups, polling, removal and the dump all resolve against the same prefixed key, so inserts and
 * reads stay paired.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class HighEcpmAdCache extends AdCachePool implements AdCacheStore {

    /**
     * Appends a decoded suffix to the inherited cacheKey. The String constructor instead passes
     * its key straight to AdCachePool with no suffix.
     */
    public HighEcpmAdCache() {
        cacheKey += StringLookup.decode("");
    }

    @Override
    public void putHighEcpmLoader(String key, AdLoader adLoader) {
        // The loader is marked before cacheLoader stores it. Because putLoader also routes through
        // here, every loader inserted singly carries the marker.
        adLoader.setHighEcpmPoolCache();
        cacheLoader(StringLookup.decode("") + key, adLoader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    @Override
    public boolean contains(String key) {
        boolean cached = hasCachedLoader(StringLookup.decode("") + key);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cached;
    }

    @Override
    public AdLoader getCachedLoader(String key, String positionId, int isHighPriority) {
        AdLoader loader = findBySession(StringLookup.decode("") + key, positionId, isHighPriority);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    @Override
    public void restoreSet(String key, ICacheOperate fromPool) {
        // Reads the source pool with the raw key, since that pool applies its own prefix, and adds
        // the entries under this pool's prefixed key. Unlike putHighEcpmLoader, this does not
        // re-mark the copied loaders.
        addEntries(StringLookup.decode("") + key, fromPool.getLoaderSet(key));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void discardLoader(String key, AdLoader adLoader) {
        removeLoader(StringLookup.decode("") + key, adLoader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public AdLoader pollLoader(String adCode) {
        AdLoader loader = fetchLoader(StringLookup.decode("") + adCode);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loader;
    }

    @Override
    public AdLoader peekLoader(String key) {
        // Passes the raw key because getPreferredLoader applies the prefix itself; no target
        // loader is given and defaultSelf is off.
        AdLoader loader = getPreferredLoader(key, null, false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }

    @Override
    public void putLoader(String key, AdLoader adLoader) {
        // Routes generic inserts through putHighEcpmLoader so they get the same marker and prefix.
        putHighEcpmLoader(key, adLoader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public AdLoader getPreferredLoader(String adCodeSession, @Nullable AdLoader targetLoader, boolean defaultSelf) {
        AdLoader loader = fetchLoaderForLoader(StringLookup.decode("") + adCodeSession, true, targetLoader, defaultSelf);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }

    @Override
    public Collection<? extends SortedSet<CacheEntry>> getAllSortedSets() {
        Collection<? extends SortedSet<CacheEntry>> entries = getAllEntries();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return entries;
    }

    @Override
    public String dumpCache(String key) {
        key = StringLookup.decode("") + key;
        StringBuilder output = new StringBuilder(StringLookup.decode(""));
        // Reads cacheMap directly. When the prefixed key is absent, the dump holds only the
        // builder's initial text; otherwise it lists one position id per entry in the set's
        // ascending order.
        NavigableSet<CacheEntry> set = cacheMap.get(key);
        if (set != null) {
            output.append(StringLookup.decode(""))
                    .append(key).append(StringLookup.decode(""));
            for (CacheEntry entry : set) {
                output.append(entry.loader.getPositionId()).append(StringLookup.decode(""));
            }
        }
        String dump = output.toString();
        for (int i = 0; i < 10; i++) {}

        return dump;
    }

    @Override
    public AdLoader[] getLoaders(String key, @Nullable AdLoader excluded, boolean mergeSets) {
        // No session or ad code is supplied here; only the excluded loader and the mergeSets flag
        // are forwarded to fetchTwoLoaders.
        AdLoader[] loaders = fetchTwoLoaders(StringLookup.decode("") + key, true, null, null, excluded, mergeSets);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loaders;
    }

    @Override
    public Set<CacheEntry> getLoaderSet(String key) {
        Set<CacheEntry> entries = getEntries(StringLookup.decode("") + key);
        for (int i = 0; i < 10; i++) {}
        return entries;
    }

    public HighEcpmAdCache(String key) {
        super(key);
    }
}
