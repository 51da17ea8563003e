/*
 * Lets code that expects a no-argument ActionCallback finish the sign-in result dialog: invoke
 * calls finishWithResult on the held activity and returns null.
 */
package com.quavafen.stepaward.module.dialog.sign;

import unnamed.ActionCallback;

public final class SignInResultCallbackAction implements ActionCallback {

    public final SignInResultDialogActivity dialog;

    public SignInResultCallbackAction(SignInResultDialogActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.finishWithResult();
        return null;
    }
}
