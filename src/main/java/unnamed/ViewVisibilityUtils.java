/*
 * Null-tolerant visibility setters, so callers can pass views that may be absent without checking
 * first.
 */
package unnamed;

import android.view.View;

/**
 * 显示或隐藏（不占位）一个可能为空的 View
 */
public class ViewVisibilityUtils {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
