package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import unnamed.WebNotifyEvent;

/**
 * What the web containers do with their WebView: set it up, open the links a browser page cannot
 * (app schemes), load pages with the SDK's parameters, run scripts in the page and let it go.
 */
public class WebUtils {

    private WebUtils() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(Context context, WebView webView, boolean debug) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    public static void initWebSettings(Context context, WebView webView, boolean debug) {
        setupWebView(context, webView, debug);
    }

    /** Whether a link is the page's own kind (http, https, about, javascript, file). */
    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("about") || scheme.equalsIgnoreCase("javascript")
                || scheme.equalsIgnoreCase("file");
    }

    /**
     * Opens a link of another app's scheme with that app; true when the link was not the page's own
     * (the WebView must not load it), whether or not an app took it.
     */
    public static boolean handleUrlScheme(Context context, String url) {
        if (isWebUrl(url)) {
            return false;
        }
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app for the link
            }
        }
        return true;
    }

    public static boolean handleCustomUrl(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean interceptUrl(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    /** Loads the page posting the parameters (JSON) as the request's body. */
    public static void loadWithParams(WebView webView, String url, JSONObject params) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (params == null || params.length() == 0) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, params.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void loadUrlWithParams(WebView webView, String url, JSONObject params) {
        loadWithParams(webView, url, params);
    }

    public static void callJs(WebView webView, String url, JSONObject params) {
        loadWithParams(webView, url, params);
    }

    /** Runs a script in the page ("javascript:" links are loaded, other text is evaluated). */
    public static void notifyWeb(final WebView webView, final String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        Runnable run = () -> {
            if (script.startsWith("javascript:")) {
                webView.loadUrl(script);
            } else {
                webView.evaluateJavascript(script, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            webView.post(run);
        }
    }

    public static void sendEvent(WebView webView, String script) {
        notifyWeb(webView, script);
    }

    public static void notifyWebView(WebView webView, String script) {
        notifyWeb(webView, script);
    }

    /** Tells all web containers which page is in front (by its bridge's flag). */
    public static void notifyWeb(int what, String flag) {
        EventBus.getDefault().post(new WebNotifyEvent(what, flag));
    }

    public static void notifyFlag(int what, String flag) {
        notifyWeb(what, flag);
    }

    /** A call of the page's function with one argument, given as JSON or text. */
    public static String buildScript(String function, String argument) {
        return "javascript:" + function + "(" + (argument == null ? "" : quoteIfText(argument)) + ")";
    }

    /** A call of the page's function with a message's name and parameters. */
    public static String buildJsMessage(String function, String name, String params) {
        return "javascript:" + function + "(" + JSONObject.quote(name == null ? "" : name) + ","
                + (TextUtils.isEmpty(params) ? "null" : quoteIfText(params)) + ")";
    }

    public static String buildCallScript(String function, String params, String name) {
        return buildJsMessage(function, name, params);
    }

    private static String quoteIfText(String value) {
        String v = value.trim();
        if (v.startsWith("{") || v.startsWith("[")) {
            return v;
        }
        return JSONObject.quote(value);
    }

    /** Stops the page and frees the WebView. */
    public static void releaseWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.setWebChromeClient(null);
        webView.destroy();
    }

    public static void destroyWebView(WebView webView) {
        releaseWebView(webView);
    }
}
