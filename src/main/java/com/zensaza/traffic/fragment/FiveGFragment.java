/*
 * Hosts a web page in a WebView with a loading indicator, an error panel with a retry button, and
 * a load timeout. onCreateView builds the views, creates the timeout Runnable and main-thread
 * Handler, restores the URL from saved state, and calls loadUrl when the URL is non-blank; retry
 * clicks call loadUrl again. loadUrl resets the load flags, shows the loading state and schedules
 * the timeout, and the Chrome client's progress callback then chooses between the page and the
 * error panel. The flags timedOut, networkError and pageLoaded are shared by the timeout Runnable,
 * the progress callback and loadUrl, all on the main thread.
 */
package com.zensaza.traffic.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.xm.ark.base.utils.device.Machine;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.LoadingView;
import com.obraren.step_obraren.StringLookup;

/**
 * 5G页面fragment，用WebView加载url
 */
@Route(path = "/traffic/FiveGFragment")
public class FiveGFragment extends BaseFragment {


    private WebView webView;
    private LinearLayout errorLayout;
    private LoadingView loadingView;
    private TextView retryText;

    /**
     * Main-looper handler that runs timeoutRunnable; loadUrl schedules the timeout only when both
     * are non-null.
     */
    protected Handler handler;
    protected Runnable timeoutRunnable;
    /**
     * Starts empty, so the blank check in onCreateView requests nothing until setUrl or saved
     * state supplies a URL.
     */
    private String url = "";

    /** 网络请求超时毫秒值 */
    protected final long timeoutMillis = 1500 * 10L;

    /**
     * Set when the device has no network during loading, or by the timeout; the next 100% progress
     * reads it to show the error panel instead of the page.
     */
    protected boolean networkError = false;

    /**
     * Set by the timeout so that one late 100% report for the abandoned load is ignored and the
     * error panel stays visible.
     */
    protected boolean timedOut = false;
    protected boolean pageShown = false;
    protected boolean autoLoad = true;
    private boolean autoRetry = true;
    /**
     * Guards the 100% branch so its finishing work runs once per loadUrl call.
     */
    private boolean pageLoaded = false;
    protected boolean firstLoad = true;
    private boolean reloading = false;
    private boolean dirty = false;

    private void showWebView() {
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * Keeps the WebView visible beneath the loading view while loading, unlike showError, which
     * hides it.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void createHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Origins match only when scheme, host and port all match, with scheme and host compared
     * case-insensitively. Uri.getPort returns -1 when no port is written, so a URL without a port
     * and the same URL with its explicit default port count as different origins.
     */
    private boolean isPageOrigin(String origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url.trim());
        Uri other = Uri.parse(origin);
        return page.getScheme() != null && page.getHost() != null
                && page.getScheme().equalsIgnoreCase(other.getScheme())
                && page.getHost().equalsIgnoreCase(other.getHost())
                && page.getPort() == other.getPort();
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.webview_fragment, container, false);

        this.webView        = root.findViewById(R.id.operatorWebview);
        this.errorLayout    = root.findViewById(R.id.error_net_region);
        this.loadingView    = root.findViewById(R.id.netLoadingView);
        this.retryText      = root.findViewById(R.id.retryTv);
        this.loadingView.setVisibility(View.VISIBLE);
        this.retryText.setOnClickListener(this::onRetryClick);

        // 超时runnable
        createTimeoutRunnable();
        // Both the Runnable and the Handler must exist before the loadUrl call below, or no
        // timeout would be scheduled.
        createHandler();

        // A URL saved by onSaveInstanceState replaces the field only when it is non-empty.
        if (savedInstanceState != null) {
            String url = savedInstanceState.getString(StringLookup.lookup(""));
            if (url != null && url.length() != 0) {
                this.url = url;
            }
        }

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true); // 支持JS
        ws.setDatabaseEnabled(true);
        // Geolocation data is kept in a private app directory.
        ws.setGeolocationDatabasePath(getActivity().getApplicationContext().getDir(StringLookup.lookup(""), Context.MODE_PRIVATE).getPath());
        ws.setGeolocationEnabled(true);
        // 使用localStorage则必须打开
        ws.setDomStorageEnabled(true);
        WebChromeClient client = new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location only to the loaded page's own origin; the false retain flag
                // means the answer is not remembered, so each prompt is decided again.
                callback.invoke(origin, isPageOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Runs on the first report of 100% for each load. If the timeout already fired,
                // the flag is cleared and the error panel stays. Otherwise the page or the error
                // panel is shown, depending on whether a network failure was recorded, and the
                // pending timeout is cancelled.
                if (!pageLoaded && newProgress >= 100) {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }
                    pageLoaded = true;
                    if (!networkError) {
                        pageShown = true;
                        showWebView();
                    } else {
                        networkError = false;
                        showError();
                    }

                    // 移除定时器
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else if (!Machine.isNetworkOK(getContext())) {
                    networkError = true;
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        };
        webView.setWebChromeClient(client);

        WebViewClient wvc = new WebViewClient();
        webView.setWebViewClient(wvc);
        // With a blank URL only the loading view shows; nothing is requested until loadUrl is
        // called.
        if (url.trim().length() != 0) {
            loadUrl();
        }
        return root;
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // Retry restarts the whole cycle, including a fresh timeout.
        loadUrl();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same looked-up key that onCreateView reads back.
        outState.putString(StringLookup.lookup(""), url);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void createTimeoutRunnable() {
        // Fires 1500 × 10 = 15000 ms after loadUrl unless the progress callback removes it first;
        // it sets both flags so the later 100% report is skipped.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                networkError = true;

                loadingView.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        };
    }

    /**
     * 刷新网页
     */
    public void loadUrl() {
        // Resetting every flag first lets a retry after a timeout or an error start clean.
        timedOut = false;
        networkError = false;
        pageShown = false;
        pageLoaded = false;
        showLoading();

        // 超时后显示错误页
        if (handler != null && timeoutRunnable != null) {
            // Removing before posting keeps a single pending timeout when loadUrl is called
            // repeatedly.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        WebView wv = webView;
        String srcUrl = url;
        wv.loadUrl(srcUrl);
        // Reports the load to the Sensors Data analytics helper after the WebView has started it.
        SensorsDataAutoTrackHelper.loadUrl2(wv, srcUrl);
    }
}
