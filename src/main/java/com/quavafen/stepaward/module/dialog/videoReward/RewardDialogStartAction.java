/*
 * Callback adapter that forwards a parameterless invocation to the held reward activity's
 * onStartAction and always returns null.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.ActionCallback;

public final class RewardDialogStartAction implements ActionCallback {
    public final VideoDialogRewardActivity activity;

    public RewardDialogStartAction(VideoDialogRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.onStartAction();
        return null;
    }
}
