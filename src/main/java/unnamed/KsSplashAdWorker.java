/*
 * Loads one splash-screen ad from KsAdSDK and shows it inside a container view, as a BaseAdWorker.
 * startLoad hands loadSplashAd to runTask. The SDK callback then either keeps the ad in splashAd
 * and reports onAdLoaded, or treats an error or a null ad as a failure by calling loadNext and
 * loadFailStat. doShow later builds the ad view, whose interaction listener forwards show, click,
 * end and skip events to the IAdListener. doShow, attachSplashView and getAdvertisersInformation
 * all depend on a successful load having set splashAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;

public class KsSplashAdWorker extends BaseAdWorker {

    /**
     * Set only by a successful load callback. It stays null after a failure, and doShow checks for
     * that before showing.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem adResource,
                            IAdListener adListener, AdWorkerParams params, String requestId) {
        super(ctx, source, adResource, adListener, params, requestId);
    }

    private void loadSplashAd() {


        // The request uses the scene built by createSceneBuilder, and results arrive through this
        // listener rather than as a return value.
        KsAdSDK.getLoadManager().loadSplashScreenAd(createSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int i, String msg) {
                String message = StringLookup.decode("") + i + StringLookup.decode("") + msg;
                // An SDK error ends this attempt. loadNext is called, and the code and message,
                // joined by a looked-up separator, go to loadFailStat.
                loadNext();
                loadFailStat(i + StringLookup.decode("") + msg);

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }


            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                String message = StringLookup.decode("") + splashScreenAd;

                if (null == splashScreenAd) {
                    loadNext();
                    loadFailStat(StringLookup.decode(""));

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                } else {
                    // The ad is stored before onAdLoaded fires, so a listener that shows the ad at
                    // once finds it ready.
                    KsSplashAdWorker.this.splashAd = splashScreenAd;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

            }

        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }


    /**
     * Expects splashAd to be non-null, which doShow ensures. The view is built for the given
     * activity, and its events are mapped onto adListener.
     */
    private void attachSplashView(final Activity activity, ViewGroup bannerContainer) {

        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowError(int i, String s) {
                String message = StringLookup.decode("") + i + StringLookup.decode("") + s;
                if (adListener != null) {
                    // A show error reports onAdShowFailed only; this callback sends no close
                    // event.
                    adListener.onAdShowFailed();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClicked() {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdShowStart() {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdShowEnd() {
                StringLookup.decode("");
                if (adListener != null) {
                    // Both a normal end and onSkippedAd report onAdClosed, so the listener cannot
                    // tell a skipped ad from a finished one.
                    adListener.onAdClosed();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // Download-tips dialog events are received but are not forwarded to adListener.
            @Override
            public void onDownloadTipsDialogShow() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSkippedAd() {
                StringLookup.decode("");
                if (null != adListener) {
                    adListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        // getView may return null. In that case nothing is added to the container.
        if (null != view) {
            bannerContainer.addView(view);
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void doShow(Activity activity) {
        // If there is no loaded ad, no params or no banner container, doShow does nothing and
        // reports no failure.
        if (null != splashAd && null != params && null != params.getBannerContainer()) {
            attachSplashView(activity, params.getBannerContainer());
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Must run after a successful load, because splashAd is used here without a null check.
        Class<?> cls = splashAd.getClass();
        // Reads a private field of the SDK ad object by reflection. If the field is absent or is
        // not an AdTemplate, the exception escapes as the declared Throwable.
        Field field = cls.getDeclaredField(StringLookup.decode(""));
        field.setAccessible(true);

        AdTemplate adData = (AdTemplate) field.get(splashAd);

        AdInfo adInfo = null;
        // Only the first AdInfo is returned. A null template or an empty list yields null.
        if(adData != null && adData.adInfoList.size() > 0){
            adInfo = adData.adInfoList.get(0);

        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adInfo;

    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Returns true in every case, so eCPM calculation is always reported as supported.
        return true;
    }

    @Override
    protected void startLoad() {
        // Loading is handed to runTask rather than started inline. Each call issues a new request
        // that replaces splashAd on success.
        runTask(() -> loadSplashAd());

        for (int i = 0; i < 10; i++) {}
    }

}
