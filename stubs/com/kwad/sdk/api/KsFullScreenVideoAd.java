// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.KsFullScreenVideoAd: shown as a plain placeholder
// over the activity; play start, click, and on its close button play end and page dismiss.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd extends StandInAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(KsScene scene) {
        super(scene);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        showFullScreen(activity, text(), () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }
}
