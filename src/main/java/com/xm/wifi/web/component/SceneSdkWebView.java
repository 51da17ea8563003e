/*
 * Hosts a pull-to-refresh WebView together with loading, error, banner and native-ad areas, and
 * switches between them as a page loads. After inflation the view registers on the event bus,
 * binds its children, then creates a main-thread handler and a 30-second timeout task; a caller
 * must then install a web interface (initWebInterface or setWebInterface) before loadPage or
 * reload, since reloadPage loads nothing without one. reloadPage resets the per-load flags, shows
 * the loading page, arms the timeout and sends the post data either to JavaScript or as URL
 * headers. The chrome client's 100% progress callback, the error callbacks and the timeout task
 * share loadError, timedOut and progressDone to decide whether content or the error view ends up
 * visible.
 */
package com.xm.wifi.web.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;
import com.xm.ark.adcore.web.WebLoadListener;
import com.xm.ark.adcore.web.WebUtils;
import com.xm.ark.adcore.web.ProgressChromeClient;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatsReporter;
import com.xm.wifi.R;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.xm.ark.base.net.NetSeverUtils;
import unnamed.WebMessageData;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;
import unnamed.RefreshListener;
import unnamed.UserIdChangeEvent;

public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer,
        ProgressChromeClient.WebContainerCallbacks {

    protected final String tagName = this.getClass().getSimpleName();
    /**
     * Delay in milliseconds (30 s) before the timeout task posted by reloadPage shows the error
     * view.
     */
    protected final long timeoutMillis = 30000L;
    /**
     * Set by the error callbacks, by progress below 100 while offline, and by the timeout task;
     * read at 100% progress and by refreshPage to choose between a full reload and a notification
     * to the page.
     */
    protected boolean loadError = false;
    /**
     * Set only by the timeout task; the next 100% progress consumes it and skips the view switch,
     * because the error view is already showing.
     */
    protected boolean timedOut = false;
    protected boolean pageShown = false;
    protected boolean attachCommonParams = true;
    protected String firstUrl;
    ViewGroup nativeAdGroup;
    protected boolean reloadWhenLogin;
    protected boolean debugMode = AdSdkInitializer.isDebug();
    protected CommonErrorView errorView;
    protected CommonPageLoading loadingPage;
    protected CommonPullToRefreshWebView refreshView;
    protected ObservableWebView webView;
    protected SceneSdkBaseWebInterface webInterface;
    protected Handler mainHandler;
    protected Runnable timeoutRunnable;
    /**
     * Starts true and stays true until loadPage is called; while true, reloadPage hands the post
     * data to WebUtils.callJs instead of loading firstUrl.
     */
    private boolean jsBridgeMode = true;
    private DayRewardFloatView rewardFloatView;
    private String extraData;
    /**
     * Makes the 100% branch of onProgressChanged run once per load; cleared by onPageStarted,
     * shouldOverrideUrlLoading and reloadPage.
     */
    private boolean progressDone = false;
    protected boolean resumeOnPauseEnabled = true;
    private ViewGroup bannerContainer;
    private OnRefreshProxyListener refreshProxyListener;
    private OnLoadListener loadListener;
    private ProgressChromeClient.WebContainerCallbacks fileChooserCallback;
    private ObservableWebView.ScrollChangedCallback scrollCallback;
    private boolean onBackPressedEnabled;
    /**
     * Start of the current load, taken by reloadPage and shouldOverrideUrlLoading; both stats
     * events subtract it from the current time.
     */
    private long loadStartTime;
    /**
     * One-shot guard for the duration event recorded at 100% progress; kept apart from
     * loadStatsSent, so each load can record both events.
     */
    private boolean statsReported = false;
    private boolean loadStatsSent = false;
    private WebLoadListener webLoadListener;
    private SceneAdPath adPath = null;
    /**
     * Gate for onWebMessageEvent, updated by onWebNotifyEvent; starts true so messages flow before
     * any notify event arrives.
     */
    private boolean flagMatched = true;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records one load event per load carrying duration, URL and success; whichever of
     * onPageFinished or an error callback runs first wins. For example, a subresource error at
     * 2500 ms after loadStartTime records 2500 with false, and the later onPageFinished records
     * nothing.
     */
    private void reportLoadStats(WebView view, boolean success) {
      if(!loadStatsSent){
        loadStatsSent = true;
        long totalTime = System.currentTimeMillis() - loadStartTime;
        Map<String,Object> extra = new HashMap<>();
        extra.put(StringLookup.get(""), totalTime);
        extra.put(StringLookup.get(""), view.getUrl());
        extra.put(StringLookup.get(""), success);
        StatsReporter.getInstance(getContext()).recordEventMap(StringLookup.get(""), extra);

      }
    }

    private void initHandler() {
        // Bound to the main looper so the timeout task can change view visibility from any posting
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void setup() {
        initHandler();
        initTimeoutRunnable();
    }

    /**
     * Switches to plain URL loading, remembers the URL and whether common parameters go into the
     * headers, then loads through reloadPage.
     */
    public void loadPage(String url, boolean attachParams) {
        jsBridgeMode = false;
        firstUrl = url;
        attachCommonParams = attachParams;
        reloadPage();
    }

    /**
     * Relies on bindViews having set refreshView; its refreshable view must be an
     * ObservableWebView or the cast throws.
     */
    protected void initWebView() {
        View cacheWb = refreshView.getRefreshableView();
        webView = (ObservableWebView) cacheWb;
        // 不允许上下滑动出现空白背景
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebUtils.setupWebView(getContext(), webView, debugMode);
        ProgressChromeClient progressClient = new ProgressChromeClient(SceneSdkWebView.this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Runs once when a load first reaches 100%; later reports and all lower progress
                // fall to the network check below.
                if (!progressDone && newProgress >= 100) {
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }
                    // The refresh spinner is stopped and the load listener told even when the
                    // timeout has already fired.
                    onRefreshComplete();
                    // After a timeout only the flag is consumed; progressDone stays false, so a
                    // further 100% report would run this branch again.
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }
                    progressDone = true;
                    if (!loadError) {
                        pageShown = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showRefreshView();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hideRefreshView();
                        // Cleared after the error view is shown, so a later pull-to-refresh
                        // through refreshPage takes the notify branch, while the error view's
                        // button still reloads.
                        loadError = false;
                    }
                    // Cancels the pending timeout so it cannot fire later and cover content that
                    // has already loaded.
                    if (mainHandler != null && timeoutRunnable != null) {
                        mainHandler.removeCallbacks(timeoutRunnable);
                    }
                    if (webLoadListener != null) {
                        webLoadListener.onComplete();
                    }
                    if (!statsReported) {
                        long totalTime = System.currentTimeMillis() - loadStartTime;
                        Map<String, Object> extra = new HashMap<>();
                        extra.put(StringLookup.get(""), totalTime);
                        extra.put(StringLookup.get(""), view.getUrl());
                        StatsReporter.getInstance(getContext()).recordEventMap(StringLookup.get(""), extra);
                        statsReported = true;
                    }
                } else {
                    // Any progress report below 100 made while offline marks the load as failed,
                    // so the completion branch shows the error view.
                    if (!Machine.isNetworkOK(getContext())) {
                        loadError = true;
                    }
                }
                if(webLoadListener != null){
                    webLoadListener.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if(webLoadListener != null){
                    webLoadListener.onTitle(title);
                }
            }
        };
        webView.setWebChromeClient(progressClient);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                reportLoadStats(view, true);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page start clears the state left by the previous page, including any error
                // it had.
                loadError = false;
                pageShown = false;
                progressDone = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Before API 23 this legacy callback marks every error; from 23 the request-based
                // overload below decides instead, so failures are not counted twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadError = true;
                }
                reportLoadStats(view, false);
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Only a main-frame failure marks the load as failed, but any failure,
                // subresources included, uses up the one-shot load event with false.
                if (request.isForMainFrame()) {
                    loadError = true;
                }
                reportLoadStats(webView,false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort a page whose certificate fails.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that WebUtils handles, such as custom schemes, stop here and the WebView
                // does not navigate.
                if (WebUtils.handleUrlScheme(getContext(), url)) {
                    return true;
                }
                pageShown = false;
                loadError = false;
                Map<String, String> extraHeaders = new HashMap<>();
                // The header value is the URL of the page being left, read before the new load
                // begins.
                extraHeaders.put(StringLookup.get(""), view.getUrl());
                // Loading by hand and returning true keeps the WebView from loading the URL a
                // second time; no timeout is armed for these navigations.
                view.loadUrl(url, extraHeaders);
                SensorsDataAutoTrackHelper.loadUrl2(view, url, extraHeaders);
                statsReported = false;
                loadStatsSent = false;
                progressDone = false;
                loadStartTime = System.currentTimeMillis();
                if (webLoadListener != null) {
                    webLoadListener.onUrlLoad(url);
                }
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
            }
        });
        webView.setOnScrollChangedCallback(scrollCallback);
        // Pull-to-refresh goes through refreshPage, which reloads only after an error.
        refreshView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh(@NonNull CommonPullToRefreshWebView refreshLayout) {
                if (webView != null) {
                    refreshPage();
                }
            }

        });
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void showRefreshView() {
        ViewUtils.show(refreshView);
    }

    protected void hideRefreshView() {
        ViewUtils.hide(refreshView);
    }


    /**
     * Finishes the host only when the view's context is an Activity; otherwise nothing happens.
     */
    @Override
    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }


    @Override
    public void enableOnBackPressed(boolean enable) {
        this.onBackPressedEnabled = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        this.resumeOnPauseEnabled = enable;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (refreshView != null) {
            refreshView.setRefreshEnabled(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        this.reloadWhenLogin = enable;
    }

    /**
     * Returns null when the context is not itself an Activity, such as a wrapping context.
     */
    @Override
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    /**
     * Looked up once and cached for later calls.
     */
    @Override
    public ViewGroup getNativeAdGroup() {
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Reloads only for a what value of 1, and only when enableReloadWhenLogin(true) was called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event != null && webView != null && event.getWhat() == 1) {
            if (reloadWhenLogin) {
                reloadPage();
            }
        }
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingPage);
    }

    /**
     * Marks the load as failed and timed out, stops any refresh and shows the error view in place
     * of the loading page.
     */
    protected void initTimeoutRunnable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;

                if (refreshView != null) {
                    refreshView.finishRefresh();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    /**
     * Installs an interface that uses this view as its container; it does nothing if called before
     * the WebView is bound.
     */
    public void initWebInterface() {
        setWebInterface(null);
    }

    public void addJavascriptInterface(Object object) {
        webView.addJavascriptInterface(object);
    }

    /**
     * Called both at 100% progress and at the start of reloadPage, so the proxy listener may be
     * told more than once per load.
     */
    @Override
    public void onRefreshComplete() {
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
        if (refreshProxyListener != null) {
            refreshProxyListener.onComplete();
        }
    }

    /**
     * Forwards a what-0 message to the page as a JavaScript call built from the message's handler
     * and params, but only while the last notify event matched this view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent event) {
        if (flagMatched && event != null && webView != null && event.getWhat() == 0) {
            WebMessageData data = event.getData();
            String messageData = WebUtils.buildJsMessage(StringLookup.get(""), data.getHandler(), data.getParams());
            WebUtils.notifyWeb(webView, messageData);
        }
    }

    /**
     * For what 0 it compares the event data with this view's unique flag; with no interface or no
     * data every view accepts messages, and other what values leave flagMatched unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent event) {
        if (event != null && webView != null && event.getWhat() == 0) {
            String flag = "";
            if (webInterface != null && event.getData() != null) {
                flag = webInterface.getUniqueFlag();
                flagMatched = flag.equals(event.getData());
            } else {
                // 默认所有的都执行
                flagMatched = true;
            }
        }
    }

    /**
     * The error, loading and refresh views must be bound before initWebView, which reads
     * refreshView; pull-to-refresh starts off until enablePullToRefresh turns it on.
     */
    protected void bindViews() {
        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(this::onRefreshButtonClick);
        loadingPage = findViewById(R.id.page_loading);
        refreshView = findViewById(R.id.share_order_webView);
        refreshView.setRefreshEnabled(false);
        enablePullToRefresh(false);

        bannerContainer = findViewById(R.id.fl_ad_container);
        initWebView();
    }

    @SensorsDataInstrumented
    private void onRefreshButtonClick(View view) {
        reloadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Event bus registration here is undone only by destroy; setup comes after bindViews, so the
     * handler and timeout task exist before any load.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EventBusUtil.register(SceneSdkWebView.this);
        bindViews();
        setup();
    }

    /**
     * A null container makes this view the container; before inflation, with no WebView yet, the
     * call has no effect.
     */
    public void setWebInterface(IBaseWebViewContainer container) {
        if (webView == null) {
            return;
        }
        if (container == null) {
            webInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new SceneSdkBaseWebInterface(getContext(), webView, container);
        }
        webView.setJavascriptInterface(webInterface);
    }

    /**
     * Releases the WebView and interface, drops listeners, removes every pending handler task
     * including the timeout, and unregisters from the event bus. Afterwards reloadPage loads
     * nothing, since webView is null.
     */
    public void destroy() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.clearAnimation();
            refreshView = null;
        }

        if (webView != null) {
            WebUtils.releaseWebView(webView);
            webView = null;
        }

        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }

        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }

        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }

        if (webLoadListener != null) {
            webLoadListener = null;
        }
        setLoadListener(null);
        setFileChooserCallBack(null);

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        timeoutRunnable = null;
        EventBusUtil.unregister(SceneSdkWebView.this);
    }

    /**
     * Returns true only when enabled, meaning the page was notified and handles back itself; the
     * caller should act on false.
     */
    public boolean onBackPressed() {
        boolean listened = onBackPressedEnabled;
        if (listened) {
            WebUtils.notifyWeb(webView, StringLookup.get(""));
        }
        return listened;
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    /**
     * Passes this view's unique flag to WebUtils.notifyFlag with 0, and tells the page about the
     * resume only when the resume/pause notifications are enabled.
     */
    public void onResume() {
        if(webInterface != null){
            WebUtils.notifyFlag(0, webInterface.getUniqueFlag());
        }
        if (resumeOnPauseEnabled) {
            WebUtils.notifyWeb(webView, StringLookup.get(""));
        }
    }

    public void onPause() {
        if (resumeOnPauseEnabled) {
            WebUtils.notifyWeb(webView, StringLookup.get(""));
        }
    }

    @Override
    public void pullToRefresh() {
        if (refreshView != null) {
            refreshView.autoRefresh();
        }
    }

    @Override
    public void reload() {
        reloadPage();
    }

    /**
     * Resets the per-load flags and start time, shows the loading page, arms a single timeout and
     * sends the post data; the load runs only when both the WebView and the interface exist.
     */
    protected void reloadPage() {
        statsReported = false;
        loadStatsSent = false;
        progressDone = false;
        loadStartTime = System.currentTimeMillis();
        if (webView != null && webInterface != null) {
            pageShown = false;
            loadError = false;
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            // 增加超时机制
            if (mainHandler != null && timeoutRunnable != null) {
                // Removing before posting keeps one timeout pending: reloads at 0 s and 10 s leave
                // only the one due at 40 s.
                mainHandler.removeCallbacks(timeoutRunnable);
                mainHandler.postDelayed(timeoutRunnable, timeoutMillis);
            }
            try {
                JSONObject postData = new JSONObject();
                Map<String, String> extraHeaders = new HashMap<>();
                // The ad entrance and source go both into the post data and, as JSON text, into a
                // header.
                if(adPath != null){
                    JSONObject path = new JSONObject();
                    path.put(StringLookup.get(""), adPath.getActivityEntrance());
                    path.put(StringLookup.get(""), adPath.getActivitySource());
                    postData.put(StringLookup.get(""), path);
                    extraHeaders.put(StringLookup.get(""), path.toString());
                }
                // When enabled, the common parameter JSON and the SDK request header are each
                // added to the post data and, as text, to the headers.
                if (attachCommonParams) {
                    JSONObject common = NetSeverUtils.getPheadJson(getContext());
                    postData.put(StringLookup.get(""), common);
                    extraHeaders.put(StringLookup.get(""), common.toString());
                    postData.put(StringLookup.get(""), AdSdkInitializer.buildRequestHeader());
                    extraHeaders.put(StringLookup.get(""), AdSdkInitializer.buildRequestHeader().toString());
                }
                if(extraData != null && !TextUtils.isEmpty(extraData)){
                    JSONObject data = new JSONObject(extraData);
                    Iterator<String> it = data.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        postData.put(key, data.get(key));
                    }
                }
                // In bridge mode the URL and post data go to WebUtils.callJs and no headers are
                // sent.
                if(jsBridgeMode){
                    WebUtils.callJs(webView,firstUrl,postData);
                } else {
                    String data = postData.toString();
                    // When the serialized post data is empty or equals the looked-up value, the
                    // URL loads without headers; otherwise the collected headers go with it.
                    if (TextUtils.isEmpty(data) || data.equals(StringLookup.get(""))) {
                        webView.loadUrl(firstUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl);
                    } else {
                        webView.loadUrl(firstUrl, extraHeaders);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl, extraHeaders);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Recorded whenever firstUrl is set, even when no load ran because the WebView or
        // interface was missing.
        if (firstUrl != null) {
            Map<String, Object> extra = new HashMap<>();
            extra.put(StringLookup.get(""), firstUrl);
            StatsReporter.getInstance(getContext()).recordEventMap(StringLookup.get(""), extra);
        }
    }

    /**
     * After a failed load the page is reloaded in full; otherwise the page is only notified and
     * refreshes itself.
     */
    public void refreshPage() {
        if (webView == null) {
            return;
        }

        if (loadError) {
            reloadPage();
        } else {
            WebUtils.notifyWeb(webView, StringLookup.get(""));
        }
    }

    protected JSONObject getPostData() {
        return null;
    }

    public void setAdPath(SceneAdPath path) {
        this.adPath = path;
    }

    public void setCusWebLoadListener(WebLoadListener listener) {
        this.webLoadListener = listener;
    }

    public void setFileChooserCallBack(ProgressChromeClient.WebContainerCallbacks callBack) {
        this.fileChooserCallback = callBack;
    }

    public void setLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setOnRefreshProxyListener(OnRefreshProxyListener listener) {
        refreshProxyListener = listener;
    }

    /**
     * Stored so that initWebView applies it when the callback is set before inflation; after
     * inflation it is applied at once.
     */
    public void setOnScrollChangedCallback(ObservableWebView.ScrollChangedCallback callback) {
        scrollCallback = callback;
        if (webView != null) {
            webView.setOnScrollChangedCallback(callback);
        }
    }

    @Override
    public void setActionButtons(String jsonStr) {

    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean bean) {
        if (bean == null) {
            return;
        }
        Activity context = getActivity();
        DayRewardExitTipDialog dialog = new DayRewardExitTipDialog(context);
        dialog.showDialog(bean);
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> fileValueCallback) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooserCallBack(fileValueCallback);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingPage);
    }

    /**
     * The ViewStub is inflated on the first call only, since a stub can inflate just once; later
     * calls reuse the cached view and replace its data.
     */
    @Override
    public void showRewardView(AdModuleExcitationBean bean) {
        if (rewardFloatView == null) {
            ViewStub stub = findViewById(R.id.day_reward_container);
            rewardFloatView = (DayRewardFloatView) stub.inflate();
        }
        rewardFloatView.setAuto(false);
        rewardFloatView.setData(bean);
    }

    @Override
    public void updateTipStatus(int status) {

    }

    /**
     * Told each time onRefreshComplete runs.
     */
    public interface OnRefreshProxyListener {
        void onComplete();
    }

    /**
     * Told when a load first reaches 100% progress, including after a timeout.
     */
    public interface OnLoadListener {
        void onLoaded();
    }
}
