/*
 * Loads one express draw-feed ad from the ad SDK, renders it and shows its view inside the banner
 * container from the worker params. When the bidding timeout starts, onBiddingTimeoutStart builds
 * a slot sized to the container or screen and requests the ad. It keeps the first result in
 * expressAd, wires click, show and render callbacks to adListener, then renders. Any load or
 * render failure records a failure stat and moves to the next source via loadNext. doShow attaches
 * the rendered view, getBiddingToken2 asks the SDK for a token using the same slot, and destroy
 * releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtNativeExpressAdLoader extends CsjBiddingAdLoader {

    /**
     * Null until a load returns an ad, and null again after destroy; doShow checks it for null but
     * getExtraInfo does not.
     */
    TTNativeExpressAd expressAd;

    public TtNativeExpressAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener videoAdListener, AdWorkerParams params, String adPositionId) {
        super(ctx, adSource, positionConfigItem, videoAdListener, params, adPositionId);
    }

    /**
     * Container size wins only when both sides are positive; a container not yet laid out, say
     * 1080 by 0 px, falls back to the full app screen size.
     */
    private AdSlot buildAdSlot4() {
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        if (params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int w = bannerContainer.getWidth();
                int h = bannerContainer.getHeight();
                if (w > 0 && h > 0) {
                    width = w;
                    height = h;
                }
            }
        }
        // The express view size is given in dp via px2dip, while the image size stays in pixels;
        // only one ad is requested.
        AdSlot.Builder builder = new AdSlot.Builder()
                //广告位id
                .setCodeId(positionId)
                // 设置广告是否支持DeepLink
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(width), PxUtils.px2dip(height))
                .setImageAcceptedSize(width, height)
                //竖屏1、横屏2
                .setOrientation(1);
        // The bid adm is attached only when present, so a non-bidding load uses the plain slot.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Applied after all standard options, just before the slot is built.
        applyPrimeRitConfig(builder);

        return builder.build();
    }

    // 通过反射读取广告对象内部保存的附加信息
    protected JSONObject getExtraInfo() throws Throwable {
        // Reads a declared field two superclass levels above the ad's runtime class; if expressAd
        // is null or the class layout differs this throws, and the declared Throwable passes to
        // the caller.
        Field field = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringLookup.decode(""));
        field.setAccessible(true);
        Object extraInfoResult = field.get(expressAd);

        // Calls a no-argument declared method on the field's value and casts its result to
        // JSONObject.
        Method method = extraInfoResult.getClass().getDeclaredMethod(StringLookup.decode(""));
        return ((JSONObject) method.invoke(extraInfoResult));
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first; nulling expressAd makes later doShow calls do nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity ctx) {
        // The view is added only while it has no parent, since Android refuses to add a view that
        // already has one, so a repeated call does nothing; without a banner container nothing is
        // shown.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Advertiser information is the extra info read by reflection, and its exceptions
        // propagate to the caller.
        return getExtraInfo();
    }

    @Override
    protected void onBiddingTimeoutStart() {
        AdSlot adSlot = buildAdSlot4();

        TTAdNative adNative = createAdNative2();
        adNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorMessage = StringLookup.decode("") + code + StringLookup.decode("") + message;

                // The error code and message are joined into the failure stat before the next
                // source is tried.
                loadFailStat(code + StringLookup.decode("") + message);

                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result skips the failure stat and goes straight to the next
                // source.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is kept, matching the slot's count of one.
                expressAd = ads.get(0);
                // Statistics request ids are taken from the ad's media extra info.
                setStatisticsRequestIds(expressAd.getMediaExtraInfo());

                expressAd.setCanInterruptVideoPlay(true);
                // Download events are routed through a listener bound to this loader.
                expressAd.setDownloadListener(new AppDownloadListener(TtNativeExpressAdLoader.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String renderFailMessage = StringLookup.decode("") + msg;

                        // A render failure is handled like a load failure: the next source is
                        // tried, then the failure stat is recorded.
                        loadNext();

                        loadFailStat(code + StringLookup.decode("") + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The ad counts as loaded only once rendering succeeds, not when the load
                        // callback arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // Render is called after all listeners are set, so its outcome reaches them.
                expressAd.render();
            }
        });
    }

    @Override
    protected String getBiddingToken2() {
        AdSlot adSlot = buildAdSlot4();
        // Builds the same slot as the load path, so sizing and any bid adm also apply to the token
        // request.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 9);
    }
}
