/*
 * Starts or tears down one AdCacheMonitor according to the ad cache switch in global configuration
 * events delivered over the default EventBus. register() must be called first; after that, each
 * ConfigHolder event is handled on the main thread. A switch value of 1 creates, initializes and
 * starts the monitor if none exists, and any other value stops, releases and drops it.
 */
package com.xm.ark.adcore.core.managers;

import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringLookup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigHolder;

/**
 * 广告缓存监听
 */
public class AdCacheSwitcher {

    /**
     * Null while caching is off; kept between events so repeated enable events reuse the running
     * monitor.
     */
    private AdCacheMonitor adCacheMonitor;

    public void register() {
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(ConfigHolder configHolder) {

        GlobalConfigBean globalConfigBean = configHolder.getConfig();
        // Events with no config or no frequency section leave the monitor as it is.
        if (globalConfigBean != null && globalConfigBean.adFrequencyConfig != null) {

            if (globalConfigBean.adFrequencyConfig.adCacheSwitch == 1) {
                //开启广告缓存
                if (adCacheMonitor == null) {
                    adCacheMonitor = new AdCacheMonitor();
                    adCacheMonitor.init();
                    adCacheMonitor.start();
                }
            } else {
                if (adCacheMonitor != null) {
                    //关闭广告缓存
                    adCacheMonitor.stop();
                    adCacheMonitor.release();
                }

                adCacheMonitor = null;

                StringLookup.decode("");
                StringLookup.decode("");

            }
        }
    }

}
