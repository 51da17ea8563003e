package com.xm.wifi.web;

import android.webkit.WebView;

/**
 * The JavaScript object the wifi web pages get beside the SDK's; holds the page's WebView until the
 * page goes.
 */
public class BaseWebInterface {

    private WebView webView;

    public BaseWebInterface(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void destroy() {
        webView = null;
    }
}
