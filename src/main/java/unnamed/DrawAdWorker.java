/*
 * Loads one draw-style ad through the KsAdSDK load manager and forwards its click and show events
 * to the inherited adListener. startLoad posts requestDrawAd as a task. A usable result keeps the
 * first ad, attaches an interaction listener and fires onAdLoaded. An empty result or an error
 * calls loadNext and records a load failure. doShow later adds the ad's view to the params' banner
 * container, and getAdvertisersInformation reads an AdTemplate out of the ad by reflection, so
 * both rely on drawAd set by a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdWorker extends BaseAdWorker {
     /**
      * Null until onDrawAdLoad receives a usable first element; while null, doShow does nothing
      * and getAdvertisersInformation throws a NullPointerException.
      */
     private KsDrawAd drawAd;

     /**
      * Kept so doShow can re-attach the same listener before adding the view.
      */
     private KsDrawAd.AdInteractionListener interactionListener;

     public DrawAdWorker(final Context context, final AdSource sdkSourceBean, final PositionConfigBean.PositionConfigItem adPosition, final IAdListener listener, final AdWorkerParams params, final String strategyId) {
        super(context, sdkSourceBean, adPosition, listener, params, strategyId);
    }

     private void requestDrawAd() {
        KsAdSDK.getLoadManager().loadDrawAd(createKsSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                StringLookup.decode("");
                // Only the first element is used; a null list, an empty list or a null first
                // element all take the failure branch.
                if(list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);
                    interactionListener = new KsDrawAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            StringLookup.decode("");
                            // adListener may be null, so each forwarded event is guarded.
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            StringLookup.decode("");
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }

                        }

                        // The video playback callbacks here and below are not forwarded to
                        // adListener.
                        @Override
                        public void onVideoPlayEnd() {
                            StringLookup.decode("");
                            for (int i = 0; i < 10; i++) {}
                        }

                        @Override
                        public void onVideoPlayError() {
                            StringLookup.decode("");
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            StringLookup.decode("");
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            StringLookup.decode("");
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            StringLookup.decode("");
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }
                    };
                    // The listener is attached before onAdLoaded fires, so events are wired by the
                    // time the caller reacts to the load.
                    drawAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                }  else {
                    // loadNext runs before loadFailStat, so moving on to the next source does not
                    // wait for the failure to be recorded.
                    loadNext();
                    loadFailStat(StringLookup.decode(""));
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onError(int i, String s) {
                String msg = StringLookup.decode("") + i + StringLookup.decode("") + s;
                // Same order as the empty-result branch; the failure text joins the SDK error code
                // and message.
                loadNext();
                loadFailStat(i + StringLookup.decode("") + s);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
         if (Math.floorDiv(12, 10) < 0) {
             System.out.println("no, I am going to eat launch");
         }
    }

    @Override
    protected void doShow(Activity activity) {
        // The parent check keeps an already attached view from being added again, which Android
        // rejects with an IllegalStateException.
        if(drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null) {
            // Without params or a banner container nothing is shown and no error is reported.
            if(params != null && params.getBannerContainer() != null) {
                drawAd.setAdInteractionListener(interactionListener);
                params.getBannerContainer().addView(drawAd.getDrawView(activity));
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the concrete KsDrawAd class by reflection; a missing field
        // throws NoSuchFieldException, which propagates through the declared Throwable.
        Class<?> clazz = drawAd.getClass();
        Field field = clazz.getDeclaredField(StringLookup.decode(""));
        field.setAccessible(true);
        AdTemplate template = (AdTemplate) field.get(drawAd);
        AdInfo resource = null;
        // Returns the first AdInfo, or null when the template is null or its list is empty.
        if(template != null && template.adInfoList.size() > 0) {
            resource = template.adInfoList.get(0);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return resource;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }


    @Override
    protected void startLoad() {
        // The request is deferred through postTask, so startLoad returns before any load result
        // arrives.
        postTask(() -> requestDrawAd());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
