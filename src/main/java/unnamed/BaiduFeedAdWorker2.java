/*
 * Loads one feed ad at screen width and a 16:9 height, keeps the first response, wraps it as
 * nativeAdData and tells the listener it loaded. Every load failure, whether empty, error or
 * no-fill, records a failure statistic and passes control to the next source through loadNext. In
 * bidding mode the response's eCPM level becomes this source's price after load, is reported back
 * as a win once the ad is shown, and a loss report carries the winner's price and statistics
 * params. doShow needs a banner container and should follow a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.step_obraren.StringLookup;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.HashMap;
import java.util.List;

/**
 * 百度信息流广告
 *
 */
public class BaiduFeedAdWorker2 extends AdLoaderBase{

    /**
     * Created once in the constructor for this position id; every load reuses it.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Set from the first item of a successful load; the bidding win and loss reports and the
     * advertiser lookup all read it, so they do nothing or fail before a load.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdWorker2(Context context, AdSource loaderAdSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, loaderAdSource, positionConfigItem, adListener, params, sceneAdId);
        baiduNativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a container there is nowhere to render, so showing is treated as a failure and
        // the next source is tried instead.
        if (params == null || params.getBannerContainer() == null) {
            loadFailStat(StringLookup.lookup(""));
            loadNext();
            return;
        }

        if (nativeAdData != null) {
            // Wraps the caller's listener so its callbacks still fire, then adds the bidding-win
            // report after the show.
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBidding() && nativeResponse != null){
                        String message = StringLookup.lookup("") + getSource().getSourceType()
                                + StringLookup.lookup("") + positionId
                                + StringLookup.lookup("") + nativeResponse.getECPMLevel();
                        // Reports the win at the same eCPM level that was parsed into this
                        // source's price at load time.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }

            });
        }
        // Rendering runs whether or not a listener was attached above.
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        final int screenWidth = ScreenUtils.getAppScreenWidth();
        int width = screenWidth;
        // Height follows a 16:9 ratio: a 1080-pixel width gives 1080 / 1.777… ≈ 607.5, truncated
        // by the int cast to 607.
        int height = (int) (width / (16f / 9f));

        RequestParameters requestParameters = buildRequestParameters()
                .setWidth(width)
                .setHeight(height)
                .build();

        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> responseList) {
                // An empty or null list is handled like an SDK error: record the failure and move
                // on to the next source.
                if (responseList == null || responseList.size() == 0) {
                    String errorMsg = StringLookup.lookup("");
                    loadFailStat(errorMsg);
                    loadNext();
                    return;

                }
                // Only the first response is kept even if several are returned.
                nativeResponse = responseList.get(0);
                if(isBidding()) {
                    // The eCPM level string is parsed into the price this source bids with.
                    setCurADSourceEcpmPrice(parseEcpm(nativeResponse.getECPMLevel()));
                }

                // nativeAdData is assigned before onAdLoaded so the listener sees a ready ad; the
                // cast on the next line assumes the response is the extended type and throws
                // otherwise.
                nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            // Both SDK error callbacks join code and message the same way and end this source's
            // attempt.
            @Override
            public void onNativeFail(int errorCode, String message) {
                String errorMsg = errorCode + StringLookup.lookup("") + message;
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                String errorMsg = errorCode + StringLookup.lookup("") + message;
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    protected boolean isVideo() {
        // Always reports a video ad, matching the video preload started on load.
        return true;
    }
    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void biddingECPMLoss(AdLoader mLoser) {
        // The base class does its loss bookkeeping first; the SDK then receives the winner's eCPM
        // status and the statistics params built for the losing loader.
        super.biddingECPMLoss(mLoser);
        if (nativeResponse != null) {
            String winnerBiddingECPM = this.getEcpmStatus();
            HashMap<String, Object> extraParams = buildStatisticsParams(mLoser);
            String log = StringLookup.lookup("") + getSource().getSourceType()
                    + StringLookup.lookup("") + positionId
                    + StringLookup.lookup("") + winnerBiddingECPM
                    + StringLookup.lookup("") + extraParams.toString();
            nativeResponse.biddingFail(winnerBiddingECPM, extraParams);
        }
    }

    @Override
    protected Object getAdvertiserInfo() throws Throwable {

        // Reads a field of the response by reflection; throws if nativeResponse is still null or
        // the field is absent, which the declared Throwable leaves to callers.
        return ReflectUtils.reflect(nativeResponse).field(StringLookup.lookup("")).get();
    }
}
