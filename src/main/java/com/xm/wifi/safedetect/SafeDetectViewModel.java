/*
 * Holds the scan screen's item source, its loading flag and three preloaded ads, and chains them
 * together. loadAds creates and loads a page ad, a fullscreen ad and a banner ad all at once. When
 * the page ad fails to load, fails to show or is closed, the fullscreen ad is shown. When the
 * fullscreen ad fails to show or is closed, the loading flag becomes true and the banner ad is
 * shown. The fragment starts the chain through showPageAd and switches to its result layout when
 * the flag is set.
 */
package com.xm.wifi.safedetect;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.base.viewmodel.AbstractViewModel;

import unnamed.AdRequestConfig;
import unnamed.PreLoadAdWorkerFactory;
import unnamed.ShortcutLauncher;

public class SafeDetectViewModel extends AbstractViewModel {

    private final SafeDetectItemProvider itemProvider = new SafeDetectItemProvider();
    /**
     * Only ever set to true, and only when the fullscreen step ends.
     */
    private final LiveDecoration<Boolean> loadingState = new LiveDecoration<>();
    private PreLoadAdWorker pageAdWorker;
    private PreLoadAdWorker fullscreenAdWorker;
    private PreLoadAdWorker bannerAdWorker;

    private void loadBannerAd(ViewGroup container){
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // Every custom-style render request gets a new SafeDetectAdRender on the given container;
        // the factory's own context and container arguments are ignored.
        params.setCusStyleRenderFactory((type, context, adContainer, nativeAd) -> new SafeDetectAdRender(ActivityUtils.getTopActivity(), container));
        AdRequestConfig config = new AdRequestConfig.Builder()
                .setPosId(StringLookup.decode(""))
                .setParams(params).build();
        bannerAdWorker = PreLoadAdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), config);
        bannerAdWorker.load();
    }

    private void showFullscreenAd() {
        ARouterShellActivity.trackName = StringLookup.decode("");
        ShortcutLauncher.logEvent(StringLookup.decode(""));

        // Skipped when the fullscreen worker was never created; in that case nothing in this chain
        // posts the loading flag.
        if (null != fullscreenAdWorker) {
            fullscreenAdWorker.show(ActivityUtils.getTopActivity());
        }
    }

    private void loadFullscreenAd() {
        AdRequestConfig config = new AdRequestConfig.Builder()
                .setPosId(StringLookup.decode(""))
                .setListener(new DefaultAdListener() {
                    // A show failure and a close end the same way, so the result page appears
                    // whether or not the fullscreen ad was seen.
                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        loadingState.postValue(true);
                        if (null != bannerAdWorker) {
                            bannerAdWorker.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        loadingState.postValue(true);
                        if(null != bannerAdWorker){
                            bannerAdWorker.show(ActivityUtils.getTopActivity());
                        }
                    }
                })
                .build();
        fullscreenAdWorker = PreLoadAdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), config);
        fullscreenAdWorker.load();
    }

    public void loadAds(ViewGroup container) {
        AdRequestConfig config = new AdRequestConfig.Builder()
                .setPosId(StringLookup.decode(""))
                .setListener(new DefaultAdListener() {
                    // A load failure, a show failure and a close all lead to the fullscreen ad, so
                    // the chain continues whatever happens to the page ad.
                    @Override
                    public void onAdFailed(String reason) {
                        showFullscreenAd();
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        showFullscreenAd();
                    }

                    @Override
                    public void onAdClosed() {
                        showFullscreenAd();
                    }
                })
                .build();
        // All three workers start loading here, before any of them is shown, so showPageAd and the
        // chained shows use preloaded ads.
        pageAdWorker = PreLoadAdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), config);
        pageAdWorker.load();
        loadFullscreenAd();
        loadBannerAd(container);
    }

    public SafeDetectItemProvider getItemProvider() {
        return itemProvider;
    }


    public LiveDecoration<Boolean> getLoadingState() {
        return loadingState;
    }

    /**
     * Does nothing if loadAds has not run yet.
     */
    public void showPageAd(){
        if(null != pageAdWorker){
            pageAdWorker.show(ActivityUtils.getTopActivity());
        }
    }
}
