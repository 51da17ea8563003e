/*
 * Null-tolerant helpers that set a view's visibility only when it actually changes, and detach a
 * view from its ViewGroup parent; hideView just forwards to hide.
 */
package com.xm.ark.adcore.utils.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows, hides and detaches views (no view, nothing done).
 */
public class ViewUtils {

    public static void show(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        // GONE, not INVISIBLE, so the hidden view also gives up its layout space.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void removeParent(View view) {
        // A view with no parent, or with a parent that is not a ViewGroup, is left where it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
