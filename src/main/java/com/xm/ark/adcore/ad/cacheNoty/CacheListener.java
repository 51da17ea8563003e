/*
 * Package-private, so only classes in this package can implement or call it.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.ad.loader.cache.CacheEntry;

import java.util.HashMap;

/**
 * 收到缓存通知处理者选出的缓存（广告位类型 -> 缓存）
 */
interface CacheListener {

    void onCachesDispatched(HashMap<Integer, CacheEntry> caches);
}
