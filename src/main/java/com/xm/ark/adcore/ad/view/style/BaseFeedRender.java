/*
 * Base of the feed ad styles. The constructor inflates the subclass layout without attaching it to
 * a parent, then calls initBannerRender. setNativeDate fills the title, description, button text,
 * icon and ad tag, then runs the banner renderer. After that it registers the click view with the
 * ad and wires the close button. Subclasses supply the layout id and every child view. Each getter
 * may return null, except getClickView.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.AdRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流样式：子类给出布局和各个控件，这里把素材填进去并注册点击
 */
public abstract class BaseFeedRender extends BaseNativeAdRender {

    protected final ViewGroup mAdContainer;
    private AdRenderer mBannerRender;

    public BaseFeedRender(Context context, ViewGroup adContainer) {
        super(context);
        // getAdContainerLayout and initBannerRender run inside this super constructor, before
        // subclass fields are initialised. Their overrides must not depend on fields the subclass
        // sets in its own constructor. The container is not added to adContainer; the caller must
        // add it.
        mAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), adContainer, false);
        initBannerRender();
    }

    public abstract int getAdContainerLayout();

    public abstract ImageView getIconIV();

    public abstract ImageView getAdTagIV();

    public abstract ImageView getBannerIV();

    public abstract TextView getAdTitleTV();

    public abstract TextView getDesTV();

    public abstract TextView getBtnTV();

    public abstract View getCloseBtn();

    @NonNull
    public abstract View getClickView();

    @Override
    public abstract ViewGroup getBannerContainer();

    protected abstract void initBannerRender();

    protected void setBannerRender(AdRenderer bannerRender) {
        this.mBannerRender = bannerRender;
    }

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        // The ad is stored even when it is null. A null ad leaves every view as it was.
        mNativeAd = nativeAd;
        if (nativeAd == null) {
            return;
        }
        setText(getAdTitleTV(), nativeAd.getTitle());
        setText(getDesTV(), nativeAd.getDescription());
        setText(getBtnTV(), nativeAd.getBtnText());
        loadImage(getIconIV(), nativeAd.getIconUrl());
        loadImage(getAdTagIV(), nativeAd.getAdTagUrl());
        TextView desTV = getDesTV();
        // Selecting the description view is what lets a marquee-ellipsized TextView scroll. The
        // flag must be set before this call.
        if (desTV != null && mDisplayMarquee) {
            desTV.setSelected(true);
        }
        if (mBannerRender != null) {
            mBannerRender.render(nativeAd);
        }
        // Only the click view is registered as clickable, while the whole container is passed as
        // the ad's root view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(getClickView());
        nativeAd.registerView(mAdContainer, clickViews);
        View closeBtn = getCloseBtn();
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> {
                // At click time, the container is removed from whatever parent it has. Then
                // onAdClosed goes to the ad's own listener, if it has one.
                ViewGroup parent = (ViewGroup) mAdContainer.getParent();
                if (parent != null) {
                    parent.removeView(mAdContainer);
                }
                if (nativeAd.getAdListener() != null) {
                    nativeAd.getAdListener().onAdClosed();
                }
            });
        }
    }

    private static void loadImage(ImageView imageView, String url) {
        // Does nothing when there is no view, no url, or the image loader has not been initialised
        // yet.
        if (imageView == null || TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
