// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.rewardvideo.RewardVideoAD: a load answers onADLoad
// with a plain ad built from the position id, or onError; showAD puts a placeholder over the top
// activity: show/expose, click, and on its close button video complete, reward and close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.ads.comm.util.AdError;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.StandInAd;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends StandInAd {
    private final Context context;
    private final RewardVideoADListener listener;
    /**
     * Kept but never read: this stub plays no video, so the volume setting has no effect, unlike
     * the SDK.
     */
    private final boolean volumeOn;
    private ServerSideVerificationOptions verificationOptions;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        super(posId, token);
        this.context = context;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verificationOptions = options;
    }

    public void loadAD() {
        post(() -> {
            if (listener == null) {
                return;
            }
            AdError error = checkLoad();
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD() {
        showAD(context instanceof Activity ? (Activity) context : GDTAdSdk.getResumedActivity());
    }

    public void showAD(Activity activity) {
        if (activity == null || !loaded) {
            if (listener != null) {
                listener.onError(new AdError(4014, "ad not loaded or no activity to show in"));
            }
            return;
        }
        shown = true;
        showFullScreen(activity, getPosId(), () -> {
            if (listener != null) {
                listener.onADClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                // Only transId is put, and it is the user id from the verification options; in the
                // SDK transId is a transaction id of its own.
                Map<String, Object> reward = new HashMap<>();
                if (verificationOptions != null && verificationOptions.getUserId() != null) {
                    reward.put("transId", verificationOptions.getUserId());
                }
                listener.onReward(reward);
                listener.onADClose();
            }
        });
        if (listener != null) {
            listener.onADShow();
            listener.onADExpose();
        }
    }
}
