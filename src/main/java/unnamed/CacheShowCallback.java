/*
 * Called with the statistics bean and the loader of a cached ad when that ad is shown.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 缓存池里的广告被展示时，把它从对应的池里移除
 */
public interface CacheShowCallback {

    void onCacheShow(StatisticsAdBean bean, AdLoader loader);
}
