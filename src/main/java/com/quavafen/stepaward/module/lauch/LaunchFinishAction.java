/*
 * Stateless shared callback that calls LaunchActivity.closeLaunchPage when invoked and returns
 * null.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.ActionCallback;

public final class LaunchFinishAction implements ActionCallback {
    public static final LaunchFinishAction INSTANCE = new LaunchFinishAction();

    private LaunchFinishAction() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.closeLaunchPage();
        return null;
    }
}
