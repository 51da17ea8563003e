// Stand-in for the CSJ (Pangle) ad SDK's com.bytedance.sdk.openadsdk.TTNativeExpressAd: render() makes a
// plain placeholder view from the request; show (attached to a window) and click are reported.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * In this stub, render answers at once with the slot's accepted size, and setCanInterruptVideoPlay
 * is ignored. onAdShow fires on every attach to a window, so re-attaching reports it again.
 */
public class TTNativeExpressAd extends TTAdBase {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View expressView;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(slot);
        expressView = AdViews.body(context, slot.getCodeId(), () -> {
            if (listener != null && !destroyed) {
                listener.onAdClicked(getExpressAdView(), getInteractionType());
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null && !destroyed) {
                    listener.onAdShow(v, getInteractionType());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void render() {
        if (listener == null) {
            return;
        }
        if (destroyed) {
            listener.onRenderFail(expressView, "ad destroyed", 107);
            return;
        }
        listener.onRenderSuccess(expressView, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void destroy() {
        destroyed = true;
        AdViews.removeFromParent(expressView);
    }
}
