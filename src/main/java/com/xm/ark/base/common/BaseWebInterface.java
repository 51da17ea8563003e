package com.xm.ark.base.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * Base of the further JavaScript objects a web container registers beside its own.
 */
public class BaseWebInterface {

    protected final Context mContext;
    protected final WebView mWebView;
    private final IBaseWebViewContainer container;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        this.mContext = context;
        this.mWebView = webView;
        this.container = container;
    }

    public IBaseWebViewContainer getContainer() {
        return container;
    }
}
