/*
 * Reports ad revenue by ecpm, either for the latest ad or for a given loader, to a consumer.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 按展示的广告 ecpm 累计收益
 */
public interface EcpmReporter {

    int getCacheLimit();

    void reportLatest(ResultConsumer resultConsumer);

    void reportLoaded(AdLoader loader, ResultConsumer resultConsumer);
}
