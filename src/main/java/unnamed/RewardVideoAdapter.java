/*
 * Connects a reward-video ad from the KsAdSDK load manager to the BaseAdWorker lifecycle.
 * startLoad hands loadAd to runAsync, and loadAd requests the ad. On success the first returned ad
 * goes into rewardVideoAd and onAdLoaded is reported. On an error or an empty result it calls
 * loadNext and records a load-failure stat. doShow needs a successful load first: it attaches an
 * interaction listener that turns SDK playback callbacks into adListener calls, builds a portrait
 * play config and starts playback. getAdvertisersInformation also reads rewardVideoAd, so it needs
 * a loaded ad too.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.List;

public class RewardVideoAdapter extends BaseAdWorker {

    /**
     * Set only by a successful load callback and read by doShow and getAdvertisersInformation; it
     * stays null until then, and a later successful load replaces it.
     */
    private KsRewardVideoAd rewardVideoAd;

    /**
     * Issues one reward-video request with the builder from newLoadBuilder; the outcome arrives
     * only through the anonymous listener, so this method returns before any result is known.
     */
    private void loadAd() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(newLoadBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String AD_LOG_TAG = RewardVideoAdapter.this.AD_LOG_TAG;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String msgStr = StringLookup.lookup("");
                msgStr += i;
                msgStr += StringLookup.lookup("");
                msgStr += s;
                // On an SDK error loadNext is called before the failure is recorded; the stat text
                // is the code, then a looked-up string, then the message, e.g. i = 5 and s = "x"
                // give "5", the looked-up string and "x" in that order.
                loadNext();

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                loadFailStat(i + StringLookup.lookup("") + s);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                String AD_LOG_TAG1 = RewardVideoAdapter.this.AD_LOG_TAG;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                String logTag = StringLookup.lookup("");
                // Success needs a non-null, non-empty list whose first element is non-null; only
                // that first ad is kept and any further ads are dropped, so a list like [null, ad]
                // counts as a failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    rewardVideoAd = list.get(0);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    // adListener is read once into a local so the null check and the onAdLoaded
                    // call use the same reference even if the field is reassigned in between.
                    IAdListener listener = adListener;
                    if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                    if (listener != null) {
                        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        listener.onAdLoaded();
                    }
                } else {

                    // A null, empty or null-headed list takes the same path as onError: loadNext,
                    // then a load-failure stat, here with only a looked-up message and no code.
                    loadNext();

                    for (int logi = 0; logi < 10; logi++) {}

                    loadFailStat(StringLookup.lookup(""));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                }

                if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // Nothing from this callback is stored or forwarded; only onRewardVideoAdLoad keeps an
            // ad.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {


                if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Passes every argument straight to BaseAdWorker; no ad is requested until startLoad.
     */
    public RewardVideoAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sdkSupplierId) {
        super(ctx, adSource, positionConfigItem, listener, params, sdkSupplierId);
    }

    @Override
    protected boolean isVideo() {

        for (int logi = 0; logi < 10; logi++ ) {}

        return true;
    }

    /**
     * loadAd runs inside the runAsync callback; load outcomes come back through the listener built
     * in loadAd, not through this method.
     */
    @Override
    protected void startLoad() {

        runAsync(() -> {
            loadAd();
        });

        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Shows only when an ad has loaded, the SDK still reports it enabled, and an activity is
     * given; if any check fails the method does nothing, and no listener callback fires, so a
     * caller waiting for onAdShowed or onAdShowFailed hears nothing.
     */
    @Override
    protected void doShow(Activity activity) {

        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            // The interaction listener is attached before showRewardVideoAd so every playback
            // callback goes through it; each callback reads adListener afresh at the time it
            // fires.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    String AD_LOG_TAG = RewardVideoAdapter.this.AD_LOG_TAG;
                    if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    String logTag = StringLookup.lookup("");
                    IAdListener listener = adListener;
                    if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    if (listener != null) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                        listener.onAdClicked();
                    }

                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                // Only extra-reward type 1 is forwarded, and only to a listener that implements
                // IAdListener2, which gets onAdExtraReward with a fresh PlaceholderBean; a plain
                // IAdListener or any other type gets no call, e.g. type 2 is dropped.
                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int type) {
                    String AD_LOG_TAG = RewardVideoAdapter.this.AD_LOG_TAG;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    String logTag = StringLookup.lookup("");
                    logTag += type;
                    if (type == 1) {
                        IAdListener listener = adListener;

                        for (int logi = 0; logi < 10; logi ++) {}

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                        if (listener != null && listener instanceof IAdListener2) {

                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }

                            ((IAdListener2) listener).onAdExtraReward(new PlaceholderBean());
                        }
                    } else {
                        String AD_LOG_TAG1 = RewardVideoAdapter.this.AD_LOG_TAG;
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        String logTag1 = StringLookup.lookup("");
                        logTag1 += type;
                        logTag1 += StringLookup.lookup("");
                    }

                    if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                // Closing the ad page reports onRewardFinish and then onAdClosed, in that order,
                // to the same listener. Both are sent no matter whether onRewardVerify ran before,
                // so a listener that releases state on close sees the finish first.
                @Override
                public void onPageDismiss() {
                    String AD_LOG_TAG = RewardVideoAdapter.this.AD_LOG_TAG;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    String logTag = StringLookup.lookup("");
                    IAdListener listener = adListener;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if (listener != null) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        listener.onRewardFinish();

                        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        listener.onAdClosed();
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                // Step verification is not forwarded; taskType and currentTaskStatus are ignored.
                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                // Reward verification is the only callback here that reaches onStimulateSuccess; a
                // closed page or a finished video alone does not.
                @Override
                public void onRewardVerify() {
                    String adTag = RewardVideoAdapter.this.AD_LOG_TAG;
                    if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    String logTag = StringLookup.lookup("");
                    IAdListener listener = adListener;

                    if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                    if (listener != null) {

                        for (int logi = 0; logi < 10; logi ++) {}

                        listener.onStimulateSuccess();
                    }
                    if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                // End of playback maps to onVideoFinish and is separate from onPageDismiss, so
                // onAdClosed still waits for the page to close.
                @Override
                public void onVideoPlayEnd() {
                    String mTag = RewardVideoAdapter.this.AD_LOG_TAG;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    String logTag = StringLookup.lookup("");
                    IAdListener listener = adListener;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if (listener != null) {
                        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        listener.onVideoFinish();
                    }
                    if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                }

                // A playback error is reported twice. showFailStat gets what, a looked-up string
                // and extra in that order. notifyShowFailed then gets what as the code and the
                // looked-up string followed by extra as the message. For example, what = 1 and
                // extra = -1004 give code 1 and a message ending in "-1004".
                @Override
                public void onVideoPlayError(int what, int extra) {
                    String TAG = RewardVideoAdapter.this.AD_LOG_TAG;
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    String logTag = StringLookup.lookup("");
                    logTag += what;
                    logTag += StringLookup.lookup("");
                    logTag += extra;
                    showFailStat(what + StringLookup.lookup("") + extra);

                    if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                    notifyShowFailed(what, StringLookup.lookup("") + extra);

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                // onAdShowed is sent when the video starts playing, not when showRewardVideoAd is
                // called, so it depends on the SDK reaching playback start.
                @Override
                public void onVideoPlayStart() {
                    String AD_LOG_TAG = RewardVideoAdapter.this.AD_LOG_TAG;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    String logTag = StringLookup.lookup("");
                    IAdListener listener = adListener;
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    if (listener != null) {

                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        listener.onAdShowed();

                    }
                    if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                // A skip is forwarded as onSkippedVideo; playDuration is not passed on.
                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    String AD_LOG_TAG = RewardVideoAdapter.this.AD_LOG_TAG;
                    if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    String logTag = StringLookup.lookup("");
                    IAdListener listener = adListener;
                    if (listener != null) {

                        for (int logi = 0; logi < 10; logi ++) {}

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                        listener.onSkippedVideo();
                    }

                    if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });

            // Playback is fixed to portrait by showLandscape(false).
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // 0 keeps the SDK's sound default, 1 plays the video muted
            if (mutedConfig != 0) {
                // A value other than 0 or 1 enables sound: mutedConfig = 2 gives
                // setVideoSoundEnable(true), while 1 gives false.
                config.setVideoSoundEnable(mutedConfig != 1);
            }
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    // Reads the SDK's private ad info field via reflection
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Throws NullPointerException before a successful load, since rewardVideoAd is still null,
        // and NoSuchFieldException if the ad's runtime class declares no field with the looked-up
        // name; getDeclaredField searches only that class, not its superclasses.
        Field f = rewardVideoAd.getClass().getDeclaredField(StringLookup.lookup(""));

        f.setAccessible(true);
        // The cast throws ClassCastException if the field holds something other than an AdInfo; a
        // null field value is returned as null.
        AdInfo info = (AdInfo) f.get(rewardVideoAd);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return info;
    }

    /**
     * Returns true for every instance, whether or not an ad has loaded.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return true;
    }

    /**
     * A listener that implements IAdListener2 gets the code and message wrapped in an ErrorInfo; a
     * plain IAdListener gets the argument-free onAdShowFailed and loses the details. With no
     * listener set, nothing is reported.
     */
    protected void notifyShowFailed(int code, String message) {

        IAdListener listener = adListener;
        if (listener != null) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                listener.onAdShowFailed();
            }
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
