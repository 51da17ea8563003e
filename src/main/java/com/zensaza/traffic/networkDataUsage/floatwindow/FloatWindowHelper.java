/*
 * Holds one static dismiss listener that dismiss() notifies if set; each new registration replaces
 * the previous one.
 */
package com.zensaza.traffic.networkDataUsage.floatwindow;

import unnamed.FloatWindowDismissListener;

/**
 * 流量悬浮窗：关闭时告知登记的监听
 */
public class FloatWindowHelper {

    private static FloatWindowDismissListener dismissListener;

    public static void setOnDismissListener(FloatWindowDismissListener listener) {
        dismissListener = listener;
    }

    public static void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
