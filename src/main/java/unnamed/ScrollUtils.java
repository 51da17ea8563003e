/*
 * Classifies a view as scrollable by type alone. It matches the platform scroll containers and any
 * view that implements the AndroidX scrolling interfaces.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

/**
 * 是否为可滚动的视图
 */
public class ScrollUtils {

    public static boolean isScrollableView(View view) {
        // Checks type, not content: a ScrollView too short to scroll still counts, and a custom
        // view counts only through ScrollingView or NestedScrollingChild.
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof HorizontalScrollView
                || view instanceof WebView
                || view instanceof ScrollingView
                || view instanceof NestedScrollingChild;
    }
}
