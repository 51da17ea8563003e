package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/** Toasts of the SDK; a single toast replaces the one still shown. */
public final class ToastUtils {

    private static Toast singleToast;

    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showSingleToast(Context context, CharSequence text) {
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        singleToast.show();
    }
}
