// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.interstitial2.UnifiedInterstitialAD: a load answers
// onADReceive with a plain ad built from the position id, or onNoAD; show puts a placeholder over the
// activity and reports opened/exposure, click, and close (its close button).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.ads.comm.util.AdError;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.StandInAd;

import java.util.Map;

public class UnifiedInterstitialAD extends StandInAd {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> extra, String token) {
        super(posId, token);
        this.listener = listener;
    }

    /**
     * Kept but never read: this stub plays no video, so autoplay and muting settings have no
     * effect, unlike the SDK.
     */
    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void loadAD() {
        post(this::answerLoad);
    }

    public void loadFullScreenAD() {
        post(this::answerLoad);
    }

    private void answerLoad() {
        if (listener == null || destroyed) {
            return;
        }
        AdError error = checkLoad();
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        loaded = true;
        listener.onADReceive();
        listener.onRenderSuccess();
        listener.onVideoCached();
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public void show(Activity activity) {
        showOn(activity);
    }

    public void showFullScreenAD(Activity activity) {
        showOn(activity);
    }

    private void showOn(Activity activity) {
        if (!isValid() || activity == null) {
            return;
        }
        showFullScreen(activity, getPosId(), () -> {
            if (listener != null) {
                listener.onADClicked();
            }
        }, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            if (listener != null) {
                listener.onADClosed();
            }
        });
        if (listener != null) {
            listener.onADOpened();
            listener.onADExposure();
        }
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    /**
     * Only marks the ad destroyed: the placeholder stays on screen and onADClosed is not called,
     * unlike the SDK, whose close dismisses the shown ad.
     */
    public void close() {
        destroyed = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
