// Stand-in for the CSJ (Pangle) ad SDK's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd: shown as a
// plain placeholder over the activity; show, click, and on its close button complete and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends TTAdBase {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        showFullScreenVideoAd(activity, null, null);
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        AdViews.showFullScreen(activity, describe(), () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
