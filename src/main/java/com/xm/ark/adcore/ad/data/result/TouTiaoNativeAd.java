/*
 * Adapts a TTNativeAd to NativeAd. Registration passes the click views to the SDK with a listener
 * that maps both normal and creative clicks to notifyAdClick and the show callback to
 * notifyAdShow. The source type is taken from the AdLoader given at construction.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲自渲染信息流广告的素材数据
 */
public class TouTiaoNativeAd extends NativeAd<TTNativeAd> {

    private final AdLoader adLoader;

    public TouTiaoNativeAd(TTNativeAd nativeAd, IAdListener listener, AdLoader adLoader) {
        super(nativeAd, listener);
        this.adLoader = adLoader;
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
        // The same list is given as both the click views and the creative views, so a tap on any
        // of them is reported through one of the two click callbacks.
        mNativeAdObj.registerViewForInteraction(rootView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdShow();
            }
        });
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getIconUrl() {
        // No icon URL is given, so toJSONData leaves iconUrl out.
        return null;
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getButtonText();
    }

    @Override
    public String getSource() {
        // Reads the loader's source type only when the loader and its source are both non-null;
        // otherwise the fallback string is returned.
        return adLoader != null && adLoader.getSource() != null ? adLoader.getSource().getSourceType() : StringLookup.decode("");
    }

    @Override
    public String getSourceType() {
        return getSource();
    }

    @Override
    public boolean isIsApp() {
        // An ad counts as an app ad only when the SDK reports interaction type 4.
        return mNativeAdObj.getInteractionType() == 4;
    }
}
