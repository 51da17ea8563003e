/*
 * Adapts a SignActivity to ActionCallback: invoking it runs the activity's second action handler
 * and returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.ActionCallback;

public final class SignSecondAction implements ActionCallback {
    public final SignActivity activity;

    public SignSecondAction(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.onSecondAction();
        return null;
    }
}
