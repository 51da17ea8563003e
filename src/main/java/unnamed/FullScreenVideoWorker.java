/*
 * Loads and shows a full-screen video ad through TTAdNative, as a bidding loader built on
 * CsjBiddingAdLoader. onBiddingTimeoutStart sends the request. On success the ad is stored in
 * fullScreenAd, statistics request ids and a download listener are attached, and an interaction
 * listener is built that forwards show, click, close, completion and skip events to adListener;
 * only then does adListener.onAdLoaded fire. doShow later attaches that listener again and
 * displays the ad, so it has no effect until a load has succeeded. On error, loadNext passes the
 * request on and the failure is recorded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoWorker extends CsjBiddingAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad runs. doShow checks for that, but readAdvertiserInfo does
     * not.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoWorker(Context context,
                            AdSource chanelId,
                            PositionConfigBean.PositionConfigItem positionConfig,
                            IAdListener listener, AdWorkerParams params,
                            String sceneAdId) {
        super(context, chanelId, positionConfig, listener, params, sceneAdId);
    }

    @Override
    protected boolean isVideo() {
        for (int i = 0; i < 10; i++) {

        }
        return true;
    }

    // Reads the advertiser JSON from a private member of the loaded ad via reflection
    protected JSONObject readAdvertiserInfo() throws Throwable {
        // With fullScreenAd still null this throws NullPointerException. A missing field or method
        // surfaces as NoSuchFieldException or NoSuchMethodException, and a non-JSON result as
        // ClassCastException; all of these propagate out of the method.
        Field declaredField = fullScreenAd.getClass().getDeclaredField(StringLookup.lookup(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(fullScreenAd);
        // getDeclaredMethod only finds a no-argument method declared on the field value's exact
        // class, not an inherited one.
        Method declaredMethod = fieldValue.getClass().getDeclaredMethod(StringLookup.lookup(""));
        Object result = declaredMethod.invoke(fieldValue);
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return (JSONObject) result;
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad or an activity, nothing is shown and no error is reported.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity);

        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject object = readAdvertiserInfo();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return object;
    }

    @Override
    protected void onBiddingTimeoutStart() {
        // The outcome arrives through the listener callbacks below, not as a return value, so this
        // method returns before the ad is available.
        TTAdNative adNative = createAdNative2();
        adNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                String logText = toString()
                        + StringLookup.lookup("")
                        + sceneAdId + StringLookup.lookup("")
                        +positionId + StringLookup.lookup("")
                        + code + StringLookup.lookup("")
                        + message;

                // Passes the request on to the next source first, then records the failure with
                // the code and message joined into one text.
                loadNext();

                FullScreenVideoWorker.this.loadFailStat( code + StringLookup.lookup("") + message);
                if ((12 / 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                String logText = toString()
                        + StringLookup.lookup("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                String logText = toString()
                        + StringLookup.lookup("")
                        + sceneAdId + StringLookup.lookup("")
                        + positionId;

                // Stored before the rest of the setup so that setStatisticsRequestIds, doShow and
                // readAdvertiserInfo all see the loaded ad.
                fullScreenAd = ad;

                // The ad's media extra info supplies the request ids used for statistics.
                setStatisticsRequestIds(fullScreenAd.getMediaExtraInfo());

                fullScreenAd.setDownloadListener(new AppDownloadListener(FullScreenVideoWorker.this));
                // Kept in a field so that doShow can attach the same listener again at show time.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {


                        String logText2 =  StringLookup.lookup("")
                                + sceneAdId + StringLookup.lookup("")
                                + positionId;

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // If params is null, an empty tip text is passed.
                        VideoAdFloatController.getIns(application).showTip(params !=null? params.getVideoTips() : "");
                        if ((12 / 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String logText2 = StringLookup.lookup("");

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                        if ((12 / 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String logText2 = StringLookup.lookup("");

                        if (adListener != null) {
                            // Every close reports onRewardFinish before onAdClosed, so listeners
                            // always receive both, in that order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String logText2 = StringLookup.lookup("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        // Removes the tip that onAdShow put up once the video plays to the end.
                        VideoAdFloatController.getIns(application).hideTip();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        String logText2 = StringLookup.lookup("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }

                        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                };

                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // Fires only after the ad and interactionListener are set, so a show started from
                // inside onAdLoaded finds them ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected String getBiddingToken2() {
        // The token is requested from the global ad manager for the same slot that buildAdSlot
        // builds for loading.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true,
                8);
        for (int i = 0; i < 10; i++) {
        }
        return biddingToken;
    }

    /**
     * Null until the first successful load. doShow passes whatever value it holds at that moment.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
}
