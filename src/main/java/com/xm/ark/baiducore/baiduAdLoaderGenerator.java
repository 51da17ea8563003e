/*
 * Builds ad loaders for one ad source type. createLoader rejects any source whose type differs
 * from one fixed lookup value. Otherwise it hands construction to AdLoaderFactory and passes every
 * argument through unchanged. The method returns null when the type does not match and also when
 * the factory produces nothing, so callers must handle a null loader.
 */
package com.xm.ark.baiducore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import unnamed.AdLoaderFactory;

/**
 * 百度广告源接口生成器
 */
public class baiduAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String logTag = StringLookup.lookup("");

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams workerParams, String adPlatform) {
        // A null adSource becomes an empty type and a null configItem becomes an ad type of -1, so
        // neither throws before the type check.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = configItem != null ? configItem.getAdType() : -1;

        String currentInfo = StringLookup.lookup("") + adPlatform + StringLookup.lookup("");
        String sourceInfo = StringLookup.lookup("") + sourceType + StringLookup.lookup("") + adType;

        // The comparison ignores case, so a source type that differs only in letter case is still
        // accepted.
        if (!sourceType.equalsIgnoreCase(StringLookup.lookup(""))) {
            String failMsg = StringLookup.lookup("") + sourceType + StringLookup.lookup("");
            for (int i = 0; i < 10; i++) {}
            return null;
        }

        // The factory receives the original adSource and configItem, which may be null, not the
        // defaulted values computed above.
        AdLoader adLoader = AdLoaderFactory.createLoader(context, adSource, configItem, adListener, workerParams, adPlatform);
        if (adLoader != null) {
            String successInfo = StringLookup.lookup("") + adLoader.getClass().getSimpleName();
        } else {
            String failMsg = StringLookup.lookup("") + adType + StringLookup.lookup("");
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLoader;
    }
}
