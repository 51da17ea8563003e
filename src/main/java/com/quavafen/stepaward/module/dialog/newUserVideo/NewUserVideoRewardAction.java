/*
 * Lets code that expects a no-argument ActionCallback trigger the dialog's rewardUser: invoke
 * forwards the call to the held dialog and returns null.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.ActionCallback;

public final class NewUserVideoRewardAction implements ActionCallback {

    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoRewardAction(NewUserVideoRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.rewardUser();
        return null;
    }
}
