/*
 * On Activity destroy, reads by reflection each InputMethodManager field named in heldViewFields
 * and nulls it only when it holds a View whose context is that activity, so the input method
 * service stops keeping the page reachable.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 页面销毁时放开系统输入法仍持有的该页面的 View，避免页面泄漏
 */
public class MemoryUtil {

    private static final String[] heldViewFields = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void onActivityDestroy(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : heldViewFields) {
            // Failures are caught per field, so a field this Android build lacks or blocks does
            // not stop the others.
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object held = field.get(imm);
                if (held instanceof View && ((View) held).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
