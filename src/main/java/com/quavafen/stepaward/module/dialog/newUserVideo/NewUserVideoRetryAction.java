/*
 * Lets code that expects a no-argument ActionCallback trigger the dialog's retryAd: invoke
 * forwards the call to the held dialog and returns null.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.ActionCallback;

public final class NewUserVideoRetryAction implements ActionCallback {

    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoRetryAction(NewUserVideoRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.retryAd();
        return null;
    }
}
