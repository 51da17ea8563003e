// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.KsFeedAd: its feed view is a plain placeholder
// built from the request; show (attached) and click reported.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd extends StandInAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private AdInteractionListener listener;
    private View feedView;
    private boolean videoSoundEnable = true;

    KsFeedAd(KsScene scene) {
        super(scene);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored in this stub and never read, unlike the KuaiShou SDK, where it sets whether the
     * feed video plays sound.
     */
    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = attachReporting(body(context, text(), () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }), () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return feedView;
    }
}
