/*
 * Adapts a full-screen video ad from the UnifiedInterstitialAD SDK to the platform's reward-video
 * loader. onBiddingTimeoutStart builds the SDK ad from the activity, position id and an optional
 * bid token, applies the mute setting and starts a full-screen load. The SDK callbacks then report
 * the eCPM, mark the load as successful and forward load, show, click, video-finish, reward and
 * close events to adListener. On a failed load they move on to the next source. doShow, destroy,
 * the bidding win/loss hooks and getAdvertisersInformation all work on the unifiedAd field that
 * the load creates, so a load has to come first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 广点通全屏视频广告加载器
 */
public class GdtRewardVideoAdWorker extends GdtRewardVideoLoader {
    /**
     * Null until onBiddingTimeoutStart creates it. The listener callbacks, doShow, destroy, the
     * bidding notifications and fetchRawInfo all share this one instance.
     */
    private UnifiedInterstitialAD unifiedAd;
    /**
     * Only passes everything to the loader base class; no SDK object exists until a load starts.
     */
    public GdtRewardVideoAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    /**
     * 通过反射从 SDK 内部对象链中取出广告的原始 JSON 信息
     */
    protected JSONObject fetchRawInfo() throws Throwable {
        // Reads through five reflective steps, starting at the ad's grandparent class, then at
        // each fetched object's own class, and finally at the last object's superclass. If it is
        // called before a load, unifiedAd is null and the first getClass call throws, which
        // reaches the caller through throws Throwable.
        JSONObject rawInfo;
        Object parent = unifiedAd;
        Object adapterModel = FieldHelp.getField(parent, parent.getClass().getSuperclass().getSuperclass(), StringLookup.lookup(""));
        parent = FieldHelp.getField(adapterModel, adapterModel.getClass(), StringLookup.lookup(""));
        Object adData = FieldHelp.getField(parent, parent.getClass(), StringLookup.lookup(""));
        parent = FieldHelp.getField(adData, adData.getClass(), StringLookup.lookup(""));
        // The cast fails with ClassCastException if the last field does not hold a JSONObject.
        rawInfo = (JSONObject) FieldHelp.getField(parent, parent.getClass().getSuperclass(), StringLookup.lookup(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return rawInfo;
    }


    /**
     * 是否支持自己计算ecpm
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Tells the base loader that this source supplies its own eCPM, taken from
        // unifiedAd.getECPM in onADReceive.
        return true;
    }

    /**
     * Starts the actual SDK load. The full-screen ad needs an Activity, so without one the load
     * fails at once and control passes to the next source.
     */
    @Override
    protected void onBiddingTimeoutStart() {

        if (activity == null) {

            final String error = StringLookup.lookup("");
            // The next source is requested before the failure is recorded, and the method returns
            // so that no SDK object is created.
            loadNext();
            loadFailStat(error);
            // The toast only appears in debug builds, so release users never see load errors.
            if (AdSdkInitializer.getSceneParams().isDebug()) {
                Toast.makeText(context, StringLookup.lookup("") + sceneAdId + " " + error, Toast.LENGTH_SHORT).show();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return;
        }
        // The SDK calls back on this listener. onADReceive and onNoAD are the two outcomes of the
        // load started below.
        final UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {


                StringLookup.lookup("");

                // The price is reported before adListener hears about the load, so bidding logic
                // that reacts to onAdLoaded already has the eCPM and its level.
                reportEcpmPrice(unifiedAd.getECPM(), unifiedAd.getECPMLevel());
                applyPlacementRequestId(unifiedAd.getExtraInfo());
                // Set before the adListener callback, so anything that checks loadSucceed from
                // inside onAdLoaded sees true.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // Playback events are attached only after a successful load. Of these, only
                // onVideoComplete reaches adListener.
                unifiedAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {

                        StringLookup.lookup("");
                        for (int i = 0; i < 10; i++) {}

                    }

                    @Override
                    public void onVideoLoading() {

                        StringLookup.lookup("");
                        for (int i = 0; i < 10; i++) {}

                    }

                    @Override
                    public void onVideoReady(long l) {

                        String msg = StringLookup.lookup("") + l;
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                    }

                    @Override
                    public void onVideoStart() {

                        StringLookup.lookup("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }

                    }

                    @Override
                    public void onVideoPause() {

                        StringLookup.lookup("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }

                    }

                    @Override
                    public void onVideoComplete() {

                        StringLookup.lookup("");
                        // A completed video is reported as onVideoFinish; pausing, errors and page
                        // events are not forwarded.
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        String sb = StringLookup.lookup("") +
                                (adError != null ? StringLookup.lookup("") + adError.getErrorMsg() + StringLookup.lookup("") + adError.getErrorCode() : "");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                    }

                    @Override
                    public void onVideoPageOpen() {

                        StringLookup.lookup("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                    }

                    @Override
                    public void onVideoPageClose() {

                        StringLookup.lookup("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                    }
                });
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // A no-fill or error reports a bidding result with an empty URL and price 0, then
            // falls through to the next source and records the SDK error code and message as the
            // failure reason.
            @Override
            public void onNoAD(AdError adError) {
                reportBiddingUrl("", 0, 3);
                String msg = StringLookup.lookup("") + adError.getErrorMsg();
                loadNext();
                loadFailStat(adError.getErrorCode() + StringLookup.lookup("") + adError.getErrorMsg());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADOpened() {


                StringLookup.lookup("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }

            @Override
            public void onADExposure() {


                StringLookup.lookup("");

                // Exposure, rather than onADOpened, is the event forwarded as the ad being shown.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

            }

            @Override
            public void onADClicked() {


                StringLookup.lookup("");

                // Each click reported by the SDK is forwarded one to one.
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }


            }

            @Override
            public void onADLeftApplication() {


                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

            }

            @Override
            public void onADClosed() {
                StringLookup.lookup("");
                // Every close reports the reward as finished first and then the close, whether or
                // not onVideoComplete fired earlier.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }

            @Override
            public void onVideoCached() {


                StringLookup.lookup("");
                for (int i = 0; i < 10; i++) {}

            }

            @Override
            public void onRenderSuccess() {

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

            }

            @Override
            public void onRenderFail() {

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }
        };
        // With no bid token a plain load is made; with one, the five-argument constructor passes
        // null for its fourth argument and loads against the token.
        if (TextUtils.isEmpty(bidToken)) {
            unifiedAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            unifiedAd = new UnifiedInterstitialAD(activity, positionId, listener, null, bidToken);
        }
        // The video option is set before loadFullScreenAD, so it is already in place when the load
        // begins.
        applyMuteConfig();
        unifiedAd.loadFullScreenAD();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }


    /**
     * Does nothing if no load has created the ad yet, so calling it early is a silent no-op.
     */
    @Override
    protected void doShow(Activity activity) {
        if (unifiedAd != null) {
            unifiedAd.showFullScreenAD(activity);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * Always true, so the base loader treats this source as video.
     */
    @Override
    protected boolean isVideo() {
        for (int i = 0; i < 10; i++) {}
        return true;
    }

    /**
     * Classed as REWARD_VIDEO even though the SDK object is a full-screen interstitial, because
     * the close callback grants the reward.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return type;
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad is released if a load ever created
        // one.
        super.destroy();
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * Sends finalEcpm, the price settled by the base loader, to the SDK as the winning price.
     */
    @Override
    protected void notifyBiddingWin() {
        if (unifiedAd != null) {
            unifiedAd.sendWinNotification(finalEcpm);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * Sends the winning competitor's price and id to the SDK, with a fixed reason value of 1;
     * skipped when no ad was created.
     */
    @Override
    protected void notifyBiddingLoss(String adnId, int winEcpm) {
        if (unifiedAd != null) {
            String biddingLoss = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") +
                    adnId + StringLookup.lookup("") + winEcpm;
            unifiedAd.sendLossNotification(winEcpm, 1, adnId);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Returns the reflected raw JSON unchanged, and any reflection or cast failure propagates to
     * the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject rawInfo = fetchRawInfo();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return rawInfo;
    }

    /**
     * A mutedConfig of 0 leaves the SDK default untouched, 1 mutes the video, and any other value
     * unmutes it. For example, 2 makes 2 == 1 false, so both autoplay and the detail page play
     * with sound.
     */
    private void applyMuteConfig() {
        if (unifiedAd != null && mutedConfig != 0) {
            boolean mutedConfig = this.mutedConfig == 1;
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(mutedConfig)
                    .setDetailPageMuted(mutedConfig)
                    .build();
            unifiedAd.setVideoOption(videoOption);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }
}
