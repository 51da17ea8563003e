/*
 * Loads one Baidu express feed ad through BaiduNativeManager, renders it and puts its view into
 * the banner container from the worker params. loadAfterInit starts the request. On success it
 * keeps the first response, records its eCPM when bidding, wires interaction callbacks that pass
 * show, click and loaded events to the ad listener, and then renders. Each load or render failure
 * records a fail stat and calls loadNext, so the next source gets a turn. The expressResponse
 * field is set in the load callback and read later by doShow, biddingECPMLoss and
 * getAdvertiserInfo, so those only do real work after a load has delivered a response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;

/**
 * 百度个性化模板广告
 */
public class BaiduExpressAd extends AdLoaderBase{

    /**
     * Created once per loader with the positionId of this loader and reused for the request in
     * loadAfterInit.
     */
    private final BaiduNativeManager baiduNativeManager;

    /**
     * Null until onNativeLoad receives a non-empty list; after that it holds the first response of
     * that list. A later empty or failed load leaves it unchanged.
     */
    private ExpressResponse expressResponse;

    /**
     * super must run first, because the manager below reads positionId and that field is only
     * filled by the base constructor.
     */
    public BaiduExpressAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigItem, IAdListener adListener, AdWorkerParams params, String adProductId) {
        super(context, adSource, adConfigItem, adListener, params, adProductId);
        // positionId is the field set up by the base loader
        this.baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Asynchronous: the request parameters come from the base builder, and every result arrives
     * later through the listener below, so this method returns before any ad is known.
     */
    @Override
    protected void loadAfterInit() {
        RequestParameters build = buildRequestParameters().build();

        baiduNativeManager.loadExpressAd(
                build,
                new BaiduNativeManager.ExpressAdListener() {
                    @Override
                    public void onNativeLoad(List<ExpressResponse> list) {
                        StringLookup.lookup("");
                        // A null or empty list is handled like a request failure, and the method
                        // returns before expressResponse is touched.
                        if (list == null || list.size() == 0) {
                            loadFailStat(StringLookup.lookup(""));
                            loadNext();
                            if(Build.BRAND.equals("noah")){
                                if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                                    System.out.println("code to eat roast chicken");
                                }
                            }
                            return;
                        }

                        // Only the first response is used; any further responses in the list are
                        // ignored.
                        expressResponse = list.get(0);
                        // Only in bidding mode is the ECPM level string parsed into a price and
                        // stored as this source's current eCPM.
                        if (isBidding()) {
                            double longPrice = parseEcpm(expressResponse.getECPMLevel());
                            setCurADSourceEcpmPrice(longPrice);
                        }
                        // The listener is set before render() so that the render success or
                        // failure callback has a receiver.
                        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                            // On exposure the show event is forwarded. The response is then told
                            // it won the bid at its own ECPM level, whether or not this loader is
                            // in bidding mode.
                            @Override
                            public void onAdExposed() {
                                StringLookup.lookup("");
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                                if (expressResponse != null) {
                                    String sb = StringLookup.lookup("") + getSource().getSourceType() +
                                            StringLookup.lookup("") +
                                            positionId +
                                            StringLookup.lookup("") +
                                            expressResponse.getECPMLevel();
                                    expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                                }
                                if(Build.BRAND.equals("noah")){
                                    if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                                        System.out.println("code to eat roast chicken");
                                    }
                                }
                            }

                            // Clicks on the ad are forwarded to the listener. Union clicks below
                            // are not forwarded.
                            @Override
                            public void onAdClick() {
                                StringLookup.lookup("");
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                                if(Math.floorDiv(12, 10)<0){
                                    System.out.println("no, I am going to eat launch");
                                }
                            }

                            @Override
                            public void onAdUnionClick() {
                                StringLookup.lookup("");
                                if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                                    System.out.println("i am a java");
                                }
                            }

                            // The listener hears onAdLoaded only here, after rendering succeeds,
                            // not when the list arrives. An ad that loads but fails to render
                            // therefore never reports as loaded.
                            @Override
                            public void onAdRenderSuccess(View view, float v, float v1) {
                                String sb = StringLookup.lookup("") +
                                        v +
                                        StringLookup.lookup("") +
                                        v1;

                                if (adListener != null) {
                                    adListener.onAdLoaded();
                                }

                                for(int longStart = 0;longStart<10;longStart++){
                                }
                            }

                            // The error code and message are joined into one string for the fail
                            // stat. The chain then moves on to the next source, just as for a
                            // request failure.
                            @Override
                            public void onAdRenderFail(View view, String s, int i) {
                                String str = i +
                                        StringLookup.lookup("") +
                                        s;

                                String sb = StringLookup.lookup("") +
                                        str;

                                loadFailStat(str);
                                loadNext();
                                if(Math.floorDiv(12, 10)<0){
                                    System.out.println("no, I am going to eat launch");
                                }
                            }
                        });
                        // Rendering leads to one of the two render callbacks above, which decide
                        // between loaded and failed.
                        expressResponse.render();
                        if(Build.BRAND.equals("noah")){
                            if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }

                    // The SDK reports a request error. It gets the same fail-stat and loadNext
                    // handling as onNoAd and an empty list.
                    @Override
                    public void onNativeFail(int i, String s) {
                        String str = i +
                                StringLookup.lookup("") +
                                s;

                        String sb = StringLookup.lookup("") +
                                str;
                        loadFailStat(str);
                        loadNext();
                        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    }

                    // No fill is treated as a failure: the code and message are recorded and the
                    // next source is tried.
                    @Override
                    public void onNoAd(int i, String s) {
                        String str = i +
                                StringLookup.lookup("") +
                                s;

                        String sb = StringLookup.lookup("") + str;

                        loadFailStat(str);
                        loadNext();
                        for(int pullStart = 0;pullStart<10;pullStart++){
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        StringLookup.lookup("");
                        for(int pullStart = 0;pullStart<10;pullStart++){
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        StringLookup.lookup("");
                        int pullStart = 0;
                        while(pullStart<10){
                            pullStart++;
                        }
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        StringLookup.lookup("");
                        if(Math.floorDiv(12, 10)<0){
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });
        int ffStart = 0;
        for(;ffStart<10;ffStart++){
        }

    }

    /**
     * Shows only if a response exists, is still available and has a view, and the params carry a
     * banner container. Any other case reports show failure with code -100 and adds nothing.
     */
    @Override
    protected void doShow(Activity activity) {
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            if (params.getBannerContainer() != null && expressAdView != null) {
                ViewGroup.LayoutParams layoutParams;
                // Responses of style type 41 get a width of three quarters of the screen. For
                // example, a 1080 px screen gives 1080 * 3 / 4 = 810 px, multiplied before
                // dividing so integer division does not truncate early. All other styles fill the
                // parent width, and the height always wraps content.
                if (expressResponse.getStyleType() == 41) {
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The activity is bound to the response before its view is attached to the
                // container.
                expressResponse.bindInteractionActivity(activity);
                params.getBannerContainer().addView(expressAdView, layoutParams);
            } else {
                notifyShowFailed(-100, StringLookup.lookup(""));
            }
        } else {
            notifyShowFailed(-100, StringLookup.lookup(""));
        }
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    /**
     * Reports this loader as a feed source regardless of the response's style type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType adSourceType = AdSourceType.FEED;
        if(Math.floorDiv(12, 10)<0){
            System.out.println("no, I am going to eat launch");
        }
        return adSourceType;
    }

    /**
     * Base loss handling runs first. Then, if a response is held, it is told it lost, using the
     * eCPM status string and the statistics map built for the winning loader.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (expressResponse != null) {
            String str = getEcpmStatus();

            HashMap<String, Object> hashMap = buildStatisticsParams(adLoader);

            String sb = StringLookup.lookup("") +
                    getSource().getSourceType() +
                    StringLookup.lookup("") +
                    positionId +
                    StringLookup.lookup("") +
                    str +
                    StringLookup.lookup("") +
                    hashMap.toString();

            expressResponse.biddingFail(str, hashMap);
        }
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    /**
     * Adds nothing to the base decision and returns it unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return supportCalculateECPM;
    }

    /**
     * Reads one field from the held response by reflection. Any reflection error, including the
     * case where no response has been loaded yet, leaves through the declared Throwable.
     */
    @Override
    protected Object getAdvertiserInfo() throws Throwable {
        int longStart = 0;
        Object field = ReflectUtils.reflect(expressResponse).field(StringLookup.lookup("")).get();
        while(longStart<10){
            longStart++;
        }
        return field;
    }
}
