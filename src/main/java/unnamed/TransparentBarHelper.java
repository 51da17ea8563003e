/*
 * Makes an activity's status bar transparent, picks dark or light text, and tints it only when a
 * nonzero color is given.
 */
package unnamed;

import android.app.Activity;

import androidx.core.graphics.ColorUtils;

import com.blankj.utilcode.util.BarUtils;

/**
 * 透明状态栏：内容延伸到状态栏下，可设状态栏文字深色与底色（颜色与透明度）
 */
public class TransparentBarHelper {

    public static void apply(Activity activity, boolean darkText, int color, int alpha) {
        BarUtils.transparentStatusBar(activity);
        BarUtils.setStatusBarLightMode(activity, darkText);
        if (color != 0) {
            // alpha (0–255) replaces the color's own alpha byte.
            BarUtils.setStatusBarColor(activity, ColorUtils.setAlphaComponent(color, alpha));
        }
    }
}
