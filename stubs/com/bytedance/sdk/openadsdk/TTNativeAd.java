// Stand-in for the CSJ (Pangle) ad SDK's com.bytedance.sdk.openadsdk.TTNativeAd: a self-rendered ad whose
// texts come from the request; a click on a registered view is reported.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Titles and descriptions are the slot's code id, with no button text and no images. onAdShow
 * fires as soon as views are registered rather than when the ad is on screen.
 */
public class TTNativeAd extends TTAdBase {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private boolean destroyed;

    TTNativeAd(AdSlot slot) {
        super(slot);
    }

    public String getTitle() {
        return slot.getCodeId();
    }

    public String getDescription() {
        return slot.getCodeId();
    }

    public String getButtonText() {
        return null;
    }

    public List<Object> getImageList() {
        return Collections.emptyList();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null && !destroyed) {
                        listener.onAdClicked(view, this);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(view -> {
                    if (listener != null && !destroyed) {
                        listener.onAdCreativeClick(view, this);
                    }
                });
            }
        }
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
