/*
 * Lets code that expects a no-argument ActionCallback close the sign-in dialog: invoke calls
 * closeDialog on the held activity and returns null.
 */
package com.quavafen.stepaward.module.dialog.sign;

import unnamed.ActionCallback;

public final class SignInDialogCallbackAction implements ActionCallback {

    public final SignInDialogActivity dialog;

    public SignInDialogCallbackAction(SignInDialogActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.closeDialog();
        return null;
    }
}
