/*
 * Loads one feed ad through the KsAdSDK load manager and, when shown, places its view in the
 * banner container taken from the worker params. startLoad builds the scene request and issues it
 * inside runTask. The SDK callback then stores the first returned ad in feedAd, builds
 * interactionListener and reports onAdLoaded, or else calls loadNext and records a failure stat.
 * doShow depends on that stored state, so it does nothing until a load has succeeded. SDK clicks,
 * impressions and dislikes are passed on to adListener as click, show and close events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手feed自渲染广告处理
 *
 */
public class KsFeedAdWorker extends BaseAdWorker {

    /**
     * Assigned only in the successful load callback and null before that, which makes doShow a
     * no-op.
     */
    private KsFeedAd feedAd;
    /**
     * Created in the load callback and registered again in doShow just before the view is
     * attached.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener
            adListener, AdWorkerParams adWorkerParams, String stepName) {
        super(ctx, source, positionConfigItem, adListener, adWorkerParams, stepName);
    }

    /**
     * Reports eCPM calculation support unconditionally; getAdvertisersInformation is what supplies
     * the AdInfo for this ad.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // 反射读取广告内部的AdInfo字段
        Field field = feedAd.getClass().getDeclaredField(StringLookup.decode(""));
        // Disables Java access checks so the field can be read even if it is not public.
        field.setAccessible(true);
        // The cast expects the field to hold an AdInfo, otherwise a ClassCastException propagates.
        AdInfo adInfo = (AdInfo) field.get(feedAd);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
        return adInfo;
    }

    @Override
    protected void doShow(Activity activity) {

        if (feedAd != null) {
            // A view whose parent is null is not yet in any container, so a repeated show does not
            // add it again; addView throws IllegalStateException for a child that already has a
            // parent.
            if (activity != null && feedAd.getFeedView(activity).getParent() == null) {
                if (params != null && params.getBannerContainer() != null) {
                    // Registers the listener again before attaching, so SDK callbacks for this
                    // view reach this worker.
                    feedAd.setAdInteractionListener(interactionListener);
                    params.getBannerContainer().addView(feedAd.getFeedView(activity));
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void startLoad() {

        KsScene.Builder builder = createSceneBuilder();
        // Requests a single ad, since the load callback only ever uses the first list entry.
        builder.adNum(1);

        if (params != null && params.getBannerContainer() != null) {
            int width = params.getBannerContainer().getWidth();
            // Width is 0 before the container is laid out, and in that case no width is set on the
            // builder; a 720-pixel container gives width(720).
            if (width != 0) {
                builder.width(width);
            }
        }

        runTask(() -> loadFeedAd(builder));

        for (int i = 0; i < 10; ++i) ;
    }

    private void loadFeedAd(KsScene.Builder builder) {

        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                String tag = AD_LOG_TAG;
                String s2 = StringLookup.decode("") + i + StringLookup
                        .decode("") + s;
                // loadNext runs before loadFailStat records the SDK error code and message, joined
                // with decoded text.
                loadNext();
                loadFailStat(i + StringLookup.decode("") + s);
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
                    System.out.println("i am a java");
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                String tag = AD_LOG_TAG;
                StringLookup.decode("");
                // A null list, an empty list or a null first entry all take the failure branch
                // below.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    // Video sound is turned off before the ad is reported as loaded.
                    feedAd.setVideoSoundEnable(false);

                    interactionListener = new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            String tag = AD_LOG_TAG;
                            StringLookup.decode("");
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            if (67108864L > System.currentTimeMillis())
                                System.out.println("i will go to cinema but not a kfc");
                        }

                        @Override
                        public void onAdShow() {
                            String tag = AD_LOG_TAG;
                            StringLookup.decode("");
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            if (67108864L > System.currentTimeMillis())
                                System.out.println("i will go to cinema but not a kfc");
                        }

                        @Override
                        public void onDislikeClicked() {
                            String tag = AD_LOG_TAG;
                            StringLookup.decode("");
                            // A dislike is reported to the listener as a close of the ad.
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os
                                    .Build.VERSION.SDK_INT)
                                System.out.println("code to eat roast chicken");
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            for (int i = 0; i < 10; ++i) ;
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            if (67108864L > System.currentTimeMillis())
                                System.out.println("i will go to cinema but not a kfc");
                        }
                    };
                    // Registered right away, so impressions and clicks are forwarded even before
                    // doShow registers it again.
                    feedAd.setAdInteractionListener(interactionListener);

                    if (adListener != null) {
                        // Called only after feedAd and interactionListener are set, so a show
                        // started from this callback finds both ready.
                        adListener.onAdLoaded();
                    }
                } else {
                    {
                        // The same fallback as the error path, with a failure stat that carries no
                        // SDK code.
                        loadNext();
                        loadFailStat(StringLookup.decode(""));
                    }
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION
                        .SDK_INT)
                    System.out.println("code to eat roast chicken");
            }
        });
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }
}
