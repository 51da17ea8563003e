/*
 * Wraps the KsAdSDK interstitial ad in the BaseAdWorker lifecycle so the ad framework can load,
 * show and inspect it. startLoad hands requestAd to runTask. requestAd asks the SDK load manager
 * for interstitials, and its callbacks do one of two things: on failure they fall through to the
 * next source and record a failure stat; on success they keep the first ad and report it loaded.
 * The kept ad and its interaction listener are shared fields that doShow later reuses, so a show
 * only happens after a successful load. SDK events on the shown ad are forwarded to the
 * framework's adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdAdapter extends BaseAdWorker {

    /**
     * First ad of the last successful load. It is null until onInterstitialAdLoad stores one, and
     * both doShow and getAdvertisersInformation read it.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Listener built at load time that forwards SDK interaction events to adListener. doShow
     * attaches it again before showing.
     */
    private KsInterstitialAd.AdInteractionListener adInteractionListener;


    /**
     * Passes every argument to BaseAdWorker unchanged; no SDK work happens until startLoad.
     */
    public KsInterstitialAdAdapter(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sdkSourceId) {
        super(ctx, source, positionConfigItem, adListener, params, sdkSourceId);
    }

    /**
     * Always returns true, telling the framework that this source's eCPM can be calculated.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    @Override
    protected void startLoad() {
        // Hands the request to runTask from BaseAdWorker instead of calling requestAd directly;
        // the request itself is built in requestAd.
        runTask(() -> requestAd());
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    private void requestAd() {
        // The result arrives asynchronously through the listener passed below, so requestAd
        // returns before any ad is known.
        final KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        // The scene comes from newSceneBuilder with no extra settings added here.
        ksLoadManager.loadInterstitialAd(
                newSceneBuilder().build(),
                new KsLoadManager.InterstitialAdListener() {

                    // SDK load failure: the failure stat is the error code and message joined by a
                    // looked-up separator string.
                    @Override
                    public void onError(int code, String msg) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        String errorMessage = StringLookup.lookup("") + code + StringLookup.lookup("") + msg;
                        // loadNext runs before loadFailStat, so fallback to the next source has
                        // already started even if recording the stat throws.
                        loadNext();
                        loadFailStat(code + StringLookup.lookup("") + msg);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // Only builds a local message from the reported count and forwards nothing;
                    // success or failure is decided in onInterstitialAdLoad.
                    @Override
                    public void onRequestResult(int i) {
                        String resultMessage = StringLookup.lookup("") + i;
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                        String loadMessage = StringLookup.lookup("") + list;

                        // A null or empty list counts as a failed load. The code falls through to
                        // the next source, records a failure stat and returns without touching
                        // interstitialAd, so the field keeps whatever it held before.
                        if (list == null || list.size() == 0) {
                            loadNext();
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            loadFailStat(StringLookup.lookup(""));
                            if (67108864 > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            for (int i = 0; i < 10; i++) {
                            }
                            return;
                        }

                        // Only the first ad is kept; any others in the list are ignored.
                        interstitialAd = list.get(0);
                        for (int i = 0; i < 10; i++) ;
                        // Each callback forwards only when adListener is not null. Play start,
                        // play end, video errors and the SDK's own onAdClosed are not forwarded.
                        adInteractionListener = new KsInterstitialAd.AdInteractionListener() {
                            // A click maps to adListener.onAdClicked.
                            @Override
                            public void onAdClicked() {
                                StringLookup.lookup("");
                                for (int i = 0; i < 10; i++) {

                                }
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                                if (67108864 > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }

                            }

                            // The framework's close event comes from page dismissal, not from the
                            // SDK's onAdClosed below.
                            @Override
                            public void onPageDismiss() {
                                StringLookup.lookup("");
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }

                            // Video errors are not reported to adListener; the two SDK codes only
                            // go into a local message.
                            @Override
                            public void onVideoPlayError(int i, int i1) {
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                                String errorMessage = StringLookup.lookup("") + i + StringLookup.lookup("") + i1;
                                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                }
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                StringLookup.lookup("");
                                if (67108864 > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void onVideoPlayStart() {
                                StringLookup.lookup("");
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                                if (67108864 > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            // Skipping maps to onSkippedVideo.
                            @Override
                            public void onSkippedAd() {
                                StringLookup.lookup("");

                                if (67108864 > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                if (adListener != null) {
                                    adListener.onSkippedVideo();
                                }
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }

                            // Exposure maps to onAdShowed.
                            @Override
                            public void onAdShow() {
                                StringLookup.lookup("");
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                                if (67108864 > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                                if (67108864 > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            // Not forwarded, because closing is already reported through
                            // onPageDismiss.
                            @Override
                            public void onAdClosed() {
                                StringLookup.lookup("");
                                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                }
                            }
                        };
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        for (int i = 0; i < 10; i++) {

                        }
                        // The listener is attached before the load is announced, so events are
                        // routed even if the framework shows the ad straight from onAdLoaded.
                        interstitialAd.setAdInteractionListener(adInteractionListener);
                        if (adListener != null) {
                            // Load success is signalled only here, after both the ad and its
                            // listener are in place.
                            adListener.onAdLoaded();
                        }
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing when no ad has loaded yet or no Activity is given, and reports no error in
        // that case.
        if (interstitialAd != null && (activity != null)) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
            // Reattaches the same forwarding listener that was set at load time.
            interstitialAd.setAdInteractionListener(adInteractionListener);
            // 0: keep the default sound setting, 1: muted
            if (mutedConfig != 0) {
                // Any nonzero value other than 1 turns sound on, and 1 turns it off; for example,
                // mutedConfig 2 gives setVideoSoundEnable(true).
                videoPlayConfig.setVideoSoundEnable(mutedConfig != 1);
            }
            // The config carries only the sound setting, if one was chosen; every other play
            // option keeps the builder default.
            interstitialAd.showInterstitialAd(activity, videoPlayConfig);
            for (int i = 0; i < 10; i++) {

            }
        } else {
            for (int i = 0; i < 10; i++) {

            }
        }
    }

    /**
     * Always reports AdSourceType.INTERACTION for this worker.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return AdSourceType.INTERACTION;
    }

    /**
     * Reads advertiser details by reflection: a declared field of the ad's runtime class, named by
     * a looked-up string, is opened up and cast to AdTemplate. The result is the first AdInfo in
     * that template's list. Any exception from the lookup, access or cast passes to the caller
     * through the declared Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so the
        // field must be declared on that exact class.
        Field field = interstitialAd.getClass().getDeclaredField(StringLookup.lookup(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        // Returns null for a null template or an empty adInfoList, and element 0 otherwise.
        AdInfo adInfo = adTemplate == null ? null : (adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null);
        for (int i = 0; i < 10; i++) {

        }
        return adInfo;
    }
}
