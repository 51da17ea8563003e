/*
 * Loads and shows a full-screen video ad through the TTAdSdk for one ad position. getBiddingToken2
 * and onBiddingTimeoutStart both build their request with buildAdSlot2. The load callback stores
 * the returned ad and an interaction listener in the two fields, and doShow attaches them again
 * before playback, so showing works only after a successful load. Interaction events are forwarded
 * to adListener; a tip from params is shown when the ad appears and hidden when the video
 * completes. getAdvertisersInformation reads extra data from the loaded ad by reflection, so it
 * also needs a loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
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

/**
 * positionId, bidAdm, sceneAdId, adListener, params and application are used here but come from
 * CsjBiddingAdLoader.
 */
public class RewardVideoAdWorker extends CsjBiddingAdLoader {
    /** 穿山甲sdk广告 */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Null until a load succeeds; it is built in the load callback and set on the ad both there
     * and again in doShow.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * Builds one request for both the bidding token and the load, so both carry the same code id,
     * a 500 by 500 express size, deep-link support and vertical orientation.
     */
    private AdSlot buildAdSlot2() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);//期望视频的播放方向

        if (!TextUtils.isEmpty(bidAdm)) { // 有BIDADM表示为bidding广告
            builder.withBid(bidAdm);
        }
        // Further configuration from the parent class goes onto the same builder before build().
        applyPrimeRitConfig(builder);

        AdSlot slot = builder.build();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return slot;
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing when no ad has loaded or activity is null, and no failure is reported to
        // adListener in that case.
        if (fullScreenVideoAd != null && activity != null) {
            // A fresh AppDownloadListener replaces the one set at load time on every show.
            fullScreenVideoAd.setDownloadListener(new AppDownloadListener(this));

            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene constant and no custom scene string.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as REWARD_VIDEO although loading goes through the full-screen video API.
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return type;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure inside getExtraInfoJson reaches the caller as a Throwable.
        JSONObject object = getExtraInfoJson();
        for (int i = 0; i < 10; i++) {}
        return object;
    }

    @Override
    protected boolean isVideo() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    /**
     * Reads a declared field of the ad's runtime class, calls a no-argument declared method on
     * that field's value, and casts the result to JSONObject. fullScreenVideoAd must already be
     * set or getClass throws NullPointerException; a missing field or method throws
     * NoSuchFieldException or NoSuchMethodException, and a result of another type throws
     * ClassCastException.
     */
    protected JSONObject getExtraInfoJson() throws Throwable {
        Class<?> clazzTTBaseAd = fullScreenVideoAd.getClass();
        @SuppressWarnings("JavaReflectionMemberAccess") Field mediaExtraInfoField = clazzTTBaseAd.getDeclaredField(StringLookup.lookup(""));
        // Only the field is made accessible; the method is invoked as is, so an inaccessible
        // method raises IllegalAccessException.
        mediaExtraInfoField.setAccessible(true);
        Object obj = mediaExtraInfoField.get(fullScreenVideoAd);
        @SuppressWarnings("JavaReflectionMemberAccess") Method method = obj.getClass().getDeclaredMethod(StringLookup.lookup(""));
        JSONObject object = (JSONObject) method.invoke(obj);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return object;
    }

    @Override
    protected void onBiddingTimeoutStart() {
        // Uses the same slot as getBiddingToken2, including bidAdm when present; the outcome is
        // reported only through the listener below.
        AdSlot adSlot = buildAdSlot2();
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                String adInfo = toString() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId
                        + StringLookup.lookup("") + code + StringLookup.lookup("") + message;
                //加载失败
                loadNext();
                loadFailStat(code + StringLookup.lookup("") + message);
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is stored before anything else so doShow and getExtraInfoJson can use it;
                // onAdLoaded is sent last, so any show it triggers finds both listeners already
                // set.
                String adInfo = toString() + StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId;
                //视频广告加载成功
                RewardVideoAdWorker.this.fullScreenVideoAd = ad;
                // Hands the ad's media extra info to the parent for its statistics.
                setStatisticsRequestIds(RewardVideoAdWorker.this.fullScreenVideoAd.getMediaExtraInfo());
                RewardVideoAdWorker.this.fullScreenVideoAd.setDownloadListener(new AppDownloadListener(RewardVideoAdWorker.this));

                //视频广告交互回调
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdVideoBarClick() {
                        StringLookup.lookup("");
                        // Every callback checks adListener for null, so events are dropped
                        // silently when no listener was given.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        String adInfo = StringLookup.lookup("") + sceneAdId + StringLookup.lookup("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Uses the tip text from params, or an empty string when params is null;
                        // onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        StringLookup.lookup("");
                        if (adListener != null) {
                            // onRewardFinish is always sent just before onAdClosed, and it does
                            // not depend on onVideoComplete having fired.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onVideoComplete() {
                        StringLookup.lookup("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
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
                        for (int i = 0; i < 10; i++) {}
                    }
                };
                // The same object stays in interactionListener so doShow can set it again.
                RewardVideoAdWorker.this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // Neither cache callback changes state or notifies adListener; readiness is signalled
            // by onAdLoaded alone.
            @Override
            public void onFullScreenVideoCached() {
                String adInfo = toString() + StringLookup.lookup("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                //广告被缓存完毕
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected String getBiddingToken2() {
        // Requests a bidding token for the same slot that onBiddingTimeoutStart loads, so a bidAdm
        // set before this call is included in it too.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        String biddingToken = ttAdManager.getBiddingToken(buildAdSlot2(), true, 8);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return biddingToken;
    }
}
