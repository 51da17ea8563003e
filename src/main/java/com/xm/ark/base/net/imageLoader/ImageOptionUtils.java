/*
 * Sets up the shared image loader once, with display options that keep images in memory and on
 * disk. The same default options object is reused by any caller.
 */
package com.xm.ark.base.net.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The SDK's image loader set-up and its default display options (memory and disk cache). */
public final class ImageOptionUtils {

    private static DisplayImageOptions defaultOption;

    private ImageOptionUtils() {
    }

    public static void initImageLoaderConfig(Context context) {
        // A second call returns at once, so only the first configuration takes effect.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(getDefaultOption())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Synchronized so that threads calling at the same time still build one shared options object.
     */
    public static synchronized DisplayImageOptions getDefaultOption() {
        if (defaultOption == null) {
            // RGB_565 stores 2 bytes per pixel instead of 4, with no alpha channel.
            defaultOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return defaultOption;
    }
}
