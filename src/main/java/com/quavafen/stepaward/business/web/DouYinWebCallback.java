/*
 * Adapts a dsbridge CompletionHandler to ActionCallback. When invoked, it passes the stored
 * handler to a static method of DouYinWebInterface and returns null.
 */
package com.quavafen.stepaward.business.web;

import unnamed.ActionCallback;

import wendu.dsbridge.CompletionHandler;

public final class DouYinWebCallback implements ActionCallback {
    public final CompletionHandler handler;

    public DouYinWebCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        DouYinWebInterface.access$5700(handler);
        return null;
    }
}
