/*
 * Adapts a SignActivity to ActionCallback: invoking it runs the activity's fourth action handler
 * and returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.ActionCallback;

public final class SignFourthAction implements ActionCallback {
    public final SignActivity activity;

    public SignFourthAction(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.onFourthAction();
        return null;
    }
}
