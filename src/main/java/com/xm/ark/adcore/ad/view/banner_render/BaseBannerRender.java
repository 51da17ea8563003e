/*
 * Shared base for banner renderers, holding the default 16:9 width-to-height ratio and a settable
 * ratio.
 */
package com.xm.ark.adcore.ad.view.banner_render;

public abstract class BaseBannerRender implements AdRenderer {

    public static final float DEFAULT_RATIO = 16 / 9f;

    float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
