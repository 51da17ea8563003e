package com.xm.ark.adcore.utils.graphics;

import android.content.res.Resources;

/**
 * Converts between density-independent pixels and pixels of this screen.
 */
public class PxUtils {

    public static int dip2px(float dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dip(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
