/*
 * An ad source whose type is the string given at construction. Its init does nothing, it reports
 * no video ads, and it never allows caching. Readiness comes from the inherited flag.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SceneAdParams;

public class NamedAdSource extends AdSource {

    private String sourceType;

    /**
     * The value is kept as given, null included, and getSourceType() returns it unchanged.
     */
    public NamedAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        for (int i = 0; i < 10; i++) {
        }
        return sourceType;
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
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // This returns false where the base default returns true.
        return false;
    }
}
