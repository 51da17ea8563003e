// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.nativ.NativeExpressADView: render() shows a plain
// placeholder built from the position id and reports render success; exposure when attached; clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.StandInAd;

import java.util.Map;

public class NativeExpressADView extends FrameLayout implements IBidding {
    private final StandInAd ad;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean destroyed;

    NativeExpressADView(Context context, StandInAd ad, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.ad = ad;
        this.listener = listener;
    }

    public AdData getBoundData() {
        return ad;
    }

    public Map<String, Object> getExtraInfo() {
        return ad.getExtraInfo();
    }

    public void render() {
        if (destroyed) {
            listener.onRenderFail(this);
            return;
        }
        removeAllViews();
        addView(StandInAd.body(getContext(), ad.getPosId(), () -> listener.onADClicked(this)));
        rendered = true;
        listener.onRenderSuccess(this);
        if (isAttachedToWindow()) {
            listener.onADExposure(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fires onADExposure on every attach, so a view detached and attached again reports
        // exposure again; the SDK reports an ad's exposure once.
        if (rendered && !destroyed) {
            listener.onADExposure(this);
        }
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
