/*
 * Maps a position's ad type, 1 to 7, to a Kuaishou loader class and hands each the same six
 * arguments. Other types, or a missing item, give null.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 快手加载器工厂：按广告位类型（见 AdSourceTypeMapping）创建对应的加载器
 */
public class KuaiShouLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // A null item becomes -1 and reaches the default, so no loader is made. Type 5, for
        // example, builds a KsFullScreenVideoAdapter.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // The numbering differs from the GDT factory's. Here 3 is interstitial and 6 is splash;
        // there 3 is banner and 6 is reward video. The same type value therefore picks a different
        // kind of ad on each platform.
        switch (adType) {
            case 1:
                return new RewardVideoAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 2:
                return new KsFeedAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 3:
                return new KsInterstitialAdAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 4:
                return new NativeFeedAd(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 5:
                return new KsFullScreenVideoAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 6:
                return new KsSplashAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            case 7:
                return new DrawAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
            default:
                return null;
        }
    }
}
