/*
 * Keeps one process-wide instance, created lazily on the first getInstance, that holds whether the
 * sign-in tab is visible.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

/**
 * Keeps whether the sign-in tab is the one shown on the main screen.
 */
public class SignTimerController {

    /**
     * volatile lets threads that skip the lock see a fully built instance.
     */
    private static volatile SignTimerController instance;

    private boolean signTabVisible;

    private SignTimerController() {
    }

    public static SignTimerController getInstance(Context context) {
        if (instance == null) {
            synchronized (SignTimerController.class) {
                // Checked again inside the lock so that two racing callers create only one
                // instance.
                if (instance == null) {
                    instance = new SignTimerController();
                }
            }
        }
        return instance;
    }

    public void setSignTabVisible(boolean visible) {
        this.signTabVisible = visible;
    }
}
