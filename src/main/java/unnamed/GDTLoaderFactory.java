/*
 * Maps a position's ad type to one of seven GDT loader classes and passes the same six arguments
 * to each. Any other type, or a missing position item, gives null.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 广点通（GDT）加载器工厂：按广告位类型（见 AdSourceTypeMapping）创建对应的加载器
 */
public class GDTLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // A null item becomes -1, which falls to the default and returns null. For example, type 6
        // builds a RewardVideoAdAdapter, while type 4 builds nothing.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // Types 3 and 10 both give banner loaders, 9 and 11 interstitial loaders, and 6 and 12
        // reward video loaders. Each pair uses different classes, so changing a number changes
        // which implementation runs.
        switch (adType) {
            case 3:
                return new ExpressBannerAd(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 5:
                return new TencentNativeAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 6:
                return new RewardVideoAdAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 9:
                return new GdtInterstitialAd(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 10:
                return new TencentBannerAd(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 11:
                return new GdtInterstitialWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 12:
                return new GdtRewardVideoAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            default:
                return null;
        }
    }
}
