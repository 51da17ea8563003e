/*
 * Extends ICacheOperate with loader-pool queries: separate waterfall and bidding lookups, optional
 * session and ad-code filters, presence and worker checks, and multi-loader fetches.
 * WaterfallAdCache implements it.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

public interface LoaderCacheOperate extends ICacheOperate {
    /**
     * As an interface field, this is implicitly public static final and is computed once, when the
     * interface is initialized.
     */
    String keyPrefix = StringLookup.decode("");

    AdLoader getWaterfallLoader(String key, @Nullable String session,
                                @Nullable String adCode);

    AdLoader getBiddingLoader(String key, @Nullable String session,
                              @Nullable String adCode);

    boolean isCached(String key);

    AdLoader getLoaderOrDefault(String key, @Nullable String session, @Nullable String adCode,
                                @Nullable AdLoader self, boolean needCheckEffective);

    void storeLoader(String key, AdLoader loader);

    boolean hasWorkerFor(String key, String positionId);

    AdLoader[] getAllLoaders(String key, @Nullable String session,
                             @Nullable String adCode, @Nullable AdLoader excluded, boolean compareWithAdShare);

}
