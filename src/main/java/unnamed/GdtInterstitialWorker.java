/*
 * Loads and shows a full-screen interstitial ad through the unified interstitial ad SDK, and
 * passes its load, show, click, close and video-finish events to the framework's adListener.
 * Control starts in onBiddingTimeoutStart. It needs an activity, builds a listener, creates the
 * SDK ad with or without a bid token and starts the full-screen load. The ad object kept in
 * interstitialAd is then used by doShow, the bidding win and loss notices, readExtraInfo and
 * destroy. When the ad is received, the listener reports the eCPM and the request id, sets
 * loadSucceed and attaches a media listener. When no ad comes back, it hands over to loadNext and
 * records the failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class GdtInterstitialWorker extends GdtRewardVideoLoader {

    /**
     * 广点通插屏广告
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String bidToken) {
        // The bidToken passed to the parent is later read in onBiddingTimeoutStart to choose which
        // SDK constructor to use.
        super(context, source, positionConfig, adWorkerListener, adWorkerParams, bidToken);
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first, then the SDK ad is released. The null check lets destroy run
        // safely even when no load ever started.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            // Nothing is shown if loading never started. showFullScreenAD pairs with the
            // loadFullScreenAD call used when loading.
            interstitialAd.showFullScreenAD(activity);
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Errors from the reflective field walk are not caught here and reach the caller as
        // Throwable.
        JSONObject info = readExtraInfo();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return info;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always true, so the framework can rely on the eCPM that onADReceive reports through
        // reportEcpmPrice.
        return true;
    }

    /***
     * 是否是视频广告
     * @return 是否是视频广告
     */
    @Override
    protected boolean isVideo() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Always reported as video. The matching onVideoFinish signal comes from the media
        // listener's onVideoComplete.
        return true;
    }

    @Override
    protected void onBiddingTimeoutStart() {
        // The SDK ad is built from an activity, so without one the load fails at once. loadNext
        // moves on to the next source, loadFailStat records the message, and in debug mode a short
        // toast shows sceneAdId together with the message.
        if (activity == null) {
            String msg = StringLookup.lookup("");
            loadNext();
            loadFailStat(msg);
            // 自测开关开启时候展示
            if (AdSdkInitializer.getSceneParams().isDebug()) {
                Toast.makeText(context, StringLookup.lookup("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // A single listener carries every load and display event of this ad. Each event that
        // matters to the framework is forwarded to adListener only when adListener is non-null.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringLookup.lookup("");

                // The price and level are reported, and the request id is taken from the ad's
                // extra info, before loadSucceed is set and onAdLoaded fires.
                reportEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());

                applyPlacementRequestId(interstitialAd.getExtraInfo());

                // Marks this worker as loaded so the framework can tell a received ad from a
                // failed one.
                loadSucceed = true;
                // 广告加载成功
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // 监听视频播放状态
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        StringLookup.lookup("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        StringLookup.lookup("");
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onVideoReady(long l) {
                        String msFormat = StringLookup.lookup("") + l;
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        StringLookup.lookup("");
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        StringLookup.lookup("");
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringLookup.lookup("");
                        //激励广告播放完成回调
                        if (adListener != null) {
                            // Ends the video part for the framework. Closing the ad later still
                            // sends onRewardFinish and onAdClosed separately.
                            adListener.onVideoFinish();
                        }
                        for (int i = 0; i < 10; i++) {}
                    }
                    @Override
                    public void onVideoError(AdError adError) {
                        // The error text and code are appended only when adError is non-null, so a
                        // null error gives just the leading text.
                        String sb = StringLookup.lookup("") +
                                (adError != null ? StringLookup.lookup("") + adError.getErrorMsg() + StringLookup.lookup("") + adError.getErrorCode() : "");
                        for (int i = 0; i < 10; i++) {}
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
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 广告曝光
             */
            @Override
            public void onADExposure() {
                StringLookup.lookup("");
                // 广告展示
                if (adListener != null) {
                    // Exposure is the event that counts as the ad being shown, not onADOpened.
                    adListener.onAdShowed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADClicked() {
                StringLookup.lookup("");
                // 广告点击
                if (adListener != null) {
                    // Every click reported by the SDK is forwarded, with no de-duplication.
                    adListener.onAdClicked();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADClosed() {
                StringLookup.lookup("");
                // 广告关闭
                if (adListener != null) {
                    // 插屏没有激励，关闭时同时回调激励完成
                    adListener.onRewardFinish();
                    // Reward finish is sent first, then the close, so listeners see the reward
                    // before the ad goes away.
                    adListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADLeftApplication() {
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADOpened() {
                StringLookup.lookup("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }

            /**
             * 广告加载失败
             */
            @Override
            public void onNoAD(AdError adError) {
                // The bidding URL is reported with fixed arguments before the worker fails over to
                // the next source.
                reportBiddingUrl("", 0, 3);
                String msg = StringLookup.lookup("") + adError.getErrorMsg();

                loadNext();
                // The failure record starts with the SDK error code followed by its message, while
                // msg holds the lookup text plus the message alone.
                loadFailStat(adError.getErrorCode() + StringLookup.lookup("") + adError.getErrorMsg());
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onRenderSuccess() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onRenderFail() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoCached() {
                StringLookup.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }
        };

        //初始化插屏广告对象
        if (TextUtils.isEmpty(bidToken)) {
            // TextUtils.isEmpty treats both null and "" as no token, which selects the plain
            // three-argument constructor. Any other token goes through the five-argument form with
            // null in its fourth slot.
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, bidToken);
        }
        // Loading runs asynchronously. The result arrives through onADReceive or onNoAD on the
        // listener built above.
        interstitialAd.loadFullScreenAD();
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 通过反射逐层读取广告内部的 JSON 信息
     * @return
     */
    protected JSONObject readExtraInfo() throws Throwable {
        // Walks five fields in a chain. The first is read from the ad's grandparent class, the
        // next three from each object's own class, and the last from the superclass of the fourth
        // object, which is cast to JSONObject. If any step yields null, the next getClass() call
        // throws, and a value of the wrong type throws ClassCastException.
        Object reflected = FieldHelp.getField(
                interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(),
                StringLookup.lookup(""));
        Object reflectedInner = FieldHelp.getField(
                reflected, reflected.getClass(), StringLookup.lookup(""));
        Object reflectedDeeper = FieldHelp.getField(
                reflectedInner, reflectedInner.getClass(), StringLookup.lookup(""));
        Object reflectedDeepest = FieldHelp.getField(
                reflectedDeeper, reflectedDeeper.getClass(), StringLookup.lookup(""));
        JSONObject info = (JSONObject) FieldHelp.getField(
                reflectedDeepest, reflectedDeepest.getClass().getSuperclass(), StringLookup.lookup(""));

        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }

        return info;
    }

    @Override
    protected void notifyBiddingLoss(String winEcpm, int lossReason) {
        if (interstitialAd != null) {
            // The message joins the source type, the position id, the winning eCPM and the loss
            // reason.
            String msg = StringLookup.lookup("") +
                    getSource().getSourceType() +
                    StringLookup.lookup("") + positionId +
                    StringLookup.lookup("") + winEcpm
                    + StringLookup.lookup("") + lossReason;

            // Sends the framework's loss reason and the winning eCPM string to the SDK, with a
            // fixed second argument.
            interstitialAd.sendLossNotification(lossReason, 1, winEcpm);
        }
        for (int j = 0; j < 10; j++) {

        }
    }

    @Override
    protected void notifyBiddingWin() {
        if (interstitialAd != null) {
            // finalEcpm comes from the parent worker and is passed unchanged to the SDK's win
            // notice.
            interstitialAd.sendWinNotification(finalEcpm);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
