/*
 * Wraps MainActivity.runSecondAction as an ActionCallback, holding the activity so invoke can call
 * it later and return null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.ActionCallback;

public final class MainActivitySecondAction implements ActionCallback {
    public final MainActivity activity;

    public MainActivitySecondAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.runSecondAction();
        return null;
    }
}
