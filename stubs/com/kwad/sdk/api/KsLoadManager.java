// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.KsLoadManager: each load answers on the main thread
// with plain ads built from the KsScene, or onError when the SDK is not started or the scene has no
// position id (no fill).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class KsLoadManager {

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    static final int ERROR_NOT_INIT = 40001;
    static final int ERROR_NO_AD = 40003;

    /**
     * Each load is posted to the main looper and answered on a later turn of it, without any
     * network request; the SDK instead fetches ads from its server.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    /** A token for server-side bidding made from the request; empty before init or without position id. */
    public String getBidRequestToken(KsScene scene) {
        if (!KsAdSDK.isInitialized() || scene == null || scene.getPosId() <= 0) {
            return "";
        }
        return KsAdSDK.getConfig().getAppId() + ":" + scene.getPosId();
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    /** Answers the error and returns false when the scene can not be filled. */
    private static boolean fill(KsScene scene, ErrorSink sink) {
        if (!KsAdSDK.isInitialized()) {
            sink.onError(ERROR_NOT_INIT, "sdk not initialized");
            return false;
        }
        if (scene == null || scene.getPosId() <= 0) {
            sink.onError(ERROR_NO_AD, "no ad: position id is empty");
            return false;
        }
        return true;
    }

    private static <T> List<T> make(KsScene scene, Function<KsScene, T> maker) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
            list.add(maker.apply(scene));
        }
        return list;
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        handler.post(() -> {
            if (fill(scene, listener::onError)) {
                listener.onDrawAdLoad(make(scene, KsDrawAd::new));
            }
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        handler.post(() -> {
            if (fill(scene, listener::onError)) {
                listener.onFeedAdLoad(make(scene, KsFeedAd::new));
            }
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        handler.post(() -> {
            if (fill(scene, listener::onError)) {
                listener.onNativeAdLoad(make(scene, KsNativeAd::new));
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (fill(scene, listener::onError)) {
                List<KsFullScreenVideoAd> ads = make(scene, KsFullScreenVideoAd::new);
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (fill(scene, listener::onError)) {
                List<KsRewardVideoAd> ads = make(scene, KsRewardVideoAd::new);
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        handler.post(() -> {
            if (fill(scene, listener::onError)) {
                List<KsInterstitialAd> ads = make(scene, KsInterstitialAd::new);
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        handler.post(() -> {
            if (fill(scene, listener::onError)) {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene));
            }
        });
    }
}
