package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The SDK's toasts: shown with the application context; a single toast replaces the one before it.
 */
public class ToastUtils {

    private static Toast singleToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showSingleToast(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = makeText(context, text, Toast.LENGTH_SHORT);
        singleToast.show();
    }
}
