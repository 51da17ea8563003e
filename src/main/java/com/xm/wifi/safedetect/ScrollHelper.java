/*
 * Single shared helper that keeps the first reported anchor position. On a later item action, it
 * scrolls the list to its last row when the target is the row just after that anchor.
 */
package com.xm.wifi.safedetect;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollHelper {
    private static ScrollHelper instance;

    public static ScrollHelper getInstance() {
        if (null == instance) {
            instance = new ScrollHelper();
        }

        return instance;
    }

    /**
     * anchorSet belongs to the instance while anchorPosition is static; with the single instance
     * they change together, and once the anchor is set it never changes.
     */
    private boolean anchorSet = false;
    private static int anchorPosition = -1;

    public void smoothScrollNearAnchor(int target, RecyclerView recyclerView, int totalItems) {
        if (-1 == anchorPosition) {
            // 没有锚点的情况
            return;
        }

        if (anchorPosition == totalItems) {
            return;
        }

        // Example: with anchor 3 and six items, target 4 scrolls to position 5, and any other
        // target does nothing.
        if (target == anchorPosition + 1) {
            recyclerView.smoothScrollToPosition(totalItems - 1);
        }
    }

    public ScrollHelper setAnchor(int anchor) {
        // -1 means no row is fully visible; it is ignored so that a later call can still set the
        // anchor.
        if (-1 == anchor) {
            return this;
        }

        if (!anchorSet) {
            anchorSet = true;
            anchorPosition = anchor;
        }

        return this;
    }
}
