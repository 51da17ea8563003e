/*
 * Builds a fixed chain of ActionHandlers once, in the static initializer, and passes each launch
 * to the head of that chain, returning the head's boolean result.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.ActionHandler;
import unnamed.DialogJsonHandler;
import unnamed.JsonActionHandler;
import unnamed.WebViewUrlHandler;
import unnamed.WithdrawSchemeHandler;

class LaunchChain {

    private static ActionHandler chainHead = new WebViewUrlHandler();

    static {
        // The links run WebViewUrlHandler, WithdrawSchemeHandler, DialogJsonHandler,
        // JsonActionHandler. current follows the tail so each setNext adds to the end, and the
        // last handler gets no next.
        ActionHandler current = chainHead;

        ActionHandler withdraw = new WithdrawSchemeHandler();
        current.setNext(withdraw);
        current = withdraw;

        ActionHandler dialog = new DialogJsonHandler();
        current.setNext(dialog);
        current = dialog;

        ActionHandler json = new JsonActionHandler();
        current.setNext(json);
    }

    public static boolean launch(Context context, String content) {
        return chainHead.doLaunch(context, content);
    }
}
