/*
 * Lets code that expects a no-argument ActionCallback refresh the sign-award dialog: invoke calls
 * refreshDialog on the held activity and returns null.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.ActionCallback;

public final class SignAwardDialogRefreshAction implements ActionCallback {

    public final SignAwardDialogActivity dialog;

    public SignAwardDialogRefreshAction(SignAwardDialogActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.refreshDialog();
        return null;
    }
}
