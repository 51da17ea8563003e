package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of the screen's parts.
 */
public class ScreenUtils {

    /** Height of the status bar in pixels (0 where the system names none). */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
