/*
 * Adapts a SignActivity to ActionCallback: invoking it runs the activity's third action handler
 * and returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.ActionCallback;

public final class SignThirdAction implements ActionCallback {
    public final SignActivity activity;

    public SignThirdAction(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.onThirdAction();
        return null;
    }
}
