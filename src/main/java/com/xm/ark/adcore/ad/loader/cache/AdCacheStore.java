package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

/**
 * desc   : 缓存的对外获取接口
 */
public interface AdCacheStore extends ICacheOperate {
    final String logTag = StringLookup.decode("");

    void insertLoader(String sceneId, AdLoader loader);

    boolean contains(String sceneId);

    void storeLoader(String sceneId, AdLoader adLoader);

    AdLoader pollLoader(String sceneId);

    AdLoader obtainLoader(String sceneId);

    AdLoader findCachedLoader(String sceneId, @Nullable AdLoader loader, boolean isHot);

    AdLoader[] getLoaders(String sceneAdId, @Nullable AdLoader worker, boolean isHot);
}
