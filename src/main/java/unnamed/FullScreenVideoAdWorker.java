/*
 * Loads and shows a Pangle full-screen video ad for one ad position, as one source within a
 * bidding loader. onBiddingTimeoutStart builds an AdSlot and requests the ad. On success it stores
 * the ad and a new interaction listener in fields, and doShow later reuses both to display it. The
 * listener callbacks pass show, click, close, completion and skip events to adListener and also
 * drive the floating video tip. getBiddingToken2 builds the same kind of slot to fetch a token,
 * and getAdvertisersInformation reads a JSON object out of the loaded ad by reflection; both
 * doShow and reflectAdJson need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdWorker extends CsjBiddingAdLoader {

    /**
     * Set only in onFullScreenVideoAdLoad and null until then, so doShow does nothing and
     * reflectAdJson throws NullPointerException before a load succeeds.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Created in the same load callback as fullScreenVideoAd and attached again in doShow, so
     * callbacks reach adListener when the ad is shown.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker(Context context, AdSource sdkSupplier, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String posId) {
        super(context, sdkSupplier, positionConfigItem, adListener, adWorkerParams, posId);
    }

    /**
     * Both the load request and the bidding-token request build their slot here, so they describe
     * the same position, size (500x500 dp) and orientation. applyPrimeRitConfig runs after the
     * fixed settings and before build, so whatever it sets is applied on top of them.
     */
    protected AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                //模板渲染广告时需要orientation
                .setOrientation(1);
        // TextUtils.isEmpty treats null and "" the same, so a slot is bid-bound only when a bid
        // response string is actually present.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        applyPrimeRitConfig(builder);
        AdSlot adSlot = builder.build();
        for (int i = 0; i < 10; i++) {}
        return adSlot;
    }

    @Override
    protected void doShow(Activity activity) {
        // If no ad has loaded or the activity is null, nothing is shown and no callback fires. The
        // download and interaction listeners are set again right before showing.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new AppDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene and no custom scene name.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Tells the base loader that this source serves full-screen video.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adSourceType;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject jsonObject = reflectAdJson();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }

    /**
     * Reads a field named by StringLookup straight from the ad's runtime class, then calls a
     * no-argument method declared on that field's value and casts the result to JSONObject.
     * getDeclaredField and getDeclaredMethod search only the exact class, not its superclasses. A
     * missing field or method, a non-JSON result, or an unloaded ad raises an exception, which
     * passes to the caller through throws Throwable.
     */
    protected JSONObject reflectAdJson() throws Throwable {
        final Class<?> clazz = fullScreenVideoAd.getClass();
        Field field = clazz.getDeclaredField(StringLookup.lookup(""));
        // Needed so a private field can be read from outside its class.
        field.setAccessible(true);
        Object mData = field.get(fullScreenVideoAd);
        // The method is invoked without setAccessible, so it must already be accessible from here
        // or invoke throws IllegalAccessException.
        Method method = mData.getClass().getDeclaredMethod(StringLookup.lookup(""));
        JSONObject jsonObject = (JSONObject) method.invoke(mData);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }

    @Override
    protected void onBiddingTimeoutStart() {
        AdSlot adSlot = buildAdSlot();

        TTAdNative adNative = createAdNative2();
        // The load is asynchronous. This call returns at once, and the result arrives in one of
        // the callbacks below.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String msg2 = toString() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId + StringLookup.lookup("") + code + StringLookup.lookup("") + msg;

                // Passes control to the next ad source first, then records the failure with code
                // and message joined by a looked-up separator.
                loadNext();

                loadFailStat(code + StringLookup.lookup("") + msg);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String msg2 = toString() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId;

                // Stored before the calls below, because they and the later doShow read the field.
                fullScreenVideoAd = ad;
                FullScreenVideoAdWorker.this.setStatisticsRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(FullScreenVideoAdWorker.this));
                // Kept in a field as well as attached now, because doShow attaches it again before
                // showing.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String msg2 = StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Shows params' video tips when params is set, otherwise an empty string.
                        // The tip is hidden again in onVideoComplete.
                        VideoAdFloatController.getIns(application)
                                .showTip(params != null ? params.getVideoTips() : "");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringLookup.lookup("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onAdClose() {
                        StringLookup.lookup("");
                        if (adListener != null) {
                            // onRewardFinish fires before onAdClosed on every close, even though
                            // no reward condition is checked for a full-screen video.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringLookup.lookup("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Only completion hides the tip here; a skip or a close leaves it to other
                        // code.
                        VideoAdFloatController.getIns(application)
                                .hideTip();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringLookup.lookup("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded is signalled only after the ad and its listener are in place, so a
                // listener that calls show right away finds everything ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                String msg2 = toString() + StringLookup.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected String getBiddingToken2() {
        // Builds the slot the same way as the load request, including any bid string and prime-rit
        // settings.
        AdSlot adSlot = buildAdSlot();
        String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 8);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return token;
    }

    @Override
    protected boolean isVideo() {
        for (int i = 0; i < 10; i++) {}
        return true;
    }
}
