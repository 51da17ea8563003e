package com.xm.ark.base.net.imageLoader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader's set-up and the display options the SDK's views load images with.
 */
public class ImageOptionUtils {

    private static DisplayImageOptions defaultOption;

    /** Sets the image loader up once (memory and disk cache). */
    public static void initImageLoaderConfig(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(getDefaultOption())
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static DisplayImageOptions getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        return defaultOption;
    }
}
