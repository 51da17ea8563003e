// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.ExpressInterstitialAd: load answers with a
// plain ad built from the ad place id (loaded, cached) or onNoAd; show puts it over the activity and
// reports exposure, click and close (its close button).
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd extends StandInAd {
    private final Context context;
    private ExpressInterstitialListener listener;
    private RequestParameters requestParameters;
    private boolean loaded;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(adPlaceId);
        this.context = context;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters params) {
        requestParameters = params;
    }

    public void load() {
        post(() -> {
            if (listener == null) {
                return;
            }
            String noFill = checkLoad();
            if (noFill != null) {
                listener.onNoAd(errorCode(), noFill);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded || activity == null) {
            if (listener != null) {
                listener.onADExposureFailed();
            }
            return;
        }
        showFullScreen(activity, adPlaceId, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        if (listener != null) {
            listener.onADExposed();
        }
    }

    public void destroy() {
        loaded = false;
    }
}
