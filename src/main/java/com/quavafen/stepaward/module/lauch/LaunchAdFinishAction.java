/*
 * Stateless shared callback that, when invoked, runs LaunchAdActivity's static onAdTimedOut
 * handler and returns null.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.ActionCallback;

public final class LaunchAdFinishAction implements ActionCallback {
    public static final LaunchAdFinishAction INSTANCE = new LaunchAdFinishAction();

    private LaunchAdFinishAction() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.onAdTimedOut();
        return null;
    }
}
