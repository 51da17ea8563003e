/*
 * ActionCallback that completes a dsbridge JavaScript call and then clears the callback stored in
 * WebCallbackHolder. It returns null.
 */
package com.quavafen.stepaward.business.web;

import unnamed.ActionCallback;

import wendu.dsbridge.CompletionHandler;

public final class JsCallbackInvoker implements ActionCallback {
    public final CompletionHandler handler;

    public JsCallbackInvoker(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        // Completing first means the JavaScript side receives its reply before the holder drops
        // the callback.
        handler.complete();
        WebCallbackHolder.INSTANCE.clearCallback();
        return null;
    }
}
