// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.SplashAd: load answers with a plain ad built
// from the ad place id (loaded, cached) or onAdFailed; show puts it in the container: present, click, and
// dismissed on its close button.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd extends StandInAd {
    private final Context context;
    private final RequestParameters params;
    private final SplashInteractionListener listener;
    private ViewGroup shown;
    private boolean loaded;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        super(adPlaceId);
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            String noFill = checkLoad();
            if (noFill != null) {
                listener.onAdFailed(noFill);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            listener.onAdFailed("ad not loaded or no container to show in");
            return;
        }
        shown = withClose(container.getContext(), body(container.getContext(), adPlaceId, listener::onAdClick),
                listener::onAdDismissed);
        container.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
    }

    public void destroy() {
        loaded = false;
        removeFromParent(shown);
    }
}
