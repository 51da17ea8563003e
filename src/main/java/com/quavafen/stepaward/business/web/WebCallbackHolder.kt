/*
 * Holds at most one pending callback; setCallback replaces it, and invokeCallback runs it without
 * clearing, so only clearCallback removes it.
 */
package com.quavafen.stepaward.business.web

import unnamed.ActionCallback

object WebCallbackHolder {
    private var pendingCallback: ActionCallback<Unit>? = null

    fun invokeCallback() {
        pendingCallback?.invoke()
    }

    fun clearCallback() {
        pendingCallback = null
    }

    fun setCallback(callback: ActionCallback<Unit>) {
        pendingCallback = callback
    }
}
