/*
 * Lets code that expects a no-argument ActionCallback start the dialog's ad load: invoke calls
 * loadAd on the held dialog and returns null.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.ActionCallback;

public final class NewUserVideoLoadAction implements ActionCallback {

    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoLoadAction(NewUserVideoRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.loadAd();
        return null;
    }
}
