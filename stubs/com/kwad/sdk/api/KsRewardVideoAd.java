// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.KsRewardVideoAd: shown as a plain placeholder over
// the activity; play start, click, and on its close button play end, reward and page dismiss.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd extends StandInAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int type);
    }

    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene) {
        super(scene);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        showFullScreen(activity, text(), () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            }
        });
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }
}
