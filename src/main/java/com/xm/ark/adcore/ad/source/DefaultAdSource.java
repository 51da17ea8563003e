/*
 * An ad source that reports itself ready at all times, is never a video ad and never allows
 * caching. Its init does nothing, and its type string is decoded on each call.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

public class DefaultAdSource extends AdSource {
    @Override
    public String getSourceType() {
        // The type is decoded again on every call instead of being kept in a field.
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
    public boolean isReady() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // This ignores the inherited ready flag, so it returns true even after initFailed().
        return true;
    }

    @Override
    public boolean isVideoAd(int adType) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    public boolean canCache(int adType) {
        for (int i = 0; i < 10; i++) {
        }
        // This returns false where the base default returns true, so this source's ads are not
        // cached.
        return false;
    }
}
