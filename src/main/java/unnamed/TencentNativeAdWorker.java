/*
 * Loads one native ad from the ad SDK for a bidding slot, wraps it for the shared ad pipeline, and
 * forwards lifecycle and bidding results to the SDK object. onBiddingTimeoutStart issues the
 * request. Its listener stores the first returned ad in unifiedAd and builds nativeAdData from it,
 * or hands the slot to loadNext on failure or an empty result. The show, render, bidding, resume
 * and destroy methods skip their SDK calls while that ad is null, and the reflective advertiser
 * lookup throws instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.TencentNativeAd;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdStyle29;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import java.util.List;

import org.json.JSONObject;

public class TencentNativeAdWorker extends GdtRewardVideoLoader {

    /**
     * The SDK ad from the last successful load; null until onADLoaded receives a non-empty list.
     */
    private NativeUnifiedADData unifiedAd;

    public TencentNativeAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String bidType) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, bidType);
    }

    @Override
    protected void doShow(Activity activity) {
        // Replaces the ad's listener with one that forwards to adListener, so show callbacks reach
        // the caller; without loaded data the wrap is skipped, but rendering still runs.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                        for (int i = 0; i < 10; i++) {
                    }
                    }
            });
        }
        renderNativeView();
                for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Returned as it is; any reflection failure propagates to the caller as a Throwable.
        JSONObject adverItem = getAdvertiserJson();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        return adverItem;
    }

    @Override
    protected void onBiddingTimeoutStart() {
        // Created before the request so the SDK can report back to it. Every result ends either as
        // a loaded ad with nativeAdData set or as a handoff to loadNext.
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is used because loadData below asks for a count of 1.
                    unifiedAd = list.get(0);
                    // The price and level are reported before the wrapper is built and before
                    // onAdLoaded fires, so bidding already has the price when the caller hears of
                    // the load.
                    reportEcpmPrice(unifiedAd.getECPM(), unifiedAd.getECPMLevel());
                    applyPlacementRequestId(unifiedAd.getExtraInfo());
                    nativeAdData = new TencentNativeAd(unifiedAd, sceneAdId, getSource().getSourceType(), positionId, adListener);
                    // Set before the listener is told, so anything the callback checks already
                    // sees a completed load.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                    return;
                }
                // A null or empty list counts as no fill and passes the slot to the next source.
                loadNext();
                        for (int i = 0; i < 10; i++) {
                    }
                }

            @Override
            public void onNoAD(AdError adError) {
                // Records the failure for bidding with an empty URL and a price of 0 before moving
                // on to the next source.
                reportBiddingUrl("", 0, 3);
                String msg = com.obraren.step_obraren.StringDecoder.decode("") + adError.getErrorCode() + com.obraren.step_obraren.StringDecoder.decode("") + adError.getErrorMsg();
                        loadNext();
                // The failure stat carries the SDK error code and message joined by a separator.
                loadFailStat(adError.getErrorCode() + com.obraren.step_obraren.StringDecoder.decode("") + adError.getErrorMsg());
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                };

        // A bid token, when present, selects the constructor that takes it; a null or empty token
        // falls back to the plain request.
        final NativeUnifiedAD unifiedAD = TextUtils.isEmpty(bidToken) ? new NativeUnifiedAD(application, positionId, listener)
                : new NativeUnifiedAD(application, positionId, listener, bidToken);
        unifiedAD.loadData(1);

                for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded only once an ad exists; before a load completes, only the parent's handling
        // runs.
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unifiedAd != null) {
            unifiedAd.resume();
        }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
        }

    /**
     * Copies the app's version name, author, privacy agreement and permissions URL into a style-29
     * view; if the ad or its app info is missing, the view is left unchanged.
     */
    public void fillAppInfo(NativeAdStyle29 adStyle29) {
        if (unifiedAd != null && unifiedAd.getAppMiitInfo() != null) {
            adStyle29.setAdAppVersionName(unifiedAd.getAppMiitInfo().getVersionName());
            adStyle29.setAdAppAuthorName(unifiedAd.getAppMiitInfo().getAuthorName());
            adStyle29.setAdAppPrivacyAgreement(unifiedAd.getAppMiitInfo().getPrivacyAgreement());
            adStyle29.setAdAppPermissions(unifiedAd.getAppMiitInfo().getPermissionsUrl());
        }

                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
    }

    @Override
    protected void notifyBiddingLoss(String lossWinnerTag, int winnerPrice) {
        if (unifiedAd != null) {
            String msg = com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + lossWinnerTag + com.obraren.step_obraren.StringDecoder.decode("") + winnerPrice;
            // Passes the winner's price and tag to the SDK, with a fixed second argument of 1.
            unifiedAd.sendLossNotification(winnerPrice, 1, lossWinnerTag);
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
    }

    //获胜通知
    @Override
    protected void notifyBiddingWin() {
        if (unifiedAd != null) {
            // finalEcpm comes from the parent class and is sent as the winning price.
            unifiedAd.sendWinNotification(finalEcpm);
                }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // 通过反射读取 SDK 内部的广告主信息
    protected JSONObject getAdvertiserJson() throws Throwable {
        // Walks three reflected fields: one on unifiedAd, one on that result's own class, and the
        // JSON on the superclass of the second result's class. A null unifiedAd, or a null result
        // from either of the first two hops, throws NullPointerException from getClass.
        Object gdtNativeAdData = FieldHelp.getField(unifiedAd, unifiedAd.getClass(), com.obraren.step_obraren.StringDecoder.decode(""));
        gdtNativeAdData = FieldHelp.getField(gdtNativeAdData, gdtNativeAdData.getClass(), com.obraren.step_obraren.StringDecoder.decode(""));
        JSONObject firstAdvertiserJson = (JSONObject) FieldHelp.getField(gdtNativeAdData, gdtNativeAdData.getClass().getSuperclass(), com.obraren.step_obraren.StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return firstAdvertiserJson;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // App info is filled in before the parent wraps the render, so the wrapped view already
        // carries it.
        if (render instanceof NativeAdStyle29) {
            fillAppInfo((NativeAdStyle29) render);
        }
            INativeAdRender render1 = super.wrapperRender(render);
                for (int i = 0; i < 10; i++) {
        }
            return render1;
    }

    @Override
    public boolean isSupportCache() {
            for (int i = 0; i < 10; i++) {
        }
            // Returns true in every case, so this worker always reports support for caching.
            return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
            for (int i = 0; i < 10; i++) {
        }
            // Returns true in every case, so this worker always reports support for ECPM
            // calculation.
            return true;
    }
}
