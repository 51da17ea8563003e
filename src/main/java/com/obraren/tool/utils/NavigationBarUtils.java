/*
 * Switches the light-status-bar system UI flag on the decor view, reading the current flags first
 * so the others already set are kept; without a window nothing changes.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * 状态栏图标深浅
 */
public class NavigationBarUtils {

    // dark: 深色图标（浅色状态栏）
    public static void applyStatusBarStyle(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
