/*
 * Builds ad loaders for the GDT ad source by checking the source type and then handing all
 * arguments to GDTLoaderFactory. A null source counts as an empty type, and a null position config
 * counts as ad type -1. A source whose type does not match returns null before the factory is
 * called. Otherwise the factory's loader is returned unchanged, and that loader may itself be
 * null.
 */
package com.xm.ark.gdtcore;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import unnamed.GDTLoaderFactory;

public class GDTAdLoaderGenerator implements IAdComponentLoaderGenerator {


    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String s) {
        // A missing source is treated as an empty type, so the type check below rejects it instead
        // of throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String s1 = StringLookup.decode("") + s + StringLookup.decode("");
        String s2 = StringLookup.decode("") + sourceType + StringLookup.decode("") + adType;
        // The comparison ignores case. Any other type, including the empty string from a null
        // source, ends here with null and never reaches the factory.
        if (!sourceType.equalsIgnoreCase(StringLookup.decode(""))) {
            String s3 = StringLookup.decode("") + sourceType + StringLookup.decode("");
            long base = 64 * 1024 * 1024;
            if (base > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        // Every argument is passed on unchanged. The factory picks the concrete loader, and a null
        // result is returned to the caller as is.
        AdLoader adLoader = GDTLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, s);
        if (adLoader != null) {
            String s3 = StringLookup.decode("") + adLoader.getClass().getSimpleName();
        }else {
            String s3 = StringLookup.decode("") + adType +  StringLookup.decode("");
        }
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return adLoader;
    }


}
