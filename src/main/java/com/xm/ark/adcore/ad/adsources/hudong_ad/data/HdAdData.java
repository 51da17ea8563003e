package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

/**
 * An interactive ad entry: its picture and the page a tap on the bound view opens.
 */
public class HdAdData {

    private String image;
    private String url;
    private OnAdClickListener clickListener;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setClickListener(OnAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Makes a tap on the view open the ad. */
    public void bindView(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onAdClick(HdAdData.this);
            }
        });
    }

    public interface OnAdClickListener {
        void onAdClick(HdAdData data);
    }
}
