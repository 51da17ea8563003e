/*
 * Shows text in one shared Toast on the UI thread. Every call reuses that Toast, so a new message
 * replaces the text of the one currently showing rather than queueing another.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.widget.Toast;

import unnamed.ThreadHelper;

public class ToastHelper {

    /**
     * Created lazily from the application context on the first show, then kept for the life of the
     * process.
     */
    private static Toast toast;

    public static void showToast(final Context context, final String text, boolean postToHandler) {
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    // Double-checked creation under the class lock, so concurrent first calls
                    // still create only one Toast.
                    synchronized (ToastHelper.class) {
                        if (toast == null) {
                            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                        }
                    }
                }
                toast.setText(text);
                toast.show();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, postToHandler);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Defaults postToHandler to false.
     */
    public static void showToast(Context context, String text) {
        showToast(context, text, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
