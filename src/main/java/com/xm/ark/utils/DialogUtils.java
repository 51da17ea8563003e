package com.xm.ark.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ProgressBar;

/**
 * Dialogs the SDK's pages share.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A dialog with a spinning progress bar that the user cannot dismiss, for while a page loads.
     */
    public static AlertDialog createProcessDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .create();
    }
}
