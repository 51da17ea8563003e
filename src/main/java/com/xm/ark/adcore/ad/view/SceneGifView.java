package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image (a still or animated picture) loaded from a url, shown in the web screen's action bar.
 */
public class SceneGifView extends AppCompatImageView {

    private String imageUrl;

    public SceneGifView(Context context) {
        super(context);
    }

    public SceneGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        if (url != null && !url.isEmpty()) {
            Glide.with(getContext()).load(url).into(this);
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
