/*
 * Maps a position's ad type number to a new loader built from the same six arguments. Only the ten
 * listed type values produce a loader, so callers must handle a null result.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 穿山甲（CSJ）加载器工厂：按广告位类型（见 AdSourceTypeMapping）创建对应的加载器
 */
public class AdLoaderFactory2 {

    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // A missing config item becomes -1, which falls to the default branch and returns null
        // instead of throwing.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        switch (adType) {
            case 1:
                return new TtAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 2:
                return new TtRewardVideoWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 4:
                return new TouTiaoNativeAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 5:
                return new FullScreenVideoAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 6:
                return new TtFullScreenVideoWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 7:
                return new SplashAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 8:
                return new TtNativeExpressAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 12:
                return new FullScreenVideoWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 15:
                return new RewardVideoAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 16:
                return new SplashAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            // Any other type returns null, including 3, 9 to 11, 13, 14 and anything negative or
            // above 16.
            default:
                return null;
        }
    }
}
