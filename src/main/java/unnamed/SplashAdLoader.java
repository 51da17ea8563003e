/*
 * Ad loader that fetches a splash ad through the SDK's SplashAd, reports its lifecycle to the
 * IAdListener, and takes part in eCPM bidding. loadAfterInit builds a request sized to the screen
 * in dp, creates and loads the ad, and stores it in splashAd. doShow, biddingECPMLoss,
 * getAdvertiserInfo and destroy all work on that stored ad, so they depend on a load having run
 * first. The SDK listener turns a cached ad into onAdLoaded and records the bid price when
 * bidding. It turns presentation into onAdShowed plus a bid-success report, and a click or
 * dismissal into the matching listener call. A failure records statistics and moves on to
 * loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

public class SplashAdLoader extends AdLoaderBase {


    /**
     * Set only in loadAfterInit; null until a load has started.
     */
    private SplashAd splashAd;

    public SplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener
        adListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean support = super.isSupportCalculateECPM();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return support;
    }

    @Override
    protected void biddingECPMLoss(AdLoader higherECPMLoader) {
        super.biddingECPMLoss(higherECPMLoader);
        // Copied to a local so the null check and the use below act on the same reference.
        SplashAd cachedSplashAd = splashAd;
        if (cachedSplashAd != null) {
            String biddingECPMStr = getEcpmStatus();
            HashMap<String, Object> bidExtra = buildStatisticsParams(higherECPMLoader);

            String logPrefix = StringLookup.decode("");
            String bidLevel = biddingECPMStr;
            String advertiser = getSource().getSourceType();
            String slotId = positionId;
            String suffix = StringLookup.decode("");
            String statusTag = bidLevel;
            String extras = bidExtra.toString();

            StringBuilder builder = new StringBuilder(logPrefix);
            builder.append(advertiser);
            builder.append(suffix);
            builder.append(slotId);
            builder.append(StringLookup.decode(""));
            builder.append(statusTag);
            builder.append(StringLookup.decode(""));
            builder.append(extras);
            String message = builder.toString();

            // The built message is not passed here; only the status string and the parameter map
            // go to the SDK.
            cachedSplashAd.biddingFail(biddingECPMStr, bidExtra);
        }
        for (int i = 0; i < 10; i++) {}
    }

    // Reads a nested field of the SDK's splash ad by reflection.
    @Override
    protected Object getAdvertiserInfo() throws Throwable {
        SplashAd ad = splashAd;
        // Reads a field of the SDK ad, then a field of that object, by looked-up names. If a field
        // does not exist, the reflection error propagates through this method's throws clause to
        // the caller.
        Object info = ReflectUtils.reflect((Object) ReflectUtils.reflect(ad).field(StringLookup.decode("")).get())
                .field(StringLookup.decode("")).get();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return info;
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a container there is nowhere to attach the ad, so only a debug toast is shown
        // and the listener is not notified.
        if (params.getBannerContainer() == null) {
            String errMessage = StringLookup.decode("");
            debugToast(errMessage);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Renders the ad stored by loadAfterInit into the container from the worker params.
        splashAd.show(params.getBannerContainer());
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void loadAfterInit() {
        Context safeContext = context;

        // The current configuration's screen size in dp becomes the requested ad size. For
        // example, a 360x640 dp portrait screen requests width 360 and height 640. Values change
        // with rotation, since the configuration is read at load time.
        Resources res = safeContext.getResources();
        Configuration cfg = res.getConfiguration();
        int heightDp = cfg.screenHeightDp;
        int widthDp = cfg.screenWidthDp;

        // Three fixed key-value extras are added on top of the base request parameters from
        // buildRequestParameters.
        RequestParameters.Builder builder =
            buildRequestParameters()
                .setHeight(heightDp)
                .setWidth(widthDp)
                .addExtra(StringLookup.decode(""), StringLookup.decode(""))
                .addExtra(StringLookup.decode(""), StringLookup.decode(""))
                .addExtra(StringLookup.decode(""), StringLookup.decode(""));

        // The ad is created with the application context rather than the loader's own context.
        Context appContext = safeContext.getApplicationContext();
        String adIdValue = positionId;
        RequestParameters params = builder.build();

        // The SDK invokes these callbacks. Each one that notifies reads adListener into a local
        // and checks it for null, so a loader without a listener still loads and shows.
        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                String logTag = AD_LOG_TAG;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String logMessage = StringLookup.decode("");
                IAdListener l = adListener;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (l != null) {
                    l.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdPresent() {
                String logTag = AD_LOG_TAG;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                String logMessage = StringLookup.decode("");
                IAdListener l = adListener;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (l != null) {
                    l.onAdShowed();
                }
                SplashAd ad = splashAd;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Guards against the presentation callback arriving when no ad is stored.
                if (ad != null) {
                    String msg = AD_LOG_TAG;
                    for (int i = 0; i < 10; i++) {}
                    String id = positionId;
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    StringBuilder b = new StringBuilder(StringLookup.decode(""));
                    b.append(getSource().getSourceType());
                    b.append(StringLookup.decode(""));
                    b.append(id);
                    b.append(StringLookup.decode(""));
                    b.append(ad.getECPMLevel());
                    ad.biddingSuccess(ad.getECPMLevel());
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onAdClick() {
                String logTag = AD_LOG_TAG;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String logMessage = StringLookup.decode("");
                IAdListener l = adListener;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (l != null) {
                    l.onAdClicked();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onLpClosed() {

                String logTag = AD_LOG_TAG;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                String logMessage = StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                String logTag = AD_LOG_TAG;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                String logMessage = StringLookup.decode("");

                // When bidding, the ad's eCPM level is parsed into a price and stored before
                // onAdLoaded is called, so the price is already set when the listener is told the
                // ad is ready.
                if (isBidding()) {
                    SplashAd ad = splashAd;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    double biddingPrice = parseEcpm(ad.getECPMLevel());
                    setCurADSourceEcpmPrice(biddingPrice);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
                IAdListener l = adListener;
                for (int i = 0; i < 10; i++) {}
                if (l != null) {
                    l.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdFailed(String error) {
                String logTag = AD_LOG_TAG;
                for (int i = 0; i < 10; i++) {}
                String msg = StringLookup.decode("") + error;
                loadFailStat(error);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdCacheFailed() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADLoaded() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };

        // The ad is assigned before load() is called, so any callback that reads splashAd during
        // or after loading finds this instance.
        splashAd = new SplashAd(appContext, adIdValue, params, listener);
        splashAd.load();
        for (int i = 0; i < 10; i++) {}
    }
}
