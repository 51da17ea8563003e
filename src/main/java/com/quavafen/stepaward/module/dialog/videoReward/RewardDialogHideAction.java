/*
 * Callback adapter that forwards a parameterless invocation to the held reward activity's
 * onHideAction and always returns null.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.ActionCallback;

public final class RewardDialogHideAction implements ActionCallback {
    public final VideoDialogRewardActivity activity;

    public RewardDialogHideAction(VideoDialogRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.onHideAction();
        return null;
    }
}
