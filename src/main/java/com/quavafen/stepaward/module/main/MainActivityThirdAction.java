/*
 * Adapts MainActivity.runThirdAction to ActionCallback, keeping the activity reference; invoke
 * always returns null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.ActionCallback;

public final class MainActivityThirdAction implements ActionCallback {
    public final MainActivity activity;

    public MainActivityThirdAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.runThirdAction();
        return null;
    }
}
