/*
 * Loads one feed-type native ad through the Baidu native manager and feeds the result into the
 * ad-core loader flow. The constructor binds a single manager to positionId. loadAfterInit sends
 * the request, and its listener then does one of two things. On failure it records the failure and
 * moves on with loadNext. On success it keeps the first response, prices it when bidding, wraps it
 * as nativeAdData and signals onAdLoaded. doShow later reports a bidding win when the ad is
 * displayed, while biddingECPMLoss reports a loss on the same stored response, so nativeResponse
 * is the state these paths share.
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
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;

public class BaiduNativeAdLoader extends AdLoaderBase {


    /**
     * Created once in the constructor with the base class's positionId, so every load made by this
     * loader requests the same position.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Assigned only in onNativeLoad when at least one response arrives; stays null otherwise,
     * which is why win and loss reporting check it first.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
        this.nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {
        // Request parameters come from the base class builder, so targeting set up there applies
        // to this request unchanged.
        RequestParameters build = buildRequestParameters().build();
        this.nativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String str) {
                // The error code and message are joined into one string for loadFailStat, and then
                // loadNext hands control to the next source so the loading chain keeps moving
                // after this one fails.
                String errorMessage = i + StringLookup.decode("") + str;
                String logMessage = StringLookup.decode("") + errorMessage;
                BaiduNativeAdLoader.this.loadFailStat(errorMessage);
                BaiduNativeAdLoader.this.loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringLookup.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onNoAd(int i, String str) {
                // No-fill is handled exactly like a load failure: record the code and message,
                // then continue with the next source.
                String errorMessage = i + StringLookup.decode("") + str;
                String logMessage = StringLookup.decode("") + errorMessage;
                BaiduNativeAdLoader.this.loadFailStat(errorMessage);
                BaiduNativeAdLoader.this.loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringLookup.decode("");
                // A null or empty result list also counts as a failure, so loadNext still runs and
                // the chain does not stall waiting on this loader.
                if (list == null || list.size() == 0) {
                    BaiduNativeAdLoader.this.loadFailStat(StringLookup.decode(""));
                    BaiduNativeAdLoader.this.loadNext();
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                        return;
                    }
                    return;
                }
                // Only the first response is kept; any further responses in the list are ignored.
                BaiduNativeAdLoader.this.nativeResponse = list.get(0);
                if (BaiduNativeAdLoader.this.isBidding()) {
                    // Under bidding, the SDK's ECPM level string is converted by parseEcpm and
                    // stored as this source's price before onAdLoaded fires.
                    double ecpm = BaiduNativeAdLoader.this.parseEcpm(BaiduNativeAdLoader.this.nativeResponse.getECPMLevel());
                    BaiduNativeAdLoader.this.setCurADSourceEcpmPrice(ecpm);
                }
                BaiduNativeAdLoader baiduNativeAdLoader = BaiduNativeAdLoader.this;
                // The wrapper receives the loader's current adListener; doShow later replaces that
                // listener with a composite one.
                baiduNativeAdLoader.nativeAdData = new BaiduNativeAd(baiduNativeAdLoader.context, BaiduNativeAdLoader.this.nativeResponse, BaiduNativeAdLoader.this.adListener);
                if (BaiduNativeAdLoader.this.adListener != null) {
                    BaiduNativeAdLoader.this.adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onLpClosed() {
                StringLookup.decode("");
                if (BaiduNativeAdLoader.this.adListener != null) {
                    BaiduNativeAdLoader.this.adListener.onAdClosed();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // Base loss handling runs first; the SDK's biddingFail is called only when a response was
        // actually loaded, passing the ECPM status plus statistics built from the winning loader.
        super.biddingECPMLoss(adLoader);
        if (this.nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            HashMap<String, Object> buildStatisticsParams = buildStatisticsParams(adLoader);
            String logMessage = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") + this.positionId + StringLookup.decode("") + ecpmStatus + StringLookup.decode("") + buildStatisticsParams.toString();
            this.nativeResponse.biddingFail(ecpmStatus, buildStatisticsParams);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // If nothing loaded, the listener step is skipped, but the style assignment and
        // renderNativeView below still run.
        NativeAd nativeAd = this.nativeAdData;
        if (nativeAd != null) {
            // The composite listener wraps the loader's own adListener, and super.onAdShowed keeps
            // forwarding show events to it before the bidding report.
            nativeAd.setAdListener(new CompositeAdListener(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win is reported on display rather than on load, only in bidding mode,
                    // and uses the response's own ECPM level as the winning price.
                    if (BaiduNativeAdLoader.this.isBidding() && BaiduNativeAdLoader.this.nativeResponse != null) {
                        String logMessage = StringLookup.decode("") + BaiduNativeAdLoader.this.getSource().getSourceType() + StringLookup.decode("") + BaiduNativeAdLoader.this.positionId + StringLookup.decode("") + BaiduNativeAdLoader.this.nativeResponse.getECPMLevel();
                        BaiduNativeAdLoader.this.nativeResponse.biddingSuccess(BaiduNativeAdLoader.this.nativeResponse.getECPMLevel());
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }
        this.adStyle = 2;
        renderNativeView();
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    @Override
    protected Object getAdvertiserInfo() throws Throwable {
        // Reads a named field of the stored response by reflection; any reflection failure
        // propagates to the caller through the declared Throwable.
        Object obj = ReflectUtils.reflect(this.nativeResponse).field(StringLookup.decode("")).get();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return obj;
    }
}
