/*
 * Mutable holder for the options a caller gives when creating an ad worker: the feed container, a
 * custom render factory, display and cache flags, the ad scene and extra event data attached to
 * events.
 */
package com.xm.ark.adcore.core;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.style.INativeAdRenderFactory;

import org.json.JSONObject;

/**
 * 调用方创建 AdWorker 时给出的参数：信息流容器、样式工厂、缓存开关、事件附加数据
 */
public class AdWorkerParams {

    /**
     * Container the feed ad is rendered into. It is handed to render factories as the banner
     * container.
     */
    private ViewGroup bannerContainer;
    /**
     * When set, the feed render comes from this factory instead of the default style.
     */
    private INativeAdRenderFactory cusStyleRenderFactory;
    private boolean disPlayMarquee;
    private boolean useCache;
    private boolean forceCache;
    private String adScene;
    private JSONObject eventDataJsonObject;
    private String videoTips;
    private boolean shouldShowTTSplashAnim;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public INativeAdRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setCusStyleRenderFactory(INativeAdRenderFactory cusStyleRenderFactory) {
        this.cusStyleRenderFactory = cusStyleRenderFactory;
    }

    public boolean isDisPlayMarquee() {
        return disPlayMarquee;
    }


    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public String getAdScene() {
        return adScene;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    /**
     * 事件附加数据只用于一次请求
     */
    public void resetEventDataJsonObject() {
        // Later requests carry no extra event data until new data is set.
        this.eventDataJsonObject = null;
    }
}
