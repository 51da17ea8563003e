/*
 * Single entry point through which an ad network component builds its loader.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 广告平台组件创建加载器的入口
 */
public interface IAdComponentLoaderGenerator {

    /**
     * Each call builds one loader from the given source, position config item, listener, worker
     * params and scene id.
     */
    AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener listener, AdWorkerParams params, String sceneAdId);
}
