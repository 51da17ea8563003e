/*
 * Stateless singleton ActionCallback whose invoke calls the static MainActivity.markRouteTime and
 * returns null; use INSTANCE, as the constructor is private.
 */
package com.quavafen.stepaward.module.main;

import unnamed.ActionCallback;

public final class MainActivityStaticAction implements ActionCallback {
    public static final MainActivityStaticAction INSTANCE = new MainActivityStaticAction();

    private MainActivityStaticAction() {
    }

    @Override
    public final Object invoke() {
        MainActivity.markRouteTime();
        return null;
    }
}
