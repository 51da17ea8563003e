// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.KsInterstitialAd: shown as a plain placeholder over
// the activity; show and play start, click, and on its close button play end, closed and page dismiss.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd extends StandInAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene) {
        super(scene);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        showFullScreen(activity, text(), () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }
    }
}
