// Stand-in for the Sensors Analytics SDK's SensorsDataAutoTrackHelper, the hooks its auto-track
// plugin calls from instrumented code. The Sensors SDK is not started here, so a click is tracked
// by nobody: the hook records nothing; a hooked page load loads the page.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;
import android.webkit.WebView;

import java.util.Map;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void loadUrl2(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void loadUrl2(WebView webView, String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }
}
