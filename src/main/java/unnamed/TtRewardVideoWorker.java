/*
 * Loads and shows a rewarded video through the TTAdSdk ad manager, as a bidding ad loader.
 * onBiddingTimeoutStart requests the ad for the slot from buildAdSlot. On success the callback
 * stores the ad, builds an interaction listener that forwards show, click, close, completion,
 * skip, reward and error events to adListener, and only then reports onAdLoaded; on a load error
 * it calls loadNext and records the failure. doShow plays the stored ad, so a load must succeed
 * first. getBiddingToken2 supplies a token for the same slot, and getAdvertisersInformation reads
 * the ad's extra JSON by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringCompanion;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲视频激励
 */
public class TtRewardVideoWorker extends CsjBiddingAdLoader {

    // 穿山甲视频广告类
    private TTRewardVideoAd rewardVideoAd;
    // 穿山甲视频广告监听器
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;


    /**
     * All arguments go unchanged to CsjBiddingAdLoader.
     */
    public TtRewardVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // If no load has succeeded yet, or the activity is null, nothing is shown and no show
        // failure is reported.
        if (rewardVideoAd != null && activity != null) {
            // Attaches the listener built at load time again right before playback, so events from
            // this show reach adListener.
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Needs a loaded ad: with rewardVideoAd still null, the reflective read throws, and the
        // Throwable propagates to the caller.
        JSONObject extraJson = getMediaExtraJson();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return extraJson;
    }

    @Override
    protected String getBiddingToken2() {
        // The token is requested for a slot from buildAdSlot, the same builder the load request
        // uses.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return biddingToken;
    }

    @Override
    protected void onBiddingTimeoutStart() {
        // The load is asynchronous; its outcome arrives only through the listener passed below,
        // not as a return value.
        TTAdNative createAdNative2 = createAdNative2();
        createAdNative2.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                String msg = TtRewardVideoWorker.this.toString() + StringCompanion.encryptor("") + TtRewardVideoWorker.this.sceneAdId + StringCompanion.encryptor("") + TtRewardVideoWorker.this.positionId + StringCompanion.encryptor("") + i + StringCompanion.encryptor("") + s;
                // loadNext runs before the failure is recorded. The stat string is the error code
                // and message joined by the separator that StringCompanion.encryptor returns.
                loadNext();
                loadFailStat(i + StringCompanion.encryptor("") + s);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // Caching is not reported to adListener; readiness is signalled once, from
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                String msg = TtRewardVideoWorker.this.toString() + StringCompanion.encryptor("") + TtRewardVideoWorker.this.sceneAdId + StringCompanion.encryptor("") + TtRewardVideoWorker.this.positionId;

                // Stores the ad so doShow and getMediaExtraJson can use it; a later successful
                // load replaces the earlier ad.
                rewardVideoAd = ad;
                // 设置本次广告渠道相关的请求ID
                setStatisticsRequestIds(rewardVideoAd.getMediaExtraInfo());
                // 设置激励视频广告文件下载接口
                rewardVideoAd.setDownloadListener(new AppDownloadListener(TtRewardVideoWorker.this));
                // 设置激励视频广告交互监听器
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String msg = StringCompanion.encryptor("") + TtRewardVideoWorker.this.sceneAdId + StringCompanion.encryptor("") + TtRewardVideoWorker.this.positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the video tip from params, or an empty tip when params is null;
                        // onVideoComplete and onVideoError hide it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String msg = StringCompanion.encryptor("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String msg = TtRewardVideoWorker.this.toString() + StringCompanion.encryptor("");
                        // The reward is reported as finished before the close, in that order,
                        // whenever the ad closes, whether or not onRewardVerify saw a verified
                        // reward.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String msg = TtRewardVideoWorker.this.toString() + StringCompanion.encryptor("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Removes the tip that onAdShow put up, once playback completes.
                        VideoAdFloatController.getIns(application).hideTip();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoError() {
                        String msg = TtRewardVideoWorker.this.toString() + StringCompanion.encryptor("") + TtRewardVideoWorker.this.sceneAdId + StringCompanion.encryptor("") + TtRewardVideoWorker.this.positionId;

                        // Hides the tip on error too, so it does not stay on screen after a failed
                        // playback.
                        VideoAdFloatController.getIns(application).hideTip();

                        showFailStat(StringCompanion.encryptor(""));
                        // Reports code -500 with a message; how much of this reaches the listener
                        // depends on its type, as reportShowFailed decides.
                        reportShowFailed(-500, StringCompanion.encryptor(""));
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    // Reward arrival is not forwarded; reward success reaches adListener only
                    // through onRewardVerify.
                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error) {
                        String msg = StringCompanion.encryptor("");
                        // onStimulateSuccess fires only when the platform marks the reward as
                        // verified; the amount, name and error code are not used.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            // A skip is forwarded only as onSkippedVideo; the reward finish and
                            // close are reported later, in onAdClose.
                            adListener.onSkippedVideo();
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                };
                // Attaches the listener as soon as the ad loads; doShow attaches the same listener
                // again before playing.
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);

                if (adListener != null) {
                    // Called last, after the ad, its download listener and the interaction
                    // listener are all set, so a show started from this callback finds both fields
                    // ready.
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    // 通过反射读取广告对象内部的扩展信息
    protected JSONObject getMediaExtraJson() throws Throwable {
        // The field name and the method name both come from StringCompanion.encryptor. The lookup
        // covers only fields declared on the ad's runtime class, not those it inherits.
        Field field = rewardVideoAd.getClass().getDeclaredField(StringCompanion.encryptor(""));
        field.setAccessible(true);
        // Reads the inner object held in that field; a missing field, a null rewardVideoAd or a
        // failed access throws.
        Object obj = field.get(rewardVideoAd);
        // The zero-argument method is looked up only on the inner object's own class and is
        // invoked without setAccessible.
        Method tmpMethod = obj.getClass().getDeclaredMethod(StringCompanion.encryptor(""));
        // The result is cast to JSONObject, so any other return type throws a ClassCastException.
        JSONObject extraJson = (JSONObject) tmpMethod.invoke(obj);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return extraJson;
    }

    private void reportShowFailed(int code, String msg) {
        if (adListener != null) {
            // A listener that implements IAdListener2 gets the code and message in an ErrorInfo; a
            // plain IAdListener only learns that the show failed.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected boolean isVideo() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Always reports this loader as a video ad type.
        return true;
    }
}
