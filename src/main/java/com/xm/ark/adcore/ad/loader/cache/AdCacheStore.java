/*
 * Declares the scene-keyed cache contract for ad loaders on top of ICacheOperate: storing a
 * high-eCPM loader, checking presence, discarding, polling, peeking, and choosing a preferred
 * loader or a loader array for a scene, given an optional loader and hot flag.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

/**
 * desc   : 缓存的对外获取接口
 */
public interface AdCacheStore extends ICacheOperate {
    final String logTag = StringLookup.decode("");

    void putHighEcpmLoader(String sceneId, AdLoader loader);

    boolean contains(String sceneId);

    void discardLoader(String sceneId, AdLoader adLoader);

    AdLoader pollLoader(String sceneId);

    AdLoader peekLoader(String sceneId);

    AdLoader getPreferredLoader(String sceneId, @Nullable AdLoader loader, boolean isHot);

    AdLoader[] getLoaders(String sceneAdId, @Nullable AdLoader worker, boolean isHot);
}
