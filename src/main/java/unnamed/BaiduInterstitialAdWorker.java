/*
 * Loads and shows a Baidu express interstitial ad as one ad source in the loader chain.
 * loadAfterInit creates the ad, attaches a listener, sets the request parameters and starts the
 * load. Listener callbacks are forwarded to adListener. A load failure records statistics and
 * passes control to the next source through loadNext. Load success is reported from
 * onVideoDownloadSuccess, not from onADLoaded, and in bidding mode the price is stored first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

public class BaiduInterstitialAdWorker extends AdLoaderBase {
    /**
     * Stays null until loadAfterInit runs, so doShow and biddingECPMLoss check it before use.
     */
    private ExpressInterstitialAd expressAd;

    @Override
    protected Object getAdvertiserInfo() throws Throwable {
        // Reads a field of the ad object by reflection, then a field of that result, and any
        // failure propagates through the declared Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd).field(StringLookup.lookup("")).get()).field(StringLookup.lookup("")).get();
    }


    public BaiduInterstitialAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params,String adId) {
        super(ctx, source, positionConfigItem, listener, params, adId);
    }


    @Override
    protected void biddingECPMLoss(AdLoader curAdLoader) {
        super.biddingECPMLoss(curAdLoader);
        // If the ad was never created, there is nothing to report the loss to, and only the base
        // class handling runs.
        if (expressAd != null) {
            String ecpmStatus = getEcpmStatus();
            HashMap<String, Object> params = buildStatisticsParams(curAdLoader);
            String message = StringLookup.lookup("") + getSource().getSourceType()
                    + StringLookup.lookup("") + positionId
                    + StringLookup.lookup("") + ecpmStatus
                    + StringLookup.lookup("") + params.toString();
            // Passes the ECPM status and the statistics map built from the winning loader to the
            // SDK's bidding-loss call.
            expressAd.biddingFail(ecpmStatus, params);
        }

    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();

    }


    @Override
    protected void doShow(Activity act) {
        // An absent or not-ready ad is reported as a show failure with code -100 instead of
        // calling show.
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(act);
        } else {
            notifyShowFailed(-100,StringLookup.lookup(""));
        }

    }


    @Override
    protected void loadAfterInit() {

        // Each load builds a fresh ad object and replaces any earlier one held in expressAd.
        expressAd = new ExpressInterstitialAd(application, positionId);
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int i, String s) {
                StringLookup.lookup("");
                loadFailStat(i, s);
                // Both no-ad and load-failure callbacks record the failure and then hand the slot
                // to the next source.
                loadNext();

            }

            @Override
            public void onADLoaded() {
                // Does not notify adListener, because load success is signalled from
                // onVideoDownloadSuccess.
                StringLookup.lookup("");

            }

            @Override
            public void onAdCacheFailed() {
                StringLookup.lookup("");

            }

            @Override
            public void onAdCacheSuccess() {
                StringLookup.lookup("");
            }

            @Override
            public void onADExposed() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

            }

            @Override
            public void onADExposureFailed() {
                // An exposure failure is reported with the same -100 code that doShow uses.
                notifyShowFailed(-100,StringLookup.lookup(""));
            }

            @Override
            public void onAdClick() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            @Override
            public void onAdClose() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onAdFailed(int i, String s) {
                StringLookup.lookup("");
                loadFailStat(i, s);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                StringLookup.lookup("");

            }


            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                StringLookup.lookup("");
                
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // In bidding mode, the SDK's ECPM level is parsed and stored as this source's
                // price before onAdLoaded fires, so the price is already set when the listener
                // learns of the load.
                if (isBidding()) {
                    double price = parseEcpm(expressAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    StringLookup.lookup("");
                    adListener.onAdLoaded();
                }
            }

        });

        // The listener and request parameters are both set before load, so no callback is missed.
        expressAd.setRequestParameters(buildRequestParameters().build());
        expressAd.load();
    }

}
