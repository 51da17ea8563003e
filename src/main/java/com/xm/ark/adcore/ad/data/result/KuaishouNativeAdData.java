/*
 * Adapts a KsNativeAd to the NativeAd contract. Text fields are read straight from the SDK object.
 * View registration hands the root and click views to the SDK along with a listener that turns its
 * show and click callbacks into the shared notifyAdShow and notifyAdClick calls.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsNativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手自渲染信息流广告的素材数据
 */
public class KuaishouNativeAdData extends NativeAd<KsNativeAd> {

    public KuaishouNativeAdData(KsNativeAd nativeAd, IAdListener listener) {
        super(nativeAd, listener);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull View clickView) {
        // The single-view form wraps the view in a one-element list and reuses the list form, so
        // both entry points register the same way.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);
        doRegister(rootView, clickViews);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull List<View> clickViews) {
        // The SDK's click and show callbacks go to the base notifiers, which do nothing while no
        // listener is set.
        mNativeAdObj.registerViewForInteraction(rootView, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                notifyAdShow();
            }
        });
    }

    /**
     * Nothing is released here; the SDK listener attached in doRegister stays in place.
     */
    @Override
    public void unRegisterView() {
    }

    @Override
    public String getTitle() {
        // The title is the app name, so it is null exactly when isIsApp returns false.
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getActionDescription();
    }

    @Override
    public String getSource() {
        return StringLookup.decode("");
    }

    @Override
    public String getSourceType() {
        return StringLookup.decode("");
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getAppName() != null;
    }
}
