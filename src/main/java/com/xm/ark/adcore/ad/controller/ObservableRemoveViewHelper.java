/*
 * Tells a listener when a view leaves its parent. With a target view, it installs a
 * hierarchy-change listener on the parent and fires when that exact child is removed. Without a
 * target, it inserts a zero-sized ObservableRemoveView into the parent and relays that view's own
 * removal callback. In both paths, an exception thrown by the listener is swallowed.
 */
package com.xm.ark.adcore.ad.controller;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.ObservableRemoveView;

public class ObservableRemoveViewHelper {

    /**
     * 设置监听
     * @param parentView ：需要监听的view的父容器
     * @param targetView ：需要监听的view
     * @param removeListener
     */
    public static void setRemoveListener(ViewGroup parentView, View targetView, ObservableRemoveView.RemoveListener removeListener) {
        // With a null parent nothing is registered, so the listener is never called.
        if (parentView == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        if (targetView != null) {
            // A ViewGroup keeps only one hierarchy-change listener, so this replaces any listener
            // already set on the parent. A later call for the same parent replaces this one.
            parentView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    // Identity comparison: removals of other children are ignored. The listener
                    // stays installed, so removing the target again after it is re-added fires
                    // again.
                    if (removeListener != null && (targetView == child)) {
                        try {
                            removeListener.onRemoved();
                        } catch (Exception e) {
                        }
                    }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else {
            // A placeholder stands in for the missing target, so the callback follows whatever
            // removal the placeholder itself reports.
            ObservableRemoveView emptyView = new ObservableRemoveView(parentView.getContext());
            // addView(child, width, height) gives the placeholder a width and height of 0, so it
            // takes no space. It is appended after the existing children.
            parentView.addView(emptyView, 0, 0);
            emptyView.setRemoveListener(() -> {
                if (removeListener != null) {
                    try {
                        removeListener.onRemoved();
                    } catch (Exception e) {
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            });
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }
}
