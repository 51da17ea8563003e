/*
 * Loads one Baidu native feed ad for an ad position, wraps it for the ad core and reports bidding
 * results back to the Baidu response. The constructor binds a BaiduNativeManager to positionId.
 * loadAfterInit requests a feed, keeps the first NativeResponse, builds nativeAdData from it and
 * signals onAdLoaded; each failure path records a stat and calls loadNext. doShow later attaches a
 * show listener to nativeAdData and renders it. Showing, loss reporting and advertiser lookup all
 * read the response stored by the last successful load, so they depend on that load having run
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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

public class BaiduNativeFeedAd extends AdLoaderBase {
    /**
     * Created once in the constructor and reused for each loadFeedAd call on this loader.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * Assigned only in onNativeLoad from a non-empty result; it stays null until then, and doShow,
     * biddingECPMLoss and getAdvertiserInfo each check it or rely on it.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeFeedAd(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String adContainerKey) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, adContainerKey);
        // positionId is read only after the super call, so the manager uses the position held by
        // the base class.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Works on whatever onNativeLoad stored; if no load succeeded the listener is not
        // attached, but renderNativeView below still runs.
        NativeAd nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Only a bidding loader with a stored response reports a win, and it passes
                    // the response's own ECPM level as the winning price, so the reported price
                    // equals its bid.
                    if (isBidding() && nativeResponse != null) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        final String log1 = StringLookup.lookup("") + BaiduNativeFeedAd.this.getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        // Runs whether or not nativeAdData was set above.
        renderNativeView();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters.Builder builder = buildRequestParameters();
        // The width comes from the banner container only when params and the container both exist.
        ViewGroup bannerContainer = params != null ? params.getBannerContainer() : null;
        int width = 0;
        if (bannerContainer != null) {
            width = bannerContainer.getWidth();
        }
        // A width of 0, as from a container not yet laid out, leaves the builder's default; a
        // container measured at 1080 px sets width 1080.
        if (width > 0) {
            builder.setWidth(width);
        }
        // Results arrive later through these callbacks; exactly one of onNativeLoad, onNativeFail
        // or onNoAd ends the request for this loader.
        baiduNativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                StringLookup.lookup("");
                // A null or empty list counts as a failure; the early return keeps list.get(0)
                // below from throwing on an empty list.
                if (list == null || list.size() == 0) {
                    // 无返回或者返回的list列表长度为0
                    loadFailStat(StringLookup.lookup(""));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    loadNext();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    for (int i = 0; i < 10; i++) {
                    }
                    return;
                }
                // Only the first response is used; any further responses in the list are ignored.
                nativeResponse = list.get(0);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (isBidding()) {
                    // In bidding mode the ECPM level string is parsed into a price and stored for
                    // this source before onAdLoaded fires, so the price is known when sources are
                    // compared.
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                // style type 37 carries video material that is preloaded
                if (nativeResponse.getStyleType() == 37) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    StringLookup.lookup("");
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    for (int i = 0; i < 10; i++) {
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    // This wrapper also receives the context; the cast below relies on a style 37
                    // response being an XAdNativeResponse, otherwise it throws ClassCastException.
                    nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    StringLookup.lookup("");
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    // Every style other than 37 gets this wrapper and no preload.
                    nativeAdData = new BaiduNativeAd2(nativeResponse, adListener);
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (adListener != null) {
                    for (int i = 0; i < 10; i++) {
                    }
                    // Fired only after nativeAdData is assigned, so a show triggered by this
                    // callback finds the wrapper in place.
                    adListener.onAdLoaded();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The failure text is the error code and the message joined by a looked-up
                // separator.
                String log = errorCode + StringLookup.lookup("") + message;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                String failLog = StringLookup.lookup("") + log;
                // The failure is recorded before loadNext hands the request on, so the stat
                // belongs to this source.
                loadFailStat(log);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // Handled exactly like onNativeFail: same log shape, stat, then loadNext.
                String log = errorCode + StringLookup.lookup("") + message;
                for (int i = 0; i < 10; i++) {
                }
                String failLog = StringLookup.lookup("") + log;
                // Records the no-fill as a load failure for this source.
                loadFailStat(log);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Passes the request on to the next source, as the other failure paths do.
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringLookup.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onLpClosed() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringLookup.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringLookup.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // The base handling runs first; the loss is then reported to the Baidu response only if a
        // load stored one.
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {
            // The reason comes from getEcpmStatus and the extra parameters are built from the
            // winning adLoader, and both are passed to biddingFail.
            String reason = getEcpmStatus();
            HashMap map = buildStatisticsParams(adLoader);
            String log = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + reason + StringLookup.lookup("") + map.toString();
            nativeResponse.biddingFail(reason, map);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected Object getAdvertiserInfo() throws Throwable {
        // Reads a field of the stored response by reflection using a looked-up field name; a
        // missing field makes the reflection throw, which this method passes on through its throws
        // clause.
        Object info = ReflectUtils.reflect(nativeResponse)
                .field(StringLookup.lookup(""))
                .get();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Keeps the base class decision unchanged.
        boolean support = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return support;
    }
}
