/*
 * Lets code that expects a no-argument ActionCallback dismiss the sign-award dialog: invoke calls
 * dismissDialog on the held activity and returns null.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.ActionCallback;

public final class SignAwardDialogDismissAction implements ActionCallback {

    public final SignAwardDialogActivity dialog;

    public SignAwardDialogDismissAction(SignAwardDialogActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.dismissDialog();
        return null;
    }
}
