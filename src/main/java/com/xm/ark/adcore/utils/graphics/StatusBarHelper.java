/*
 * Gives activities, dialog windows and views their status bar handling by forwarding each call to
 * StatusBarUtil. The height getter returns StatusBarUtil's value unchanged, and the three void
 * methods apply StatusBarUtil's change to the given activity, window or view. The class keeps no
 * state, so the methods can be called in any order.
 */
package com.xm.ark.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.xm.ark.utils.StatusBarUtil;

/**
 * 处理沉浸式状态栏的工具类
 */
public class StatusBarHelper {

    public static int getStatusBarHeight(final Resources resources) {
        // Resolved from the passed Resources, so the caller picks the configuration the height is
        // read for.
        final int statusBarHeight = StatusBarUtil.getStatusBarHeight(resources);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return statusBarHeight;
    }

    /**
     * 将状态栏设置为白底黑字
     */
    public static void setLightStatusBar(final Activity activity) {
        // The light status bar is applied to the given activity's own window, so it must be called
        // again for each activity that needs it.
        StatusBarUtil.enableLightStatusBar(activity);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public static void translateDialog(final Window window) {
        // Acts on a Window rather than an Activity, so it can be used on dialogs.
        StatusBarUtil.translateDialog(window);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setFadeStatusBar(final Context context, final View view) {
        final int a = 12 , b = 10;
        // The view's height is set from the context by StatusBarUtil.
        StatusBarUtil.setFadeStatusBarHeight(context, view);
        if (Math.floorDiv(a, b) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
