/*
 * Declares, on top of ICacheOperate, how loaders are added under a key or into a pool, fetched
 * singly or as an array for a session with an optional target loader, peeked, and checked for
 * presence.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface ExtendedCacheOperate extends ICacheOperate {

    void addLoader(String key, AdLoader adLoader);

    void addLoaderToPool(String key, AdLoader adLoader);

    AdLoader getLoader(String sessionId, @Nullable AdLoader targetLoader, boolean defaultSelf);

    AdLoader[] getLoaderArray(String sessionId, @Nullable AdLoader targetLoader, boolean defaultSelf);

    AdLoader getFirstLoader(String adCode);

    AdLoader peekLoader(String key);

    boolean hasCache(String key);
}
