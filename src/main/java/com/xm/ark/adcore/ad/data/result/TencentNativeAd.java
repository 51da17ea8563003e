/*
 * Adapts a NativeUnifiedADData to NativeAd. Registration first sets an event listener that
 * forwards exposure and click to the base notifiers, then binds the ad to the root view with the
 * click views. unRegisterView removes that listener again. The image list is filled lazily from
 * the SDK's single image URL.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.ads.comm.util.AdError;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通自渲染信息流广告的素材数据
 */
public class TencentNativeAd extends NativeAd<NativeUnifiedADData> {

    private final String sceneAdId;
    private final String sourceType;
    private final String positionId;

    /**
     * The sourceType given here is what both getSource and getSourceType return.
     */
    public TencentNativeAd(NativeUnifiedADData nativeAd, String sceneAdId, String sourceType, String positionId, IAdListener listener) {
        super(nativeAd, listener);
        this.sceneAdId = sceneAdId;
        this.sourceType = sourceType;
        this.positionId = positionId;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull View clickView) {
        // Wraps the single view in a one-element list so both registration forms share the list
        // path.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);
        doRegister(rootView, clickViews);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull List<View> clickViews) {
        // Errors and status changes are received but not passed on, so notifyAdShowFailed is never
        // called from this listener.
        mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        mNativeAdObj.bindAdToView(rootView.getContext(), rootView, null, clickViews);
    }

    @Override
    public void unRegisterView() {
        // Clearing the listener stops later exposure and click events from reaching the ad
        // listener; the binding made by bindAdToView is not undone here.
        mNativeAdObj.setNativeAdEventListener(null);
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // The URL is added only while the list is empty, so repeated calls return one entry, not
        // duplicates. If the SDK has no image URL, the list stays empty and the check runs again
        // on the next call.
        if (mImageUrlList.isEmpty() && mNativeAdObj.getImgUrl() != null) {
            mImageUrlList.add(mNativeAdObj.getImgUrl());
        }
        return mImageUrlList;
    }

    @Override
    public String getBtnText() {
        // No button text is given, so toJSONData leaves btnText out.
        return null;
    }

    @Override
    public String getSource() {
        return sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }
}
