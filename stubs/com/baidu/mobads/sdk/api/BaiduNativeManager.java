// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.BaiduNativeManager: loads answer with plain
// ads built from the ad place id, or onNoAd.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this(context, adPlaceId, false);
    }

    /**
     * cacheVideoOnlyWifi is ignored here and the params of both loads go unused, while the SDK
     * uses them to shape the request and its video caching.
     */
    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideoOnlyWifi) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        StandInAd.post(() -> {
            XAdNativeResponse ad = new XAdNativeResponse(adPlaceId);
            String noFill = ad.checkLoad();
            if (noFill != null) {
                listener.onNoAd(ad.errorCode(), noFill);
                return;
            }
            List<NativeResponse> list = new ArrayList<>();
            list.add(ad);
            listener.onNativeLoad(list);
        });
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        StandInAd.post(() -> {
            ExpressResponse ad = new ExpressResponse(context, adPlaceId, params);
            String noFill = ad.checkLoad();
            if (noFill != null) {
                listener.onNoAd(ad.errorCode(), noFill);
                return;
            }
            List<ExpressResponse> list = new ArrayList<>();
            list.add(ad);
            listener.onNativeLoad(list);
        });
    }
}
