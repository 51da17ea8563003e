/*
 * Lets code that expects a no-argument ActionCallback close the sign-in result dialog: invoke
 * calls closeDialog on the held activity and returns null.
 */
package com.quavafen.stepaward.module.dialog.sign;

import unnamed.ActionCallback;

public final class SignInResultCloseAction implements ActionCallback {

    public final SignInResultDialogActivity dialog;

    public SignInResultCloseAction(SignInResultDialogActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.closeDialog();
        return null;
    }
}
