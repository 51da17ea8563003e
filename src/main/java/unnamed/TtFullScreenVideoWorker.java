/*
 * Loads a full-screen video ad through the openadsdk SDK as a bidding loader, keeps it, and shows
 * it later on an activity. onBiddingTimeoutStart builds an ad slot and requests the ad. The
 * success callback stores the ad and builds an interaction listener that forwards show, click,
 * close, completion and skip events to adListener. doShow needs that load to have succeeded first,
 * otherwise it does nothing, and destroy drops the stored ad. On a load error the loader moves on
 * through loadNext and records the failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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

public class TtFullScreenVideoWorker extends CsjBiddingAdLoader {

    /**
     * Set only by the load callback and cleared by destroy; null means there is nothing to show.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load; doShow attaches it again before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenInteractionListener;

    public TtFullScreenVideoWorker(Context context, AdSource adSourceInfo,
                                   PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                   AdWorkerParams params, String sceneAdId) {

        super(context, adSourceInfo, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getMediaExtraInfo2();
    }

    // Reads the advertiser info from the SDK's internal ad object via reflection
    protected JSONObject getMediaExtraInfo2() throws Throwable {
        // Throws NullPointerException if called before a load or after destroy, since
        // fullScreenVideoAd is dereferenced directly.
        Class<? extends TTFullScreenVideoAd> aClass = fullScreenVideoAd.getClass();
        // getDeclaredField sees only fields declared on the runtime class itself, not inherited
        // ones, so a different class layout throws NoSuchFieldException to the caller.
        Field field = aClass.getDeclaredField(StringLookup.decode(""));
        field.setAccessible(true);
        Object mTTFullVideoObject = field.get(fullScreenVideoAd);
        // The no-argument method is looked up on the inner object's runtime class, and its result
        // is cast to JSONObject, so any other return type throws ClassCastException.
        Method mediaInfo = mTTFullVideoObject.getClass().getDeclaredMethod(StringLookup.decode(""));
        return (JSONObject) mediaInfo.invoke(mTTFullVideoObject);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or no activity the call returns silently and adListener gets no show
        // event.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new AppDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenInteractionListener);
            // Shown with the GAME_GIFT_BONUS scene constant and no custom scene string.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected String getBiddingToken2() {
        // The token request uses a freshly built slot; the boolean and 8 are passed straight
        // through to the SDK.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void onBiddingTimeoutStart() {
        AdSlot adSlot = buildAdSlot();

        TTAdNative adNative = createAdNative2();
        // The callback runs asynchronously, so doShow only finds an ad after
        // onFullScreenVideoAdLoad has fired.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                String tag = toString() + StringLookup.decode("") + sceneAdId + StringLookup.decode("")
                        + positionId + StringLookup.decode("") + code + StringLookup.decode("") + message;

                // loadNext runs before loadFailStat, so the next source is started before this
                // failure is recorded.
                loadNext();

                loadFailStat(code + StringLookup.decode("") + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                String tag = toString() + StringLookup.decode("");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String tag = toString() + StringLookup.decode("") + sceneAdId + StringLookup.decode("")
                        + positionId;

                // Stored first because every following step reads the ad through the field.
                fullScreenVideoAd = ad;

                // Statistics request ids come from the ad's public media extra info, not from the
                // reflective read.
                setStatisticsRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(TtFullScreenVideoWorker.this));

                fullScreenInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String tag = StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId;

                        // The floating tip is shown even when adListener is null, with empty text
                        // when params is null.
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        //展示浮窗
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String tag = StringLookup.decode("");

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String tag = StringLookup.decode("");
                        if (adListener != null) {
                            // onRewardFinish fires on every close before onAdClosed, whether the
                            // video completed or was skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String tag = StringLookup.decode("");

                        if (adListener != null) {
                            // The tip is hidden after completion even without a listener; a
                            // skipped video does not hide it here.
                            adListener.onVideoFinish();
                        }
                        //视频走完隐藏浮窗
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        String tag = StringLookup.decode("");

                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenInteractionListener);

                if (adListener != null) {
                    // Fired only after the ad and its listeners are in place, so a show started
                    // from this event finds them set.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }
}
