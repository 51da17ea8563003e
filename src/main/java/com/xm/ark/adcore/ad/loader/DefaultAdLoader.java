/*
 * Loader that keeps SourceAdLoader's loading flow unchanged: the constructor and loadAfterInit
 * defer to the parent. onLoadAdFailed overrides the parent without calling it, so the parent's
 * failure step does not run for this loader. Instead it picks a type label, preferring sourceType
 * and falling back to adPlatform, and formats it with the class name, scene id and position id.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.Locale;

public class DefaultAdLoader extends SourceAdLoader {


    protected DefaultAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, requestId);
        StringLookup.decode("");
        String s = StringLookup.decode("");
        s += sourceType;
    }

    @Override
    public void loadAfterInit() {
        super.loadAfterInit();
        StringLookup.decode("");
        String s = StringLookup.decode("");
        s += sourceType;
        s = StringLookup.decode("");
        s += sourceType;
        s += StringLookup.decode("");
        s += adPlatform;
        s += StringLookup.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onLoadAdFailed(String errorMsg) {
        // sourceType is replaced by adPlatform when it is null, empty or equal to the fixed string
        // checked here.
        String type = sourceType;
        if (TextUtils.isEmpty(type) || StringLookup.decode("").equals(type)) {
            type = adPlatform;
        }
        String sourceTypeName = DefaultAdLoader.class.getSimpleName();
        // Locale.CHINA keeps the formatting of the ids the same whatever the device locale.
        String msg = String.format(Locale.CHINA, StringLookup.decode(""), sourceTypeName, sceneAdId, positionId, type);
        if ("".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
