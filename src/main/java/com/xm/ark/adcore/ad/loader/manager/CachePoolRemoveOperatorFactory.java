/*
 * Picks and builds the callback that runs when an ad is shown from one of three loader caches,
 * chosen by a Type constant. Each of the three callbacks reads its own pool key from the AdWorker
 * and works on a different store from AdCachePool. The steps run in the same order each time: save
 * a dump of that pool on the StatisticsAdBean, report with code 3 and the loader's position id,
 * change the pool for the shown loader, then dump again. Only the pool key, the store and the call
 * that changes it differ between the three.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.ExtendedCacheOperate;
import com.xm.ark.adcore.ad.loader.cache.LoaderCacheOperate;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.CacheShowCallback;
import unnamed.StatisticsReporter;

/**
 * 缓存池清理器工厂
 *
 */
public class CachePoolRemoveOperatorFactory {
    /**
     * Maps the type to a callback: 1 gives the high-ECPM operator and 2 gives the share-pool
     * operator. Every other value goes to the normal operator, including 0 and an out-of-range
     * value such as 5. Type keeps its meaning only in source, so nothing checks the int at run
     * time. Each operator gets the same worker and sceneTag.
     */
    public static CacheShowCallback createOperator(@Type int type, AdWorker worker, String sceneTag) {
        if (type == Type.highEcpmCachePool) {
            HighEcpmPoolOperator operator = new HighEcpmPoolOperator(worker, sceneTag);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return operator;
        } else if (type == Type.shareCachePool) {
            SharePoolOperator operator = new SharePoolOperator(worker, sceneTag);
            if (Math.floorDiv(12,10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return operator;
        } else {
            NormalPoolOperator operator = new NormalPoolOperator(worker, sceneTag);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return operator;
        }
    }


    /**
     * 根据不同的 code 存储到队列中去
     */
    private static final class NormalPoolOperator implements CacheShowCallback {

        private final String sceneTag;
        private final AdWorker worker;

        public NormalPoolOperator(AdWorker worker, String sceneTag) {
            this.worker = worker;
            this.sceneTag = sceneTag;
        }

        @Override
        public void onCacheShow(StatisticsAdBean bean, AdLoader loader) {
            // This key is used for the dump, the report and addLoader, so all three refer to the
            // same entry of the pool returned by getPool().
            final String positionType = worker.getPoolKey();
            final String cacheKeyPrefix = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + positionType;

            ExtendedCacheOperate extendedCacheOperate = AdCachePool.getPool();
            // This first dump holds the pool before the loader is added, and it is the value on
            // the bean when the report on the next line is made.
            bean.setCachePoolStrWhenAdShow(extendedCacheOperate.dumpCache(positionType));
            StatisticsReporter.reportAdShowFail(bean, positionType, 3, loader.getPositionId());

            // This is the only step that changes the pool, and it runs after the report.
            extendedCacheOperate.addLoader(positionType, loader);
            // Setting the dump again replaces the earlier string, so once this method returns the
            // bean holds the pool after the add.
            bean.setCachePoolStrWhenAdShow(extendedCacheOperate.dumpCache(positionType));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        
    }

    /**
     * position type 存入
     */
    private static final class SharePoolOperator implements CacheShowCallback {

        private final String sceneTag;
        private final AdWorker worker;

        public SharePoolOperator(AdWorker worker, String sceneTag) {
            this.worker = worker;
            this.sceneTag = sceneTag;
        }

        @Override
        public void onCacheShow(StatisticsAdBean bean, AdLoader loader) {
            // The share pool is keyed by getAdCodeSharePoolKey() rather than getPoolKey(), so this
            // operator reads and writes a different entry from the normal one.
            final String positionType = worker.getAdCodeSharePoolKey();
            final String cacheKeyPrefix = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + positionType;

            // The registry is used here, where the normal operator uses getPool(). Dump, report
            // and change follow the same order as in NormalPoolOperator.
            LoaderCacheOperate cache = AdCachePool.getRegistry();
            bean.setCachePoolStrWhenAdShow(cache.dumpCache(positionType));
            StatisticsReporter.reportAdShowFail(bean, positionType, 3, loader.getPositionId());

            // storeLoader is called after the report, so the first dump and the report both see
            // the pool before the store.
            cache.storeLoader(positionType, loader);
            bean.setCachePoolStrWhenAdShow(cache.dumpCache(positionType));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        
    }

    /**
     * 高ECPM默认和position code 有关
     */
    private static final class HighEcpmPoolOperator implements CacheShowCallback {

        private final String sceneTag;
        private final AdWorker worker;

        public HighEcpmPoolOperator(AdWorker worker, String sceneTag) {
            this.sceneTag = sceneTag;
            this.worker = worker;
        }

        @Override
        public void onCacheShow(StatisticsAdBean bean, AdLoader loader) {
            // The high-ECPM key comes from getHighEcpmPoolKey(), and the store comes from
            // getLoaderQueue().
            final String positionType = worker.getHighEcpmPoolKey();
            final String cacheKeyPrefix = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + positionType;

            AdCacheStore extendedCache = AdCachePool.getLoaderQueue();
            bean.setCachePoolStrWhenAdShow(extendedCache.dumpCache(positionType));
            StatisticsReporter.reportAdShowFail(bean, positionType, 3, loader.getPositionId());

            // This operator calls discardLoader where the other two add or store the loader. The
            // second dump below records the pool after that call.
            extendedCache.discardLoader(positionType, loader);
            bean.setCachePoolStrWhenAdShow(extendedCache.dumpCache(positionType));
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * The constants match the branches of createOperator. SOURCE retention means the annotation
     * only guides tools and is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * 普通广告位，按广告位的缓存池
         */
        int normalCachePool = 0;
        /**
         * 高ECPM的广告位
         */
        int highEcpmCachePool = 1;
        /**
         * 共享缓存池
         */
        int shareCachePool = 2;
    }
}
