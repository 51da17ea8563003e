// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.KsNativeAd: a self-rendered ad whose texts come from
// the request; show and clicks on the registered views reported.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class KsNativeAd extends StandInAd {
    public static final int MATERIAL_TYPE_UNKNOWN = 0;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    KsNativeAd(KsScene scene) {
        super(scene);
    }

    public String getAdDescription() {
        return text();
    }

    public String getAppName() {
        return null;
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getActionDescription() {
        return null;
    }

    /**
     * The ad has no images and an unknown material type, so code that picks an image or video
     * layout by material finds neither.
     */
    public List<Object> getImageList() {
        return Collections.emptyList();
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_UNKNOWN;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAdClicked(view, this);
                    }
                });
            }
        }
        if (listener != null) {
            attachReporting(container, () -> listener.onAdShow(this));
            if (container.isAttachedToWindow()) {
                listener.onAdShow(this);
            }
        }
    }
}
