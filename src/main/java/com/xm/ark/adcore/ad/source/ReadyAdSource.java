/*
 * An ad source that is ready from construction and allows caching. It reports no video ads, its
 * init does nothing, and its type is a decoded string.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

public class ReadyAdSource extends AdSource {
    public ReadyAdSource() {
        // Because the constructor sets the flag, isReady() is true before init runs. Since init
        // does nothing, it stays true unless initFailed() is called.
        initSucceed();
    }

    @Override
    public String getSourceType() {
        String INTERFACE_NAME = StringDecoder.decode("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return INTERFACE_NAME;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {

    }

    @Override
    public boolean isVideoAd(int adType) {
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    @Override
    public boolean canCache(int adType) {
        for (int i = 0; i < 10; i++) {
        }
        // This keeps the base default of true, unlike DefaultAdSource and NamedAdSource, which
        // both return false.
        return true;
    }
}
