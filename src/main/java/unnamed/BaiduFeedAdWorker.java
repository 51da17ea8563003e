/*
 * Loads a Baidu native feed ad for one ad position, keeps the first response as the ad to show,
 * and reports bidding results back to the Baidu SDK. loadAfterInit starts the request, and its
 * listener fills nativeResponse and nativeAdData, which doShow, biddingECPMLoss and
 * getAdvertiserInfo read later. On an empty result or a failure callback it records a failure
 * statistic and calls loadNext. In bidding mode the response's eCPM level sets the source price,
 * and showing the ad reports biddingSuccess with that same level.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;

/**
 * @desc : 百度信息流广告请求器
 */
public class BaiduFeedAdWorker extends AdLoaderBase {

    /**
     * Created once in the constructor for positionId; each loadAfterInit call sends a new feed
     * request through it.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad, to the first response; while it is null the bidding reports below
     * do nothing.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener tree,
                             AdWorkerParams adWorkerParams, String viewStyle){
        super(context, adSource, adPosItem, tree, adWorkerParams, viewStyle);
        nativeManager = new BaiduNativeManager(context, positionId);

    }
    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        // The base handling always runs, but the loss is sent to Baidu only after a response was
        // received.
        if (nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            HashMap stringStringHashMap = buildStatisticsParams(loader);
            String logMessage = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + ecpmStatus + StringLookup.lookup("") + stringStringHashMap.toString();
            // Sends the status from getEcpmStatus and the statistics built from the competing
            // loader.
            nativeResponse.biddingFail(ecpmStatus, stringStringHashMap);
        }
    }

    @Override
    protected void doShow(Activity activity) {

        if (nativeAdData != null) {
            // Wrapping adListener lets the base callbacks run through super before the bidding
            // success report is added.
            nativeAdData.setAdListener(
                    new CompositeAdListener(adListener, null) {

                        @Override
                        public void onAdShowed() {
                            super.onAdShowed();

                            // Bidding success is reported at show time, not at load, and only in
                            // bidding mode.
                            if (isBidding() && nativeResponse != null) {
                                String logMessage = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + nativeResponse.getECPMLevel();
                                nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                            }
                        }
                    });
        }
        // Runs even when nativeAdData is null, so the base renderer must handle a missing ad.
        renderNativeView();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {

        RequestParameters requestParameters = buildRequestParameters().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringLookup.lookup("");
                // A null or empty list counts as a failure; returning here prevents list.get(0)
                // from throwing and leaves both fields unchanged.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringLookup.lookup(""));
                    loadNext();
                    return;
                }

                // Any further responses in the list are ignored.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // Built before onAdLoaded fires, so listeners already see the loaded ad data.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int i, String s) {
                int err = i;
                String message = s;
                // Same failure path as onNativeFail: the code and message go into the statistic,
                // then the next source is tried.
                loadFailStat(err + StringLookup.lookup("") + message);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringLookup.lookup("");
            }

            @Override
            public void onVideoDownloadFailed() {
                StringLookup.lookup("");
            }

            @Override
            public void onNativeFail(int i, String s) {
                int errorCode = i;
                String message = s;
                loadFailStat(errorCode + StringLookup.lookup("") + message);
                loadNext();
            }
        });
    }

    @Override
    protected Object getAdvertiserInfo() throws Throwable {
        // Reads one field of the stored response by reflection, with the field name from
        // StringLookup; any reflection error propagates to the caller through the declared
        // Throwable.
        return ReflectUtils.reflect(nativeResponse)
                .field(StringLookup.lookup(""))
                .get();
    }
}
