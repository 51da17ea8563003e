package com.xm.ark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar: its height, its colours and pages drawn under it.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Dark icons on a light status bar.
     */
    public static void enableLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Draws a dialog's window under a transparent status bar.
     */
    public static void translateDialog(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Gives a placeholder view the height of the status bar.
     */
    public static void setFadeStatusBarHeight(Context context, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = getStatusBarHeight(context.getResources());
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Draws the page under a transparent status bar, with dark icons when {@code lightStatusBar}.
     */
    public static void setTranslate(Activity activity, boolean lightStatusBar) {
        translateDialog(activity.getWindow());
        if (lightStatusBar) {
            enableLightStatusBar(activity);
        }
    }

    /**
     * Colours the status bar, with dark icons when {@code lightStatusBar}.
     *
     * @param alpha -1 keeps the colour's own alpha
     */
    public static void setStatusBar(Activity activity, boolean lightStatusBar, int alpha, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(alpha < 0 ? color : Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        if (lightStatusBar) {
            enableLightStatusBar(activity);
        }
    }
}
