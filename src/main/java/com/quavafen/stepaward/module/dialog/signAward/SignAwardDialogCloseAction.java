/*
 * Lets code that expects a no-argument ActionCallback close the sign-award dialog: invoke calls
 * closeDialog on the held activity and returns null.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.ActionCallback;

public final class SignAwardDialogCloseAction implements ActionCallback {

    public final SignAwardDialogActivity dialog;

    public SignAwardDialogCloseAction(SignAwardDialogActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.closeDialog();
        return null;
    }
}
