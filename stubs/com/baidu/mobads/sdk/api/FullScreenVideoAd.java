// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.FullScreenVideoAd: load answers with a plain
// ad built from the ad place id (loaded, video downloaded) or onAdFailed; show puts it over the front
// activity: show, click, and on its close button play completion and close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class FullScreenVideoAd extends StandInAd {

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);
    }

    private final Context context;
    private final FullScreenVideoAdListener listener;
    private RequestParameters requestParameters;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this(context, adPlaceId, listener, false);
    }

    /**
     * The useSurfaceView flag is ignored in this stub, whereas the SDK uses it to pick a
     * SurfaceView for video playback.
     */
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        super(adPlaceId);
        this.context = context;
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters params) {
        requestParameters = params;
    }

    public void load() {
        post(() -> {
            String noFill = checkLoad();
            if (noFill != null) {
                listener.onAdFailed(noFill);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : BDAdConfig.getResumedActivity();
        if (!loaded || activity == null) {
            listener.onAdFailed("ad not loaded or no activity to show in");
            return;
        }
        // Closing always reports playCompletion and a play scale of 1 in this stub, unlike the
        // SDK, whose play scale is the share of the video actually played.
        showFullScreen(activity, adPlaceId, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        });
        listener.onAdShow();
    }
}
