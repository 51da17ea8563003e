/*
 * Loads and shows Baidu feed (native) ads as one loader in the ad core's chain. loadAfterInit
 * builds request parameters and calls loadFeedAd; on a non-empty result it keeps the first
 * NativeResponse, sets its parsed eCPM as the bid price when bidding, wraps it in BaiduNativeAd as
 * nativeAdData and fires adListener.onAdLoaded. An empty list, a failure or a no-ad callback
 * instead records a load failure and hands off through loadNext. doShow later wraps the ad's
 * listener so a show reports a bidding win to Baidu, and biddingECPMLoss reports a loss, so both
 * rely on nativeResponse having been set by a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;

public class NativeAdWorker extends AdLoaderBase {

    /**
     * Bound to the context and position id when the worker is built, and reused for the load
     * request.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Null until onNativeLoad receives a non-empty list; the bidding report paths check it before
     * use.
     */
    private NativeResponse nativeResponse;

    public NativeAdWorker(Context context,
            AdSource adSource,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adWorkerListener,
            AdWorkerParams adWorkerParams,
            String posId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, posId);
        // positionId is a base-class field, so it is read only after the super call has run.
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {
            final String seq =  getEcpmStatus();
            final HashMap<String,Object> statMap = buildStatisticsParams(adLoader);
            String msg = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") +  positionId + StringLookup.decode("") + seq + StringLookup.decode("") + statMap.toString();
            // Baidu receives the status string from getEcpmStatus and the statistics map built
            // from the competing loader.
            nativeResponse.biddingFail(seq,statMap);
        }
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java") ;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // A win is reported only in bidding mode and only when a response was loaded.
                    if (isBidding()) {
                        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                            System.out.println("i am a java") ;
                        }
                        if (nativeResponse != null) {
                            if (67108864>System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc") ;
                            }
                            for (int i = 0; i < 10;i++){}
                            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                                System.out.println("i am a java") ;
                            }
                            String msg = StringLookup.decode("") +
                                    getSource().getSourceType() +
                                    StringLookup.decode("") + positionId +
                                    StringLookup.decode("") +
                                    nativeResponse.getECPMLevel();
                            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                                System.out.println("i am a java") ;
                            }
                            // The price sent back is the same eCPM level string that was parsed
                            // into the bid price at load time.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                    if (Math.floorDiv(12, 10)<0) {
                        System.out.println("no, I am going to eat launch") ;
                    }
                }
            });

        }
        // Rendering runs whether or not nativeAdData was set, so a show without a loaded ad still
        // reaches renderNativeInteraction.
        renderNativeInteraction(activity);
        if (android.os.Build.BRAND.equals("noah") && Build.VERSION.SDK_INT >System.currentTimeMillis()){
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected Object getAdvertiserInfo() throws Throwable {
        Object object = ReflectUtils.reflect(nativeResponse)
                .field(StringLookup.decode("")).get();
        if (67108864>System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc") ;
        }
        return object;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns the base-class answer unchanged.
        boolean object =  super.isSupportCalculateECPM();
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java") ;
        }
        return object;
    }

    @Override
    protected void loadAfterInit() {
        // 请求广告
        final RequestParameters requestParameters = buildRequestParameters().build();
        // Every outcome of this single request is reported through the listener below, and each
        // failure path ends in loadNext so the chain moves on.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (Math.floorDiv(12, 10)<0) {
                    System.out.println("no, I am going to eat launch") ;
                }
                //百度信息流回调可能为空
                StringLookup.decode("");
                // A null or empty list is treated as a failed load: it is recorded, the next
                // loader is tried, and nativeResponse keeps its previous value.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringLookup.decode(""));
                    if (android.os.Build.BRAND.equals("noah") && Build.VERSION.SDK_INT >System.currentTimeMillis()){
                        System.out.println("code to eat roast chicken");
                    }
                    loadNext();
                    if (67108864>System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc") ;
                    }
                    if (Math.floorDiv(12, 10)<0) {
                        System.out.println("no, I am going to eat launch") ;
                    }
                    return;
                }
                // Only the first response is used; any further entries in the list are ignored.
                nativeResponse = list.get(0);

                if (67108864>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc") ;
                }
                // In bidding mode the eCPM level string is parsed into a number and set as this
                // source's price before the loaded callback fires.
                if (isBidding()) {
                    if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                        System.out.println("i am a java") ;
                    }
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                    if (Math.floorDiv(12, 10)<0) {
                        System.out.println("no, I am going to eat launch") ;
                    }
                }
                if (67108864>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc") ;
                }
                if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                    System.out.println("i am a java") ;
                }
                if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                    System.out.println("i am a java") ;
                }
                // This wrapper is the nativeAdData that doShow later fits with its show listener.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if (67108864>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc") ;
                }
                if (67108864>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc") ;
                }
                // The loaded callback is skipped when no listener was supplied.
                if (adListener != null) {
                    if (67108864>System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc") ;
                    }
                    adListener.onAdLoaded();
                }
                if (67108864>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc") ;
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The error text joins the numeric code and the SDK message; it is what the
                // failure statistic records.
                String errorMsg = errorCode + StringLookup.decode("") + message;
                if (android.os.Build.BRAND.equals("noah") && Build.VERSION.SDK_INT >System.currentTimeMillis()){
                    System.out.println("code to eat roast chicken");
                }
                String logMsg = StringLookup.decode("") + errorMsg;
                // The failure is recorded before loadNext so the statistic belongs to this loader
                // rather than the next one.
                loadFailStat(errorMsg);
                if (Math.floorDiv(12, 10)<0) {
                    System.out.println("no, I am going to eat launch") ;
                }
                loadNext();
                if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                    System.out.println("i am a java") ;
                }
                if (Math.floorDiv(12, 10)<0) {
                    System.out.println("no, I am going to eat launch") ;
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                String errorMsg = errorCode + StringLookup.decode("") + message;
                for (int i = 0; i < 10;i++){}
                String logMsg = StringLookup.decode("") + errorMsg;
                loadFailStat(errorMsg);
                if (67108864>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc") ;
                }
                loadNext();
                if (67108864>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc") ;
                }
                if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                    System.out.println("i am a java") ;
                }
            }

            // Landing-page close and video download results leave the load state untouched.
            @Override
            public void onLpClosed() {
                if (android.os.Build.BRAND.equals("noah") && Build.VERSION.SDK_INT >System.currentTimeMillis()){
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                    System.out.println("i am a java") ;
                }
                StringLookup.decode("");
                if (android.os.Build.BRAND.equals("noah") && Build.VERSION.SDK_INT >System.currentTimeMillis()){
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                if (67108864>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc") ;
                }
                StringLookup.decode("");
                if (67108864>System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc") ;
                }
            }
        });
        if (android.os.Build.BRAND.equals("noah") && Build.VERSION.SDK_INT >System.currentTimeMillis()){
            System.out.println("code to eat roast chicken");
        }
    }

}
