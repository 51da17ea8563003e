/*
 * Passes a message to the dialog's showError through the one-argument IntAction shape; invoke
 * casts its argument to String, so an argument of any other type throws ClassCastException.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.IntAction;

public final class NewUserVideoStringAction implements IntAction {

    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoStringAction(NewUserVideoRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object message) {
        dialog.showError((String) message);
        return null;
    }
}
