/*
 * Adapts a full-screen video ad from the Baidu SDK to the mediation loader contract of
 * AdLoaderBase. loadAfterInit creates the SDK ad with a listener, attaches request parameters and
 * starts the load; the listener then turns SDK events into IAdListener calls and either reports
 * success or passes control to the next source. Readiness is signalled only once the video is
 * cached, and in bidding mode the price is recorded before that signal. doShow, getAdvertiserInfo
 * and the bidding result calls all act on the same ad instance built during loading.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class FullScreenVideoLoader extends AdLoaderBase {
    /**
     * Assigned only in loadAfterInit; every later use (show, reflection, bidding reports) depends
     * on that call having run first.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean isSupport = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isSupport;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Tells the base loader to treat this source as a full-screen video slot.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adSourceType;
    }

    @Override
    protected void loadAfterInit() {
        // The listener is an anonymous inner class, so it reads this field at callback time and
        // sees the instance assigned here.
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // On show, the ad's own ECPM level is reported back to the SDK as the winning bid,
                // so a win is reported when the ad is displayed rather than when it loads.
                if (fullScreenVideoAd != null) {
                    String message = StringDecoder.decode("") + getSource().getSourceType()
                            + StringDecoder.decode("") + positionId
                            + StringDecoder.decode("") + fullScreenVideoAd.getECPMLevel();
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }

                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }

                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                /**
                 * 缓存成功之后
                 */
                if (isBidding()) {
                    // 获取报价
                    double price = parseEcpm(fullScreenVideoAd.getECPMLevel());
                    // 报价上报
                    setCurADSourceEcpmPrice(price);
                }

                // Runs after the bidding price is set, so the listener already sees the price when
                // it is told the ad loaded.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                for (int i = 0; i < 10; i++) {}
            }

            // The failure is recorded before loadNext, so the stat belongs to this source and not
            // to the fallback that loadNext moves on to.
            @Override
            public void onAdFailed(String s) {
                String message = StringDecoder.decode("") + s;
                loadFailStat(s);
                loadNext();

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // A failed video cache is handled like a load failure, because without the cached file
            // the ad cannot be shown.
            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                loadFailStat(StringDecoder.decode(""));
                loadNext();

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdSkip(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // Does not notify adListener; readiness is reported from onVideoDownloadSuccess
            // instead.
            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                    System.out.println("i am a java");

                }
            }
        }, false);

        // Parameters must be attached before load() so that the request carries them.
        fullScreenVideoAd.setRequestParameters(buildRequestParameters().build());
        fullScreenVideoAd.load();

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity argument is not passed to the SDK; show() works on the instance created in
        // loadAfterInit and needs that load to have run.
        fullScreenVideoAd.show();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected Object getAdvertiserInfo() throws Throwable {
        // Reads a field of the SDK ad object by reflection, then a field of the object found
        // there; any failure, such as a missing field, propagates out through the declared
        // Throwable.
        Object info = ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return info;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {

        // The base loss handling runs first, then the loss is reported to the SDK.
        super.biddingECPMLoss(winAdLoader);

        // Guarded because a loss can be reported for a loader whose ad was never created.
        if (fullScreenVideoAd != null) {
            String ecpm = getEcpmStatus();
            HashMap statisticsParams = buildStatisticsParams(winAdLoader);
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + statisticsParams.toString();
            // Reports the loss together with the ECPM status and the statistics built from the
            // winning loader.
            fullScreenVideoAd.biddingFail(ecpm, statisticsParams);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
