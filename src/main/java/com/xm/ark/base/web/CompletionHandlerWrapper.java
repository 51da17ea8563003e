package com.xm.ark.base.web;

import wendu.dsbridge.CompletionHandler;

/**
 * Hands a bridge answer on to a page's CompletionHandler from code that does not know the bridge.
 */
public abstract class CompletionHandlerWrapper implements CompletionHandler {
}
