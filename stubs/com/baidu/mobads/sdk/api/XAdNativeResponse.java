// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.XAdNativeResponse: the feed ad the
// stand-in hands out; its texts come from the request (the ad place id), it has no images or video.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class XAdNativeResponse extends StandInAd implements NativeResponse {
    private AdInteractionListener listener;
    private boolean impressed;

    XAdNativeResponse(String adPlaceId) {
        super(adPlaceId);
    }

    @Override
    public String getTitle() {
        return adPlaceId;
    }

    @Override
    public String getDesc() {
        return adPlaceId;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public int getAdActionType() {
        return ACTION_TYPE_LANDING_PAGE;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    /**
     * Empty body in this stub, whereas the SDK fetches the ad's video material ahead of playback.
     */
    public void preloadVideoMaterial() {
    }

    @Override
    public void recordImpression(View view) {
        if (!impressed && listener != null) {
            impressed = true;
            listener.onADExposed();
        }
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.listener = listener;
        View.OnClickListener click = v -> {
            if (this.listener != null) {
                this.listener.onAdClick();
            }
        };
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(click);
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(click);
            }
        }
    }
}
