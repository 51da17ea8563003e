/*
 * Declares the operations shared by the ad loader cache pools: storing loaders, looking one up by
 * session, listing sorted entry sets, and dumping a key. It also lets one pool copy another's
 * entries through restoreSet, which reads the source pool via getLoaderSet.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface ICacheOperate {

    /**
     * 获取缓存的广告
     */
    AdLoader getCachedLoader(String adCodeSession, String adCode, int pool);

    Collection<? extends SortedSet<CacheEntry>> getAllSortedSets();

    void restoreSet(String key, ICacheOperate fromPool);

    void putLoader(String adCode, AdLoader adLoader);

    /**
     * Source-retained int constants: 0 for waterfall, 1 for bidding.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CacheType {
        int typeWaterfall = 0;
        int typeBidding = 1;
    }

    String dumpCache(String key);

    Set<CacheEntry> getLoaderSet(String key);
}
