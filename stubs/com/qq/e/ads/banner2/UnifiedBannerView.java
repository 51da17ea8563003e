// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.banner2.UnifiedBannerView: a view that, once loaded,
// shows a plain placeholder built from the position id; exposure when attached, clicks reported.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.ads.comm.util.AdError;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.StandInAd;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements IBidding {
    private final StandInAd ad;
    private final UnifiedBannerADListener listener;
    private int refresh;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> extra, String token) {
        super(activity);
        this.ad = new StandInAd(posId, token);
        this.listener = listener;
    }

    /**
     * The interval is only stored and never read, so this stub never refreshes the banner, unlike
     * the SDK, which reloads it on that interval.
     */
    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public void loadAD() {
        StandInAd.post(() -> {
            if (listener == null || destroyed) {
                return;
            }
            AdError error = ad.checkLoad();
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            removeAllViews();
            addView(StandInAd.body(getContext(), ad.getPosId(), listener::onADClicked));
            listener.onADReceive();
            if (isAttachedToWindow()) {
                listener.onADExposure();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !destroyed && listener != null) {
            listener.onADExposure();
        }
    }

    public int getECPM() {
        return ad.getECPM();
    }

    public String getECPMLevel() {
        return ad.getECPMLevel();
    }

    public Map<String, Object> getExtraInfo() {
        return ad.getExtraInfo();
    }

    @Override
    public void sendWinNotification(int price) {
        ad.sendWinNotification(price);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        ad.sendLossNotification(price, reason, adnId);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
