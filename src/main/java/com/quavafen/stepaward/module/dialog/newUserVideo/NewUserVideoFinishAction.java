/*
 * Wraps finishReward as a no-argument ActionCallback, so a caller holding only the callback can
 * end the reward flow on the held dialog.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.ActionCallback;

public final class NewUserVideoFinishAction implements ActionCallback {

    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoFinishAction(NewUserVideoRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.finishReward();
        return null;
    }
}
