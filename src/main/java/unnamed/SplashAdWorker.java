/*
 * Requests, shows and reports one splash ad through the openadsdk library, as a bidding source
 * built on CsjBiddingAdLoader. onBiddingTimeoutStart builds a slot with buildAdSlot3 and loads an
 * ad. On render success it stores the ad in splashAd and forwards show, click, close and finish
 * events to adListener. doShow later draws that stored ad into the banner container from params.
 * When the position's icon flag is set, the slot is sized to the container, and the shown ad is
 * bound to SplashClickEyeHelper and the shared SplashClickEyeManager singleton, which carry the
 * click-eye view past the close. Load or render failures call loadNext so the next source can run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.utils.SplashClickEyeManager;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SplashAdWorker extends CsjBiddingAdLoader {
    /**
     * Assigned only in onSplashRenderSuccess, so it stays null until a load has rendered. doShow,
     * getExtraJson and getAdTargetObject all depend on it.
     */
    private CSJSplashAd splashAd;
    /**
     * Copied once from the position config's icon flag. It selects the sized slot branch in
     * buildAdSlot3, and it turns on click-eye binding and the cleanup in onSplashAdClose and
     * checkAndToast.
     */
    private final boolean useBannerContainer;
    /**
     * Set only by bindClickEye. It stays null when the icon flag is off or the splash view was
     * null, which is why checkAndToast tests it before use.
     */
    private SplashClickEyeManager splashManager;
    private SplashClickEyeHelper clickEyeHelper;

    public SplashAdWorker(Context ctx, AdSource adSource,
                          PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams params, String node) {
        super(ctx, adSource, positionConfigItem, adListener, params, node);
        useBannerContainer = positionConfigItem.isUseIcon();
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing unless a rendered ad and a container both exist, so calling show before
        // render success is a silent no-op.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            splashAd.showSplashView(params.getBannerContainer());
            if (useBannerContainer) {
                StringLookup.decode("");
                // Binding runs after showSplashView and uses the ad's own splash view as the view
                // the click-eye animation moves.
                bindClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                StringLookup.decode("");
            }
        }
    }

    @Override
    protected String getBiddingToken2() {
        // The token is built from the same buildAdSlot3 slot that onBiddingTimeoutStart loads
        // with. The trailing 3 is passed to the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true, 3);
    }


    private void bindClickEye(Activity activity, CSJSplashAd splashAd, View clickEyeView) {
        if (splashAd != null && clickEyeView != null) {
            // The helper keeps the activity, ad, container and view until the SDK reports the
            // click-eye is ready. Registering it on the ad is what routes those callbacks here.
            clickEyeHelper = new SplashClickEyeHelper(activity, splashAd, params.getBannerContainer(),
                    clickEyeView, params.isShouldShowTTSplashAnim());
            splashAd.setSplashClickEyeListener(clickEyeHelper);

            splashManager = SplashClickEyeManager.getInstance();
            // The singleton records the ad, the view and the window's decor view. Later animation
            // and clear calls act on this shared state.
            splashManager.setSplashInfo(splashAd, clickEyeView, activity.getWindow().getDecorView());
        }
    }

    private AdSlot buildAdSlot3() {
        AdSlot adSlot;
        if (useBannerContainer) {
            // The 1080x1920 size is the default and stays in effect only when params has no
            // container.
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);

            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int containerWidth = bannerContainer.getWidth();
                int containerHeight = bannerContainer.getHeight();
                // A laid-out 720x1280 container yields 720x1280. A container not yet measured
                // reports 0x0, so the app screen size is used instead.
                if (containerWidth > 0 && containerHeight > 0) {
                    //根据实际情况使用bannerContainer宽高
                    adSlotBuilder.setImageAcceptedSize(containerWidth, containerHeight);
                } else {
                    //取屏幕宽高作为参考
                    adSlotBuilder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(),
                            ScreenUtils.getAppScreenHeight());
                }
            }

            // The bid adm is attached only when non-empty; otherwise the slot is a plain request.
            if (!TextUtils.isEmpty(bidAdm)) {
                adSlotBuilder.withBid(bidAdm);
            }
            // Applied just before build so its changes are part of the final slot.
            applyPrimeRitConfig(adSlotBuilder);
            adSlot = adSlotBuilder.build();
        } else {
            //获取广告参数
            adSlot = buildAdSlot();
        }
        return adSlot;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getExtraJson();
    }

    /**
     * Reads extra info by reflection. It takes a field, named by the decoded string, from the
     * superclass of the ad's runtime class, then invokes a no-argument method on that field's
     * value. It throws if splashAd is null or if the field or method is absent, and
     * getAdvertisersInformation lets that propagate.
     */
    protected JSONObject getExtraJson() throws Throwable {
        String fieldName = StringLookup.decode("");
        Class<?> superclass = splashAd.getClass().getSuperclass();
        Field adBeanField = superclass.getDeclaredField(fieldName);
        adBeanField.setAccessible(true);
        Object adBeanObject = adBeanField.get(splashAd);
        Method mediaExtraInfoMethod = adBeanObject.getClass().getDeclaredMethod(StringLookup.decode(""));
        return (JSONObject) mediaExtraInfoMethod.invoke(adBeanObject);
    }

    @Override
    protected void onBiddingTimeoutStart() {
        //获取广告参数。
        AdSlot adSlot = buildAdSlot3();
        //获取TTAdNative
        TTAdNative ttAdNative = createAdNative2();
        // The final argument sets a 5000 ms load timeout for the SDK request.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // The next source is started before the failure is logged. The stat text is the
                // error code, a decoded separator, then the message.
                loadNext();
                loadFailStat(error.getCode() + StringLookup.decode("") + error.getMsg());
                StringLookup.decode("");
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                StringLookup.decode("");
                // The ad is stored before onAdLoaded fires, so a show triggered from that callback
                // finds it.
                splashAd = ad;
                setStatisticsRequestIds(ad.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // Only interaction type 4 gets a download listener, and that listener reports back
                // through this worker.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AppDownloadListener(SplashAdWorker.this));
                }
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        StringLookup.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        StringLookup.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        StringLookup.decode("");
                        // The debug check runs before any close callback, so the manager's support
                        // flag is read while its data is still in place.
                        checkAndToast();
                        // Types 1 and 3 and any unlisted type report onAdClosed; types 2 and 4
                        // report onVideoFinish instead.
                        if (closeType == 1) {
                            StringLookup.decode("");
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            StringLookup.decode("");
                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        } else if (closeType == 3) {
                            StringLookup.decode("");
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                        // In click-eye mode, the shared data is cleared here only when no
                        // click-eye support was flagged. Otherwise it is kept for the helper,
                        // which clears it on click-eye close or after its animation.
                        boolean canShowSplashClick = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
                        boolean loadBanner = useBannerContainer;
                        if (loadBanner && !canShowSplashClick) {
                            SplashClickEyeManager.getInstance().clearSplashStaticData();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                loadNext();
                loadFailStat(error.getCode() + StringLookup.decode("") + error.getMsg());
                StringLookup.decode("");
            }
        }, 5000);
    }

    /**
     * In click-eye mode, shows a short toast with the support flag, and only in debug builds when
     * support is false.
     */
    private void checkAndToast() {
        boolean loadBanner = useBannerContainer;
        if (loadBanner) {
            if (splashManager != null) {
                boolean result = splashManager.isSupportSplashClickEye();
                String tips = StringLookup.decode("") + result;
                if (AdSdkInitializer.isDebug() && !result) {
                    Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            StringLookup.decode("");
        }
    }

    @Override
    protected Object getAdTargetObject() {
        return splashAd;
    }

    /**
     * Receives the ad's click-eye callbacks. It marks support on the shared manager, then animates
     * the splash view into the container before showing the click-eye view.
     */
    public static class SplashClickEyeHelper implements CSJSplashAd.SplashClickEyeListener {

        private static final String logTag = StringLookup.decode("");
        /**
         * A soft reference, so the helper does not keep the activity alive; showClickEye returns
         * early once it has been collected.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup bannerContainer;
        private View clickEyeView;
        private boolean showAnim = false;

        public SplashClickEyeHelper(Activity activity, CSJSplashAd splashAd,
                                    ViewGroup bannerContainer,
                                    View clickEyeView,
                                    boolean showAnim) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.bannerContainer = bannerContainer;
            this.clickEyeView = clickEyeView;
            this.showAnim = showAnim;
        }



        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            StringLookup.decode("");

            // The support flag set here is what onSplashAdClose and checkAndToast later read from
            // the same singleton.
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(true);
            //展示点睛
            showClickEye(splashAd);
        }

        @Override
        public void onSplashClickEyeClose() {
            StringLookup.decode("");
            SplashClickEyeManager splashManager = SplashClickEyeManager.getInstance();
            splashManager.isSupportSplashClickEye();
            // Closing the click-eye view releases the shared ad and view data held by the manager.
            splashManager.clearSplashStaticData();
        }

        @Override
        public void onSplashClickEyeClick() {
            StringLookup.decode("");
        }

        // 显示点睛图标
        private void showClickEye(CSJSplashAd splashAd) {
            Activity activity = activityRef.get();
            // This checks the helper's own stored ad, not the parameter, before any animation
            // starts.
            if (activity == null || this.splashAd == null || bannerContainer == null) {
                return;
            }
            // Nothing is shown when showAnim is false; the click-eye view appears only from the
            // animation's end callback.
            if (showAnim) {
                SplashClickEyeManager.getInstance().startSplashClickEyeAnimation(clickEyeView, bannerContainer, new SplashClickEyeManager.AnimationCallBack() {
                    @Override
                    public void animationEnd() {
                        // Once the animation ends, the click-eye view is drawn into the container
                        // and the shared data is cleared, since the manager no longer needs it.
                        splashAd.showSplashClickEyeView(bannerContainer);
                        SplashClickEyeManager.getInstance().clearSplashStaticData();
                    }

                    @Override
                    public void animationStart(int animationTime) {

                    }
                });
            }
        }
    }
}
