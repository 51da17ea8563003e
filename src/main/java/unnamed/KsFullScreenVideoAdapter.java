/*
 * Connects a full-screen video ad from KsAdSDK to the BaseAdWorker load and show flow. startLoad
 * issues the load request on the UI thread. The load callback keeps the first returned ad in
 * fullScreenVideoAd and reports onAdLoaded, or it moves on with loadNext and records a failure
 * stat. doShow later plays that stored ad in portrait and forwards its playback events to
 * adListener. getAdvertisersInformation reads the stored ad by reflection, so, like doShow, it
 * depends on a load having succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends BaseAdWorker {

    /**
     * Set only by a successful load, and null before one. A later failed load does not clear it,
     * and a later successful load replaces it. doShow and getAdvertisersInformation both read it.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
    }

    @Override
    protected void startLoad() {
        // startLoad returns at once. The result arrives later through the listener in
        // loadFullScreenAd, never as a return value.
        runOnUiThread(() -> {
            loadFullScreenAd();
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void loadFullScreenAd() {
        // newSceneBuilder().build() describes the slot to request. Failure, success and the result
        // notice all come back through this anonymous listener.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(newSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                {
                    String tag = AD_LOG_TAG;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
                String errorCode = StringLookup.decode("") + code + StringLookup.decode("") + msg;
                {
                    // An SDK error goes to the next ad source with loadNext before the failure is
                    // recorded, and adListener.onAdLoaded is never called on this path. The stat
                    // text is the code and msg with a looked-up string between them.
                    loadNext();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
                loadFailStat(code + StringLookup.decode("") + msg);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                {
                    String tag = AD_LOG_TAG;
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
                StringLookup.decode("");
                // Only index 0 is used. If the SDK returns three ads, the first is kept and the
                // other two are dropped. A null list, an empty list or a null first entry all take
                // the failure branch, so this never stores null.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenVideoAd = adList.get(0);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    // With no listener the ad is still stored, so doShow can play it without any
                    // loaded callback having been sent.
                    if (adListener != null) {
                        for (int i = 0; i < 10; i++) {}
                        adListener.onAdLoaded();
                    }
                } else {
                    {
                        // A load that returns no usable ad is handled like onError: move to the
                        // next source and record a failure, here with no SDK code.
                        loadNext();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                    loadFailStat(StringLookup.decode(""));
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void doShow(Activity activity) {
        // If no ad is stored, the SDK reports it not enabled, or activity is null, doShow returns
        // without showing and without calling any listener. A caller waiting for onAdShowed or
        // onAdClosed then gets neither.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // showLandscape(false) asks for portrait playback. The config is used only by the
            // showFullScreenVideoAd call below.
            KsVideoPlayConfig strangeType = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            //设定视频播放页面的交互回调
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    {
                        String tag = AD_LOG_TAG;
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    StringLookup.decode("");
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    // A click is passed straight to adListener.onAdClicked when a listener exists.
                    if (adListener != null) {
                        {
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            adListener.onAdClicked();
                        }
                    }
                    {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                }

                @Override
                public void onPageDismiss() {
                    {
                        String tag = AD_LOG_TAG;
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    StringLookup.decode("");
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    // Closing the page sends onRewardFinish and then onAdClosed, in that order.
                    // This callback does not check whether the video reached its end before
                    // sending them.
                    if (adListener != null) {
                        {
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            adListener.onRewardFinish();
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            adListener.onAdClosed();
                        }
                    }
                    {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                }

                @Override
                public void onSkippedVideo() {
                    {
                        String tag = AD_LOG_TAG;
                        {
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                    StringLookup.decode("");
                    {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                    // A skip is reported only as onSkippedVideo; the close is reported only by
                    // onPageDismiss.
                    if (adListener != null) {
                        {
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            adListener.onSkippedVideo();
                        }
                    }
                    {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    {
                        String tag = AD_LOG_TAG;
                        {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }
                    }
                    StringLookup.decode("");
                    {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                    // onVideoFinish marks the end of playback and is separate from the
                    // onRewardFinish sent when the page is dismissed.
                    if (adListener != null) {
                        {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            adListener.onVideoFinish();
                        }
                    }
                    {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    {
                        String tag = AD_LOG_TAG;
                        {
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }
                    }
                    String errorInfo = StringLookup.decode("") + code + StringLookup.decode("") + extra;
                    {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    {
                        String tag = AD_LOG_TAG;
                        {
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                    StringLookup.decode("");
                    {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                    // This adapter reports the ad as shown when playback starts, not when
                    // showFullScreenVideoAd is called.
                    if (adListener != null) {
                        {
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            adListener.onAdShowed();
                        }
                    }
                    {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }
            });
            // The interaction listener is set before this call, so the first playback callbacks,
            // such as onVideoPlayStart, already reach adListener.
            fullScreenVideoAd.showFullScreenVideoAd(activity, strangeType);
        }
        {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }

    @Override
    protected boolean isVideo() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always true for this full-screen video adapter, whether or not an ad has loaded.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField looks only in the runtime class of the stored ad, not in its
        // superclasses, and setAccessible allows a private field to be read. Before a successful
        // load this throws NullPointerException. A missing field throws NoSuchFieldException, and
        // a value of another type throws ClassCastException. Each one escapes to the caller
        // through throws Throwable.
        Field adInfoField = fullScreenVideoAd.getClass().getDeclaredField(StringLookup.decode(""));
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(fullScreenVideoAd);
        {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return adInfo;
    }

    //判断是否支持支持自己来计算ecpm
    @Override
    public boolean isSupportCalculateECPM() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Returned unconditionally, even before any ad is loaded.
        return true;
    }
}
