/*
 * Single-argument callback that casts its argument to Boolean and hands it to the held
 * LaunchAdActivity's onAdResult, returning null.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.IntAction;

public final class LaunchAdResultAction implements IntAction {
    public final LaunchAdActivity activity;

    public LaunchAdResultAction(LaunchAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        activity.onAdResult((Boolean) obj);
        return null;
    }
}
