/*
 * Adapts the new-user video dialog's close step to the no-argument ActionCallback shape: invoke
 * calls closeDialog on the held dialog and returns null.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.ActionCallback;

public final class NewUserVideoCloseAction implements ActionCallback {

    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoCloseAction(NewUserVideoRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.closeDialog();
        return null;
    }
}
