// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.KsDrawAd: its draw view is a plain placeholder
// built from the request; show (attached), click and play start reported.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd extends StandInAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private AdInteractionListener listener;
    private View drawView;

    KsDrawAd(KsScene scene) {
        super(scene);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = attachReporting(body(context, text(), () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }), () -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            });
        }
        return drawView;
    }
}
