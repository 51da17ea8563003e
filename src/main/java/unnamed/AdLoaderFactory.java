/*
 * Maps an ad source and a position config to the AdLoader that should serve it. The source is
 * first reduced to an index: 0 when it is a baiduSource instance or its source type matches one
 * looked-up name, otherwise -1. Only index 0 yields a loader, picked by the config's ad type;
 * every other case returns null, so callers must handle a null result.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;
import com.xm.ark.baiducore.baiduSource;

public class AdLoaderFactory {

    /**
     * Null inputs are tolerated: a null source gives an empty type string and a null config gives
     * ad type -1, and both paths end in a null return. All six arguments are passed unchanged to
     * whichever loader is built.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        AdLoader loader = null;
        // An instanceof match alone selects the loader table; the name check below can only set
        // the index to 0, never clear it.
        int sourceIndex = adSource instanceof baiduSource ? 0 : -1;
        // The hash comparison is a quick filter before equals, as in a compiled string switch; a
        // different string with the same hash still fails equals and leaves the index unchanged.
        switch (sourceType.hashCode()) {
            case 93498907:
                if (sourceType.equals(StringLookup.decode(""))) {
                    sourceIndex = 0;
                }
                break;
            default:
                break;
        }

        switch (sourceIndex) {
            case 0:
                // Example: a baiduSource with ad type 7 reaches the BannerAdLoader case, while ad
                // type 1 or -1 hits default and yields null.
                switch (adType) {
                    case 2:
                        loader = new SplashAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 3:
                        loader = new BaiduFeedAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 4:
                        loader = new BaiduNativeFeedAd(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 5:
                        loader = new BaiduFeedAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    // Types 6 and 11 both build RewardVideoAdWorker2.
                    case 6:
                        loader = new RewardVideoAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 7:
                        loader = new BannerAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 8:
                        loader = new NativeAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 9:
                        loader = new BaiduExpressAd(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 10:
                        loader = new BaiduInterstitialAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 11:
                        loader = new RewardVideoAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 12:
                        loader = new AdLoaderType12(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 13:
                        loader = new BaiduNativeAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    case 14:
                        loader = new FullScreenVideoLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                        break;
                    default:
                        loader = null;
                }
            // Case 0 falls through here without a break, so the loader chosen above is returned;
            // index -1 returns the initial null.
            default:
                return loader;
        }
    }
}
