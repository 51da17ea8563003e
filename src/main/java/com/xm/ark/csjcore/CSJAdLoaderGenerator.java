/*
 * Creates ad loaders for a single ad source type. createLoader compares the source's type,
 * ignoring case, with one looked-up value and returns null for any other source; on a match it
 * hands every argument unchanged to AdLoaderFactory2 and returns whatever that produces. A null
 * adSource or positionConfigItem does not throw here, because fallback values stand in for the
 * type and the ad type.
 */
package com.xm.ark.csjcore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import unnamed.AdLoaderFactory2;

public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String TAG = StringLookup.lookup("");

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String positionId) {
        // A null adSource gives the type "", so the equalsIgnoreCase call below runs without a
        // NullPointerException.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // -1 marks a missing config item; the factory still receives the null item itself, not -1.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String positionLog = StringLookup.lookup("") + positionId + StringLookup.lookup("");
        String sourceLog = StringLookup.lookup("") + sourceType + StringLookup.lookup("") + adType;
        if (!sourceType.equalsIgnoreCase(StringLookup.lookup(""))) {
            String mismatchLog = StringLookup.lookup("") + sourceType + StringLookup.lookup("");
            if ((12 / 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        // A null from the factory is returned to the caller as is, just like a mismatched source
        // type.
        AdLoader loader = AdLoaderFactory2.create(context, adSource, positionConfigItem, iAdListener, adWorkerParams, positionId);
        if (loader != null) {
            String resultLog = StringLookup.lookup("") + loader.getClass().getSimpleName();
        } else {
            String resultLog = StringLookup.lookup("") + adType + StringLookup.lookup("");
        }
        for (int ignored : new int[10]) {
        }
        return loader;
    }
}
