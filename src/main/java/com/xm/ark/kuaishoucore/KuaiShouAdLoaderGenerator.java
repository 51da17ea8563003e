/*
 * Builds ad loaders for one ad source. createLoader compares the given source's type with a fixed
 * source name, ignoring case, and returns null when they differ. When they match, it hands every
 * argument unchanged to KuaiShouLoaderFactory and returns whatever that factory gives back, which
 * may itself be null.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import unnamed.KuaiShouLoaderFactory;

public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {

    /***
     * 创建快手广告加载器，来源不匹配时返回 null
     */
    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem position,
                                 IAdListener listener, AdWorkerParams params, String adUnitId) {
        // A null source or position becomes an empty type and type -1, so neither throws here
        // before the match test.
        String sourceType = (source != null) ? source.getSourceType() : "";
        int type = (position != null) ? position.getAdType() : -1;
        String unit = StringLookup.decode("") + adUnitId + StringLookup.decode("");
        String st = StringLookup.decode("") + sourceType + StringLookup.decode("") + type;
        if (!sourceType.equalsIgnoreCase(StringLookup.decode(""))) {
            String msg = StringLookup.decode("") + sourceType + StringLookup.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        // Reached only on a case-insensitive match. All six arguments, including a possibly null
        // position, go to the factory as they were received.
        AdLoader loader = KuaiShouLoaderFactory.createLoader(context, source, position, listener, params, adUnitId);
        String res = (loader != null) ? StringLookup.decode("") + loader.getClass().getSimpleName() : StringLookup.decode("") + type + StringLookup.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }
}
