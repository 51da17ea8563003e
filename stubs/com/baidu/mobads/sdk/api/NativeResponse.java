// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.NativeResponse: a self-rendered feed ad.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {
    int ACTION_TYPE_LANDING_PAGE = 1;
    int ACTION_TYPE_APP_DOWNLOAD = 2;

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBaiduLogoUrl();

    String getBrandName();

    int getAdActionType();

    String getVideoUrl();

    int getDuration();

    int getStyleType();

    String getECPMLevel();

    void biddingSuccess(String ecpm);

    @SuppressWarnings("rawtypes")
    void biddingFail(String reason, HashMap info);

    void recordImpression(View view);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);
}
