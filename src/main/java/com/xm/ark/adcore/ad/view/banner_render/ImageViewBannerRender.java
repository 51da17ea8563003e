/*
 * Shows a native ad's first image URL in a caller-supplied ImageView through the shared
 * ImageLoader, without resizing any view.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

/**
 * 一个简单的ImageView展示广告
 */
public class ImageViewBannerRender extends BaseBannerRender {

    private ImageView imageView;

    public ImageViewBannerRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        if (imageView == null) {
            return;
        }

        List<String> imageUrlList = nativeAd.getImageUrlList();
        if (imageUrlList == null || imageUrlList.isEmpty()) {
            return;
        }

        String url = imageUrlList.get(0);
        // displayImage binds the load to the view itself, so no listener or retry is used; a null
        // or empty URL list leaves the view unchanged.
        ImageLoader.getInstance().displayImage(url, imageView, ImageOptionUtils.getDefaultOption());
    }
}
