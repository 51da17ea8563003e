/*
 * Registers the Kuaishou ad SDK as an ad source. getSourceType reports the fixed name of this
 * source, and init configures KsAdSDK from the scene parameters and then calls initSucceed. The
 * other overrides report which ad types are video, refuse caching for every type, and pass the
 * personal-recommendation switch on to the SDK. When no app id can be found, init returns early
 * without touching the SDK or calling initSucceed.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

public class KuaiShouSource extends AdSource {

    @Override
    public String getSourceType() {
        String type = StringLookup.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return type;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String Tag = StringLookup.decode("");
        // The dedicated app id wins. Only when it is null or empty is the first key registered
        // under this source's tag used, and a null or empty key list leaves it empty.
        String appId = sceneAdParams.getKuaiShouAppId();
        String appKey = sceneAdParams.getkuaiShouAppKey();
        String appWebKey = sceneAdParams.getkuaiShouAppWebKey();
        if (TextUtils.isEmpty(appId)) {
            List<String> keyList = sceneAdParams.getKeysByAdSource(Tag);
            if (keyList != null && keyList.size() > 0) {
                appId = keyList.get(0);
            }
        }
        // Without an app id the SDK is never initialized and initSucceed is skipped.
        if (TextUtils.isEmpty(appId)) {
            String msg = StringLookup.decode("");
            return;
        }
        // Null app and web keys become empty strings before they reach the builder. Notifications
        // are always on, and debug mode follows the scene parameters.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(sceneAdParams.getAppName())
                .showNotification(true)
                .debug(sceneAdParams.isDebug())
                .appKey((appKey == null) ? "" : appKey)
                .appWebKey((appWebKey == null) ? "" : appWebKey)
                .build());

        initSucceed();
    }

    @Override
    public boolean isVideoAd(int adid) {
        // Ad types 1 and 2 count as video; every other value, including -1 or 0, does not.
        boolean b = adid == 1 || adid == 2;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return b;
    }

    @Override
    public boolean canCache(int adid) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Caching is refused for every ad type.
        return false;
    }


    @Override
    public void personalEnable(boolean enable) {
        // The base class records the flag first, then the same flag goes to KsAdSDK.
        super.personalEnable(enable);
        KsAdSDK.setPersonalRecommend(enable);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
