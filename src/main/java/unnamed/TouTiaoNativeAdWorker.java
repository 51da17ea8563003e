/*
 * Requests one native feed ad when the bidding timeout phase starts, keeps the first returned ad,
 * stores its request ids for statistics and wraps it as nativeAdData before signalling onAdLoaded.
 * One slot builder serves both the load and the bidding-token request, so both describe the same
 * position, image size, ad type and count, plus any bid response present. destroy releases the
 * held ad before the base cleanup, and advertiser details are read reflectively from that ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.step_obraren.StringLookup;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.TouTiaoNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * 头条 feed 信息流广告
 *
 */
public class TouTiaoNativeAdWorker extends CsjBiddingAdLoader {
    /**
     * Null until a load succeeds; destroy and readAdvertiserJson depend on it.
     */
    private TTNativeAd ttNativeAd;

    public TouTiaoNativeAdWorker(Context context, AdSource loaderAdSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, loaderAdSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void onBiddingTimeoutStart() {
        AdSlot adSlot = buildAdSlot5();
        TTAdNative ttAdNative = createAdNative2();
        //请求广告，调用feed广告异步请求接口
        ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

            @Override
            public void onError(int errorCode, String message) {
                // On error the next source is started before the failure statistic is recorded.
                loadNext();
                String errorMsg = errorCode + StringLookup.lookup("") + message;
                loadFailStat(errorMsg);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringLookup.lookup(""));
                    return;
                }
                //拿到广告实体类
                ttNativeAd = ads.get(0);
                // Request ids from the ad's extra media info are stored before the listener is
                // told the ad loaded.
                setStatisticsRequestIds(ttNativeAd.getMediaExtraInfo());
                nativeAdData = new TouTiaoNativeAd(ttNativeAd, adListener, TouTiaoNativeAdWorker.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });

    }

    @Override
    public void destroy() {
        // Guards the case where destroy runs without a successful load.
        if(ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    private AdSlot buildAdSlot5() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1); //请求广告数量为1条
        // The bid response is attached only when non-empty, so requests without one build a plain
        // slot.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }

        // Base-class configuration is applied after the fields above and just before building.
        applyPrimeRitConfig(builder);
        return builder.build();
    }

    @Override
    protected String getBiddingToken2() {
        AdSlot adSlot = buildAdSlot5();
        TTAdManager adManager = TTAdSdk.getAdManager();
        // The token is built from the same slot as the load, so both describe the same request.
        return adManager.getBiddingToken(adSlot, false, 1);
    }
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertiserJson();
    }
    protected JSONObject readAdvertiserJson() throws Throwable {
        // Looks up a field declared on the ad's direct superclass, calls a no-argument method on
        // that field's value and casts the result to JSONObject; a null ad, a missing member or a
        // wrong type surfaces as a thrown exception.
        Class<?> aClass = ttNativeAd.getClass();
        Class<?> superclass = aClass.getSuperclass();
        Field field = superclass.getDeclaredField(StringLookup.lookup(""));
        field.setAccessible(true);
        Object innerAd = field.get(ttNativeAd);
        Object result = innerAd.getClass().getDeclaredMethod(StringLookup.lookup("")).invoke(innerAd);
        return (JSONObject) result;
    }
}
