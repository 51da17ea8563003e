/*
 * When the given body is a CoordinatorLayout, disables dragging on the host's behavior and
 * attaches an offset listener to each direct AppBarLayout child. On every offset change, each
 * listener passes the callback two flags: whether the bar is fully expanded and whether it is
 * fully collapsed. Any throwable during binding is swallowed, so a failure partway leaves the
 * binding incomplete without notice.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetBinder {

    private static void addAppBarListeners(ViewGroup body,
        final OffsetCallback callback) {
        // Only direct children are checked, from last to first, so app bars nested deeper are
        // never found.
        for (int i = body.getChildCount() - 1; i >= 0; i--) {
            final View child = body.getChildAt(i);
            if (child instanceof AppBarLayout) {
                final AppBarLayout appBar = (AppBarLayout) child;
                appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    // first flag: fully expanded, second flag: fully collapsed
                    @Override
                    public void onOffsetChanged(AppBarLayout appBar, int offset) {
                        // The offset is 0 when expanded and negative while collapsing. With a
                        // total scroll range of 200: offset 0 gives (true, false), -50 gives
                        // (false, false), and -200 gives (false, true).
                        callback.onOffsetChanged(offset >= 0,
                            offset + appBar.getTotalScrollRange() <= 0);
                    }
                });
            }
        }
    }

    public static void bindAppBarOffsets(View body, LayoutHost layout,
        OffsetCallback callback) {
        try {
            if (body instanceof CoordinatorLayout) {
                // Dragging is disabled before any listener is added, so if this call throws, no
                // listeners are attached at all.
                layout.getBehavior().setDragEnabled(false);
                addAppBarListeners((ViewGroup) body, callback);
            }
        } catch (Throwable e) {
        }
    }
}
