// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.RewardVideoAd: load answers with a plain ad
// built from the ad place id (loaded, video downloaded) or onAdFailed; show puts it over the front
// activity: show, click, and on its close button play completion, reward and close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class RewardVideoAd extends StandInAd {

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean success);
    }

    private final Context context;
    private final RewardVideoAdListener listener;
    private RequestParameters requestParameters;
    private int downloadAppConfirmPolicy;
    private String userId;
    private String extraInfo;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this(context, adPlaceId, listener, false);
    }

    /**
     * The useSurfaceView flag is ignored in this stub, whereas the SDK uses it to pick a
     * SurfaceView for video playback.
     */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(adPlaceId);
        this.context = context;
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters params) {
        requestParameters = params;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        downloadAppConfirmPolicy = policy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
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
        // The close button always reports completion, a verified reward and a play scale of 1 in
        // this stub, while the SDK grants the reward only after enough of the video has played.
        showFullScreen(activity, adPlaceId, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
        listener.onAdShow();
    }
}
