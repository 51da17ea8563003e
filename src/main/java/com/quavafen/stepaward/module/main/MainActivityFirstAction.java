/*
 * Adapts MainActivity.runFirstAction to ActionCallback so it can be passed as a callback; invoke
 * always returns null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.ActionCallback;

public final class MainActivityFirstAction implements ActionCallback {
    public final MainActivity activity;

    public MainActivityFirstAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.runFirstAction();
        return null;
    }
}
