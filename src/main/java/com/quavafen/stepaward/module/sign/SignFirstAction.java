/*
 * Adapts a SignActivity to ActionCallback: invoking it runs the activity's first action handler
 * and returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.ActionCallback;

public final class SignFirstAction implements ActionCallback {
    public final SignActivity activity;

    public SignFirstAction(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.onFirstAction();
        return null;
    }
}
