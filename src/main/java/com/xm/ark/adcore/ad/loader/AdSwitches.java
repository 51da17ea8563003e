/*
 * Preloading follows the global cache switch, so it counts as enabled until a loaded configuration
 * turns caching off.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.loader.config.AdConfigManager;

/**
 * 广告加载的开关
 */
public class AdSwitches {

    /**
     * 预加载的广告要放进缓存池，缓存池关闭时预加载也就不起作用
     */
    public static boolean isPreloadEnabled() {
        return AdConfigManager.isCacheEnabled();
    }
}
