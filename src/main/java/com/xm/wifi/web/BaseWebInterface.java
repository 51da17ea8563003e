package com.xm.wifi.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.xm.wifi.web.adView.PreloadAdBridge;
import com.xm.wifi.web.inter.WebBridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * The JavaScript object the wifi web pages get beside the SDK's: hands the page's calls on to
 * WebBridgeHandler (open a page, cache, network type) and PreloadAdBridge (preload and show ads);
 * holds the page's WebView until the page goes.
 */
public class BaseWebInterface {

    private WebView webView;
    private final PreloadAdBridge preloadAdBridge = new PreloadAdBridge();

    public BaseWebInterface(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    @JavascriptInterface
    public void openPage(JSONObject json, final CompletionHandler handler) {
        WebBridgeHandler.openPage(json, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                handler.complete();
            }
        });
    }

    @JavascriptInterface
    public boolean putCacheValue(JSONObject json) {
        return WebBridgeHandler.putCacheValue(json);
    }

    @JavascriptInterface
    public String getCacheValue(JSONObject json) {
        return WebBridgeHandler.getCacheValue(json);
    }

    @JavascriptInterface
    public String getNetworkType(JSONObject json) {
        return WebBridgeHandler.getNetworkTypeJson();
    }

    @JavascriptInterface
    public void preloadAd(JSONObject json, CompletionHandler handler) throws JSONException {
        preloadAdBridge.preloadAd(json, handler, webView);
    }

    @JavascriptInterface
    public void showPreloadedAd(JSONObject json) {
        preloadAdBridge.showPreloadedAd(json);
    }

    public void destroy() {
        webView = null;
        preloadAdBridge.destroy();
    }
}
