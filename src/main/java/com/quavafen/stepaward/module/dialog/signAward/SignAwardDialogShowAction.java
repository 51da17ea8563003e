/*
 * Lets code that expects a no-argument ActionCallback show the sign-award dialog: invoke calls
 * showDialog on the held activity and returns null.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.ActionCallback;

public final class SignAwardDialogShowAction implements ActionCallback {

    public final SignAwardDialogActivity dialog;

    public SignAwardDialogShowAction(SignAwardDialogActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.showDialog();
        return null;
    }
}
