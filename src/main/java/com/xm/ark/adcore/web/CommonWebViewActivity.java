/*
 * Shows a web page in a WebView, configured by Intent extras, and serves as the container that the
 * page's JavaScript bridge calls back into. onCreate reads the extras, inflates the layout,
 * creates a main-looper Handler with a load-timeout task and a progress-hiding task, wires the
 * views and clients in initView, then calls loadPage. The WebViewClient callbacks set shared
 * load-state flags. The chrome client reads those flags when progress reaches 100 and shows either
 * the page or the error view, unless the timeout posted by loadPage has already shown the error.
 * EventBus events for login changes, page messages and notifications also reach the page, and a
 * file chooser's callback is held until onActivityResult delivers a picked image.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.ad.view.WebTaskView;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.utils.common.LifecycleHelper;
import com.xm.ark.adcore.utils.common.TaskViewAnimator;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.adcore.utils.graphics.UriPathUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.standard.PermissionHelper2;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringLookup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AdEventListener;
import unnamed.CloseCallback;
import unnamed.FeatureSwitch;
import unnamed.HdAdManager;
import unnamed.WebMessageData;
import unnamed.RefreshListener;
import unnamed.UserIdChangeEvent;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;
import unnamed.WebRegistry;

public class CommonWebViewActivity extends BaseActivity implements IBaseWebViewContainer, ProgressChromeClient.WebContainerCallbacks {

    /**
     * Value 1 makes the pull-to-refresh view and the WebView transparent, and onCreate hides the
     * fade status strip.
     */
    protected int displayMode;
    protected String title;
    protected String url;
    /**
     * When true, loads go through WebUtils.loadWithParams with the JSON params object instead of
     * loadUrl with a header map.
     */
    protected boolean dispatchNative;
    private HashMap<String, String> headers = new HashMap<>();
    protected String injectedClassName;
    protected boolean guideBarEnabled;
    /**
     * Defaults to true here and in readIntentParams; when false no device or request header JSON
     * is built for any load.
     */
    protected boolean sendPhead = true;
    protected String pageData;
    /**
     * When true, back presses on a page that loaded without failure send an event script to the
     * page instead of closing the screen.
     */
    protected boolean backPressEnabled;
    /**
     * When true, both onResume and onPause send an event script to the page.
     */
    protected boolean reloadOnResume;
    protected boolean fullScreen;
    /**
     * Set from the extras, but initView forces it to true whenever a title was supplied.
     */
    protected boolean actionBarEnabled;
    protected String extraParams;
    /**
     * Lets the system back press walk the WebView history when the page-event branch does not
     * apply.
     */
    protected boolean canGoBackInWeb;
    protected String sourceTag;
    protected String extraScript;
    /**
     * Set only through enableReloadWhenLogin; a user-id change event with what 1 then reloads the
     * page.
     */
    protected boolean reloadWhenLogin;


    private final int pageType = 1;
    private final boolean debugEnabled = AdSdkInitializer.isDebug();
    private final String className = getClass().getSimpleName();
    /**
     * Delay in milliseconds, here 30 000, before timeoutTask fires after loadPage posts it.
     */
    private final long loadTimeout = 30 * 1000;


    /**
     * loadPage returns early while this is null; its unique flag identifies this screen in resume
     * and notify events.
     */
    private SceneSdkBaseWebInterface jsInterface;
    private SceneAdPath adPath;
    private LifecycleHelper lifecycleHelper;

    /**
     * Bound to the main looper and set to null in onDestroy, which is why every post and removal
     * checks it first.
     */
    private Handler handler;
    private Runnable timeoutTask;
    private Runnable hideProgressTask;
    private ActionBarButtonController actionBarButtonController;
    protected CommonActionBar actionBar;

    /**
     * loadFailed is set by main-frame errors, or by progress updates while the network is down;
     * webLoaded becomes true only after a completion without failure; loadTimedOut makes the next
     * completion be ignored once.
     */
    private boolean loadFailed = false;
    private boolean webLoaded = false;
    private boolean loadTimedOut = false;
    private boolean progressDone = false;
    private boolean initialized = false;
    private CloseCallback closeCallback;

    private ImageView backButton;
    private TextView titleText;
    private ImageView closeButton;
    private View guideBar;
    private ViewGroup bannerContainer;
    private ViewGroup nativeAdGroup;
    private View energyTipView;
    private View energyCloseTipView;

    private IconImageView menuImage;
    private ProgressBar progressBar;
    /**
     * Legacy single-file chooser callback, stored by openFileChooserCallBack and answered in
     * onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-file chooser callback, stored by showFileChooserCallBack; when both callbacks are set,
     * onActivityResult gives a picked image to uploadMessage first.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Relative path appended to the external storage directory when a request 10001 result
     * arrives.
     */
    private String photoFileName;
    private WebTaskView taskView;
    private boolean taskViewEnabled = false;
    /**
     * The first navigation only sets this; every later navigation resets the task view first.
     */
    private boolean taskShown = false;
    /**
     * Elapsed-realtime timestamp of the last scroll event, used to rate-limit how much scrolling
     * advances the task view.
     */
    private long lastScrollTime;
    private boolean loadingStarted = false;
    private boolean pendingTimeout = false;
    /**
     * Keeps the progress-100 handling to once per load; onPageStarted, loadPage and
     * shouldOverrideUrlLoading clear it again.
     */
    private boolean pageReady = false;
    private long pageStartTime;
    /**
     * Updated by onWebNotifyEvent; while false, onWebMessageEvent drops every message.
     */
    private boolean messageEnabled = true;
    /**
     * Parsed with Color.parseColor in setupStatusBarColor; readIntentParams overwrites it with
     * null when the extra is missing, parseColor throws on that, and the looked-up fallback colour
     * is used.
     */
    private String statusBarColor = StringLookup.lookup("");
    private String titleColor = StringLookup.lookup("");
    private boolean showStatusBar = true;
    private boolean darkBackIcon = true;

    private CommonErrorView errorView;
    private CommonPageLoading loadingPage;
    private CommonPullToRefreshWebView pullToRefreshView;
    private ObservableWebView webView;


    @SensorsDataInstrumented
    private void onBackButtonClick(View v) {
        if (!backPressEnabled || webView == null || !webLoaded || loadFailed) {
            finish();
        } else {
            WebUtils.sendEvent(webView, StringLookup.lookup(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * loadPage posts this task loadTimeout ms ahead. If it fires, the error view shows, and
     * loadTimedOut makes the eventual progress-100 callback return early once. loadFailed stays
     * true until the next page start, loadPage or override.
     */
    private void initTimeoutTask() {
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (debugEnabled) {
                    StringLookup.lookup("");
                }

                loadTimedOut = true;
                loadFailed = true;
                hideWebView();
                hideLoadingPage();
                hideLoadingDialog();
                showErrorView();
            }
        };
    }

    /**
     * Posted 300 ms after progress reaches 100, so the full bar is still visible briefly before it
     * hides.
     */
    private void initHideProgressTask() {
        hideProgressTask = new Runnable() {
            @Override
            public void run() {
                ViewUtils.hide(progressBar);
            }
        };
    }

    private void hideWebView() {
        StringLookup.lookup("");
        ViewUtils.hide(webView);
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        setupStatusBarColor();
        actionBar.setTitle(title);
        int titleColorValue;
        // Any title colour that parseColor rejects, including null from a missing extra, falls
        // back to a looked-up colour; the title and the menu text share the result.
        try {
            titleColorValue = Color.parseColor(titleColor);
        } catch (Exception e) {
            titleColorValue = Color.parseColor(StringLookup.lookup(""));
        }
        actionBar.getTitle().setTextColor(titleColorValue);
        actionBar.getMenu().setTextColor(titleColorValue);
        actionBar.getBackButton().setImageResource(darkBackIcon ? R.mipmap.icon_common_back_black : R.mipmap.icon_common_back_white);
        // The action bar's back button follows onBackButtonClick, while the outer back button
        // below uses history navigation.
        actionBar.setBackButtonOnClickListener((v) -> onBackButtonClick(v));

        // Must run before the two listeners below are assigned, or the buttons would receive null
        // listeners.
        initClickListeners();
        guideBar = findViewById(R.id.webview_guide_bar);

        titleText = (TextView) findViewById(R.id.outter_webview_title);
        titleText.setText(title);

        backButton = (ImageView) findViewById(R.id.outter_webview_back_bt);
        backButton.setOnClickListener(backClickListener);

        closeButton = (ImageView) findViewById(R.id.outter_webview_close_bt);
        closeButton.setOnClickListener(closeClickListener);

        menuImage = (IconImageView) findViewById(R.id.menu_img);
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (!TextUtils.isEmpty(title)) {
            actionBarEnabled = true;
        }

        // Full screen hides both bars and the fade strip. Otherwise the guide bar takes priority:
        // with actionBarEnabled and guideBarEnabled both true, the action bar is hidden and only
        // the guide bar shows.
        if (fullScreen) {
            hideActionBar();
            hideGuideBar();
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        } else {
            if (actionBarEnabled && !guideBarEnabled) {
                showActionBar();
            } else {
                hideActionBar();
            }

            if (guideBarEnabled) {
                showGuideBar();
            } else {
                hideGuideBar();
            }
        }

        errorView = (CommonErrorView) findViewById(R.id.no_data_view);
        // Retry calls loadPage again, which resets the flags, shows the loading page and restarts
        // the timeout.
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonWebViewActivity.this.loadPage();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadingPage = (CommonPageLoading) findViewById(R.id.page_loading);

        pullToRefreshView = (CommonPullToRefreshWebView) findViewById(R.id.webView);
        // Pull-to-refresh starts disabled; the page can turn it on through enablePullToRefresh.
        enablePullToRefresh(false);
        pullToRefreshView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull CommonPullToRefreshWebView refreshParams) {
                reloadOnRefresh();
            }
        });

        webView = pullToRefreshView.getRefreshableView();
        // Colour 0 is fully transparent, and the background drawable's alpha is also set to 0, so
        // content behind the activity shows through.
        if (displayMode == 1) {
            pullToRefreshView.setBackgroundColor(0);
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Needs webView to be assigned above; setupJsBridge does nothing when it is null.
        setupJsBridge();


        WebUtils.initWebSettings(getApplicationContext(), webView, debugEnabled);

        ProgressChromeClient client = new ProgressChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (debugEnabled) {
                    String progressLog = StringLookup.lookup("") + newProgress;
                }

                // The bar is updated on every change, before the completion test, so it also moves
                // during loads that time out.
                updateProgress(newProgress);

                // The first callback at 100 for a load decides the outcome, and later 100s skip
                // this branch because pageReady is set. For example, 40, 100, 100 runs the branch
                // once.
                if (!pageReady && newProgress >= 100) {

                    // The timeout already showed the error page; swallow this completion once
                    if (loadTimedOut) {
                        loadTimedOut = false;
                        return;
                    }
                    pageReady = true;

                    // The bar rules from initView are applied again because loadPage may have
                    // shown the action bar even when the guide bar is enabled.
                    if (!loadFailed) {
                        webLoaded = true;
                        hideLoadingPage();

                        hideErrorView();
                        if (fullScreen) {
                            hideActionBar();
                            hideGuideBar();
                            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
                        } else {
                            if (actionBarEnabled && !guideBarEnabled) {
                                showActionBar();
                            } else {
                                hideActionBar();
                            }

                            if (guideBarEnabled) {
                                showGuideBar();
                            } else {
                                hideGuideBar();
                            }
                        }

                        showWebView();
                        // After a successful load, the close button appears only if there is
                        // history to go back through.
                        updateBackCloseButton();
                    } else {

                        showErrorView();
                        hideLoadingPage();
                        hideLoadingDialog();
                        hideWebView();

                        // The failure is cleared once the error view is shown, so the next load
                        // attempt starts without it.
                        loadFailed = false;
                    }
                    // A handled completion cancels the pending timeout, so the error view cannot
                    // replace a page that loaded.
                    if (handler != null && timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                } else if (!Machine.isNetworkOK(getApplicationContext())) {
                    loadFailed = true;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed in the extras wins; the page's own title is used only when none
                // was given.
                if (!TextUtils.isEmpty(CommonWebViewActivity.this.title)) {
                    return;
                }
                titleText.setText(title != null?title:"");
                actionBar.setTitle(title != null?title:"");
            }

        };
        webView.setWebChromeClient(client);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // When extraScript is set, a URL string is built from looked-up pieces, the
                // request-header JSON with one substring replaced, and extraScript. That string is
                // then loaded into the finished page and also passed to the tracking helper.
                if (!TextUtils.isEmpty(extraScript)) {
                    String jsAlias = StringLookup.lookup("")
                            + AdSdkInitializer.buildRequestHeader().toString().replace(StringLookup.lookup(""), StringLookup.lookup(""))
                            + StringLookup.lookup("")
                            + StringLookup.lookup("")
                            + StringLookup.lookup("") + extraScript + StringLookup.lookup("")
                            + StringLookup.lookup("")
                            + StringLookup.lookup("");
                    jsAlias = StringLookup.lookup("") + jsAlias;

                    //注入js代码
                    view.loadUrl(jsAlias);

                    SensorsDataAutoTrackHelper.loadUrl2(view, jsAlias);
                }

                String pageFinishedLog = StringLookup.lookup("") + url;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Clears the state left by a previous page, so an earlier error cannot mark this
                // page as failed.
                loadFailed = false;
                webLoaded = false;
                pageReady = false;
                String pageStartedLog = StringLookup.lookup("") + url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String errorLog = StringLookup.lookup("");
                // Below API 23 only this overload reports errors. From 23 on, the request overload
                // below handles them and ignores sub-resource failures.
                if (Build.VERSION.SDK_INT < 23) {
                    loadFailed = true;
                }

            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String errorLog = StringLookup.lookup("");
                // Only main-frame errors count, so a failed image or script inside the page does
                // not switch to the error view.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the request instead of proceeding past a certificate error.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String urlLog = StringLookup.lookup("") + url;

                // The task view is reset before the custom-URL check, so custom links reset it
                // too.
                onTaskPageLoad(view, url);

                if (WebUtils.handleCustomUrl(CommonWebViewActivity.this, url)) {
                    return true;
                }

                webLoaded = false;
                loadFailed = false;

                try {
                    JSONObject pheadParams = new JSONObject();
                    HashMap<String, String> headers = new HashMap<>();
                    // the device and user heads go only to the host of the page the screen opened
                    if (sendPhead && TextUtils.equals(Uri.parse(url).getHost(),
                            Uri.parse(CommonWebViewActivity.this.url).getHost())) {
                        JSONObject pHead = NetSeverUtils.getPheadJson(getApplicationContext());
                        pHead.put(StringLookup.lookup(""),
                                AdSdkInitializer.getLogoutStyle().toString());
                        pheadParams.put(StringLookup.lookup(""), pHead);
                        headers.put(StringLookup.lookup(""), pHead.toString());

                        pheadParams.put(StringLookup.lookup(""), AdSdkInitializer.buildRequestHeader());
                        headers.put(StringLookup.lookup(""),
                                AdSdkInitializer.buildRequestHeader().toString());
                        String logPHead = StringLookup.lookup("")
                                + headers.get(StringLookup.lookup(""));
                    }

                    // Extra params go only into the JSON object, so they reach the page through
                    // loadWithParams or by choosing the header overload, and never become headers
                    // themselves.
                    if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                        JSONObject extraJson = new JSONObject(extraParams);

                        for (Iterator iterator = extraJson.keys(); iterator.hasNext(); ) {
                            String key = (String) iterator.next();
                            pheadParams.put(key, extraJson.get(key));
                        }
                    }

                    if (dispatchNative) {
                        WebUtils.loadWithParams(view, url, pheadParams);
                    } else {
                        String params = pheadParams.toString();
                        // The header overload is used whenever the params JSON is non-empty and
                        // differs from a looked-up string. This includes a header map that is
                        // empty because the host differed and only extra params exist.
                        if (!TextUtils.isEmpty(params) && !params.equals(StringLookup.lookup(""))) {
                            view.loadUrl(url, headers);

                            SensorsDataAutoTrackHelper.loadUrl2(view, url, headers);
                        } else {
                            view.loadUrl(url);

                            SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears the tracking flags and records the start time for the navigation that was
                // just issued.
                loadingStarted = false;
                pendingTimeout = false;
                pageReady = false;
                pageStartTime = System.currentTimeMillis();
                return true;
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.common_webview_progressBar);


        bannerContainer = (ViewGroup) findViewById(R.id.fl_ad_container);
        nativeAdGroup = findViewById(R.id.native_ad_group);


    }

    /**
     * Scroll events closer than 100 ms apart advance the task view by 5 per ms of gap. For
     * example, a 40 ms gap adds 200. Larger gaps add nothing and only update the timestamp.
     * taskView is non-null here because initTaskView installs this listener after inflating it.
     */
    private void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        long now = SystemClock.elapsedRealtime();
        long deltaTime = now - lastScrollTime;
        long interval = 100;
        if (deltaTime <= interval) {
            long deltaProgress = 5 * deltaTime;
            taskView.animateProgress(deltaProgress);
        }
        lastScrollTime = now;
    }

    private View.OnClickListener backClickListener, closeClickListener;

    /**
     * The outer back button walks the WebView history when possible and otherwise finishes; the
     * close button always finishes.
     */
    private void initClickListeners() {
        backClickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (webView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (webView.canGoBack()) {
                    webView.goBack();
                    updateBackCloseButton();
                } else {
                    finish();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        closeClickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Each progress tick from the animator advances the task view by a fixed 500.
     */
    private void animateTaskView(int delat) {
        int interval = 500;
        taskView.animateProgress(interval);
    }

    /**
     * At 100 the hide task is scheduled for 300 ms later. Below 100 any pending hide is removed
     * and the bar is shown, so a new load starting within 300 ms keeps the bar visible.
     */
    private void updateProgress(int progress) {
        progressBar.setProgress(progress);

        if (progress >= 100) {
            if (handler != null && hideProgressTask != null) {
                handler.postDelayed(hideProgressTask, 300);
            }
        } else {
            if (handler != null && timeoutTask != null) {
                handler.removeCallbacks(hideProgressTask);
            }
            ViewUtils.show(progressBar);
        }
    }

    /**
     * The action bar and the fade strip share one colour, and a null or unparsable value uses the
     * looked-up fallback. The strip's height is set by the status bar utility.
     */
    private void setupStatusBarColor() {
        View fadeStatusBar = this.findViewById(R.id.common_webview_fade_status);
        int fadeStatusBarColor;
        try {
            fadeStatusBarColor = Color.parseColor(statusBarColor);
        } catch (Exception e) {
            fadeStatusBarColor = Color.parseColor(StringLookup.lookup(""));
        }
        actionBar.setBackgroundColor(fadeStatusBarColor);
        fadeStatusBar.setBackgroundColor(fadeStatusBarColor);

        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), fadeStatusBar);
    }

    /**
     * Delivers null to any pending chooser so the page's file request finishes with no file; the
     * callback fields are not cleared here.
     */
    private void clearFileCallbacks() {
        try {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        } catch (Exception e) {
            // NO-OP
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setupJsBridge() {
        if (webView == null) {
            return;
        }

        jsInterface = new SceneSdkBaseWebInterface(this, webView, this);
        webView.setJavascriptInterface(jsInterface);

        if (!TextUtils.isEmpty(injectedClassName)) {
            try {
                Class<?> clsInjected = Class.forName(injectedClassName);
                Object webInterface = clsInjected.newInstance();
                webView.addJavascriptInterface(webInterface);
            } catch (Exception e) {
                StringLookup.lookup("");
            }
        }

        Pair pair = WebRegistry.getInstance().getWebInterface();
        if (pair != null && pair.second != null && pair.first != null) {
            Class clsBwi = (Class) pair.second;
            try {
                BaseWebInterface bwi = (BaseWebInterface) clsBwi.getDeclaredConstructor(Context.class, WebView.class, IBaseWebViewContainer.class)
                        .newInstance(this, webView, this);
                webView.addJavascriptInterface(bwi, (String) pair.first);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void validateTitle() {
        if (pageData != null && TextUtils.isEmpty(pageData.trim())) {

        }
    }

    private void showWebView() {
        StringLookup.lookup("");
        ViewUtils.show(webView);
    }

    /**
     * When the ad loads and the activity is still alive, a 35 dp GIF view bound to the ad data is
     * added to the action bar's menu container.
     */
    protected void loadNativeAd() {
        HdAdManager.getInstance(getApplicationContext()).loadAd(StringLookup.lookup(""), new AdEventListener() {
            @Override
            public void onAdLoaded(HdAdData data) {
                if (isDestory()) {
                    return;
                }
                if (actionBar != null) {
                    SceneGifView gif = new SceneGifView(getActivity());
                    gif.setImageUrl(data.getImage());
                    data.bindView(gif);

                    actionBar.getMenuContainer().addView(gif, PxUtils.dip2px(35), PxUtils.dip2px(35));
                }
            }
        });
    }

    /**
     * If the looked-up permission is granted, the gallery opens; if it is denied, the pending
     * chooser callbacks receive null.
     */
    protected void checkPermissionThenRun() {
        PermissionHelper2.getInstance().requestPermission(this,
                StringLookup.lookup(""), new Runnable() {
                    @Override
                    public void run() {
                        openGalleryIntent();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        clearFileCallbacks();
                    }
                });
    }

    public void hideGuideBar() {
        StringLookup.lookup("");
        ViewUtils.hide(guideBar);
    }

    private void showGuideBar() {
        StringLookup.lookup("");
        ViewUtils.show(guideBar);
    }

    protected void openGalleryIntent() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setAction(StringLookup.lookup(""));
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                StringLookup.lookup(""));
        // Request code 10000 is matched in onActivityResult as the gallery path.
        startActivityForResult(intentFromGallery, 10000);
    }

    /**
     * Must run before initView reads the fields. Missing extras default to true for sendPhead,
     * actionBarEnabled, darkBackIcon and showStatusBar, and to false, 0 or null otherwise,
     * overwriting the field initialisers. A new SceneAdPath is created on every call.
     */
    protected void readIntentParams(Intent intent) {
        displayMode = intent.getIntExtra(StringLookup.lookup(""), 0);
        title = intent.getStringExtra(StringLookup.lookup(""));
        url = intent.getStringExtra(StringLookup.lookup(""));
        sendPhead = intent.getBooleanExtra(StringLookup.lookup(""), true);
        dispatchNative = intent.getBooleanExtra(StringLookup.lookup(""), false);
        guideBarEnabled = intent.getBooleanExtra(StringLookup.lookup(""), false);
        pageData = intent.getStringExtra(StringLookup.lookup(""));
        backPressEnabled = intent.getBooleanExtra(StringLookup.lookup(""), false);
        reloadOnResume = intent.getBooleanExtra(StringLookup.lookup(""), false);
        fullScreen = intent.getBooleanExtra(StringLookup.lookup(""), false);
        actionBarEnabled = intent.getBooleanExtra(StringLookup.lookup(""), true);
        extraParams = intent.getStringExtra(StringLookup.lookup(""));
        canGoBackInWeb = intent.getBooleanExtra(StringLookup.lookup(""), false);
        sourceTag = intent.getStringExtra(StringLookup.lookup(""));
        extraScript = intent.getStringExtra(StringLookup.lookup(""));
        injectedClassName = intent.getStringExtra(StringLookup.lookup(""));
        taskViewEnabled = intent.getBooleanExtra(StringLookup.lookup(""), false);
        statusBarColor = intent.getStringExtra(StringLookup.lookup(""));
        titleColor = intent.getStringExtra(StringLookup.lookup(""));
        darkBackIcon = intent.getBooleanExtra(StringLookup.lookup(""), true);
        showStatusBar = intent.getBooleanExtra(StringLookup.lookup(""), true);

        SceneAdPath adPath = new SceneAdPath();
        this.adPath = adPath;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Entrance and source fall back to looked-up defaults when the key is absent, and stay
            // unset when there are no extras at all.
            String entrance = extras.getString(StringLookup.lookup(""), StringLookup.lookup(""));
            String source = extras.getString(StringLookup.lookup(""), StringLookup.lookup(""));
            adPath.setActivityEntrance(entrance);
            adPath.setActivitySource(source);
        }
    }

    /**
     * Close is visible only while the WebView has history, because back then navigates rather than
     * exits.
     */
    private void updateBackCloseButton() {
        if (webView == null) {
            return;
        }

        if (webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    private void showActionBar() {
        StringLookup.lookup("");
        ViewUtils.show(actionBar);
    }

    /**
     * Scrolling advances the task view through onScrollChanged, and each click on the page adds a
     * fixed 1000.
     */
    private void setupWebViewListeners() {
        webView.setOnScrollChangedCallback((l, t, oldl, oldt) -> onScrollChanged(l, t, oldl, oldt));
        webView.setCustomOncliclListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int delta = 1000;
                taskView.animateProgress(delta);


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void hideActionBar() {
        StringLookup.lookup("");
        ViewUtils.hide(actionBar);
    }

    /**
     * Runs on every overridden navigation and does nothing unless the task view is enabled and
     * inflated.
     */
    private void onTaskPageLoad(WebView view, String url) {
        if (!taskViewEnabled || taskView == null) {
            return;
        }

        if (taskShown) {
            taskView.resetState();
        }
        taskShown = true;
    }

    /**
     * After a recorded failure a pull triggers a full loadPage; otherwise the page receives an
     * event script and refreshes itself.
     */
    private void reloadOnRefresh() {
        if (webView != null) {
            if (loadFailed) {
                loadPage();
            } else {
                WebUtils.sendEvent(webView, StringLookup.lookup(""));
            }
        }
    }

    private void showErrorView() {
        StringLookup.lookup("");
        ViewUtils.show(errorView);

    }

    private void hideErrorView() {
        StringLookup.lookup("");
        ViewUtils.hide(errorView);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        // Called by the bridge; takes effect on the next back press or back-button click.
        backPressEnabled = enable;

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        reloadOnResume = enable;

    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setRefreshEnabled(enable);
        }

    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLogin = enable;

    }

    /**
     * The registry close callback runs after super.finish, on every path that closes the screen,
     * including close() from the bridge.
     */
    @Override
    public void finish() {
        super.finish();
        if (closeCallback != null) {
            closeCallback.onClose();
        }

    }

    @Override
    public Activity getActivity() {

        return CommonWebViewActivity.this;
    }

    @Override
    public ViewGroup getBannerContainer() {

        return bannerContainer;
    }

    @Override
    public ViewGroup getNativeAdGroup() {

        return nativeAdGroup;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event == null || webView == null) {
            return;
        }

        if (event.getWhat() == 1 && reloadWhenLogin) {
            loadPage();
        }

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void hideLoadingPage() {
        StringLookup.lookup("");
        ViewUtils.hide(loadingPage);

    }

    /**
     * The flags are reset even when the method returns early for a missing WebView or bridge.
     * After that it shows the loading page, stops any refresh spinner, hides the error view,
     * restarts the single timeout, then issues the load with rebuilt params.
     */
    protected void loadPage() {
        pageStartTime = System.currentTimeMillis();
        loadingStarted = false;
        pendingTimeout = false;
        loadTimedOut = false;
        pageReady = false;
        if (webView == null || jsInterface == null) {
            return;
        }
        webLoaded = false;
        loadFailed = false;

        showLoadingPage();
        onRefreshComplete();

        hideErrorView();
        // This may show the action bar even when the guide bar is enabled; the completion handler
        // applies the full rules again.
        if (!fullScreen && actionBarEnabled) {
            showActionBar();
        }

        // Removing before posting keeps only one timeout pending, so repeated reloads each get a
        // full 30 seconds.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, loadTimeout);
        }

        try {
            JSONObject pheadParams = new JSONObject();
            HashMap<String, String> headers = new HashMap<>();
            // Unlike the override path, there is no host check here: the starting URL always
            // receives the device and request heads when sendPhead is true.
            if (sendPhead) {
                JSONObject pHead = NetSeverUtils.getPheadJson(getApplicationContext());
                pHead.put(StringLookup.lookup(""),
                        AdSdkInitializer.getLogoutStyle().toString());
                pheadParams.put(StringLookup.lookup(""), pHead);
                headers.put(StringLookup.lookup(""), pHead.toString());

                pheadParams.put(StringLookup.lookup(""), AdSdkInitializer.buildRequestHeader());
                headers.put(StringLookup.lookup(""),
                        AdSdkInitializer.buildRequestHeader().toString());
                String logPHead = StringLookup.lookup("")
                        + headers.get(StringLookup.lookup(""));
            }

            if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                JSONObject extraJson = new JSONObject(extraParams);

                for (Iterator iterator = extraJson.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    pheadParams.put(key, extraJson.get(key));
                }
            }

            if (dispatchNative) {
                WebUtils.loadWithParams(webView, url, pheadParams);
            } else {
                String params = pheadParams.toString();
                if (!TextUtils.isEmpty(params) && !params.equals(StringLookup.lookup(""))) {
                    webView.loadUrl(url, headers);

                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, headers);
                } else {
                    webView.loadUrl(url);

                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000: image picked from the gallery, 10001: photo captured to photoFileName
        if ((requestCode == 10000 || requestCode == 10001) && resultCode == RESULT_OK) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String imagePath = null;
                        if (requestCode == 10000) {
                            if (data.getData() != null) {
                                imagePath = UriPathUtils.getPath(getApplicationContext(), data.getData());
                            }
                        } else {
                            File photoFile = new File(Environment.getExternalStorageDirectory() + photoFileName);
                            if (photoFile.exists() && photoFile.isFile()) {
                                imagePath = photoFile.getPath();
                            }

                        }

                        Uri targetUrl = null;
                        if (imagePath != null) {
                            int maxWidth = 1280;
                            int maxHeight = 1280;
                            Bitmap bitmap = UriPathUtils.decodeSampledBitmap(imagePath, maxWidth, maxHeight);

                            if (bitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                targetUrl = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                                        bitmap, StringLookup.lookup("") + System.currentTimeMillis(), null));
                            }
                        }

                        if (uploadMessage != null || filePathCallback != null) {

                            if (targetUrl == null) {
                                if (uploadMessage != null) {
                                    uploadMessage.onReceiveValue(null);
                                }
                                if (filePathCallback != null) {
                                    filePathCallback.onReceiveValue(null);
                                }
                            } else {
                                if (uploadMessage != null) {
                                    uploadMessage.onReceiveValue(targetUrl);
                                    uploadMessage = null;
                                } else {
                                    filePathCallback.onReceiveValue(new Uri[]{targetUrl});
                                    filePathCallback = null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // NO-OP
                    }
                }
            });
        } else {
            // A result code of 0 means cancelled, and both callbacks then receive null. Other
            // non-OK results leave them waiting.
            if (resultCode == 0) {
                try {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                    }
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                    }
                } catch (Exception e) {
                    // NO-OP
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressEnabled && webView != null && webLoaded
                && !loadFailed) {
            WebUtils.sendEvent(webView, StringLookup.lookup(""));
        } else if (canGoBackInWeb && webView.canGoBack()) {
            webView.goBack();
            updateBackCloseButton();
        } else {
            validateTitle();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentParams(getIntent());

        EventBusUtil.register(this);

        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtil.setTranslate(this, !showStatusBar);
        setContentView(R.layout.scenesdk_web_activity_common_webview_fix);

        if (displayMode == 1) {
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        }

        // Created here and released in onDestroy.
        lifecycleHelper = new LifecycleHelper(this);

        handler = new Handler(Looper.getMainLooper());
        initTimeoutTask();
        initHideProgressTask();

        //全屏，非全屏，actionbar控制，guideBar控制，视图初始化，监听，banner,nativead
        initView();
        initTaskView();

        loadPage();
        loadNativeAd();

        // The registry close callback is read last, so finish() only notifies it once onCreate has
        // completed.
        closeCallback = WebRegistry.getInstance().getCloseCallback();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            WebUtils.releaseWebView(webView);
            webView = null;
        }

        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }

        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }

        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }

        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.removeCallbacks(hideProgressTask);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutTask = null;

        if (lifecycleHelper != null) {
            lifecycleHelper.release();
            lifecycleHelper = null;
        }

        if (actionBarButtonController != null) {
            actionBarButtonController.release();
            actionBarButtonController = null;
        }

        if (closeCallback != null) {
            closeCallback = null;
        }
        EventBusUtil.unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        if (webView != null) {
            WebUtils.releaseWebView(webView);
            webView = null;
        }
        if (taskView != null) {
            taskView.release();
        }

    }

    @Override
    protected void onPause() {

        super.onPause();
        if (reloadOnResume) {
            WebUtils.sendEvent(webView, StringLookup.lookup(""));
        }
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshView != null) {
            pullToRefreshView.finishRefresh();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (jsInterface != null) {
            WebUtils.notifyWeb(0, jsInterface.getUniqueFlag());
        }

        if (reloadOnResume) {
            WebUtils.sendEvent(webView, StringLookup.lookup(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent event) {
        if (!messageEnabled || event == null || webView == null) {
            return;
        }

        if (event.getWhat() == 0) {
            WebMessageData jsMessage = event.getData();
            String logJsMessage = StringLookup.lookup("") + jsMessage.getHandler();
            WebUtils.sendEvent(webView, WebUtils.buildCallScript(StringLookup.lookup(""),
                    jsMessage.getParams(), jsMessage.getHandler()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent event) {
        if (event == null || webView == null) {
            return;
        }

        if (event.getWhat() == 0) {
            String target;
            if (jsInterface != null && event.getData() != null) {
                target = jsInterface.getUniqueFlag();
                messageEnabled = target.equals(event.getData());
            } else {
                messageEnabled = true;
                target = "";
            }
            String logNotify = StringLookup.lookup("")
                    + target
                    + StringLookup.lookup("") + messageEnabled;

        }
    }

    /**
     * The view stub is inflated only once, and the WebView listeners are attached at that time.
     * Later calls only show the view again and reset the animator listener. Nothing happens when
     * the feature switch is on or the task view is disabled.
     */
    public void initTaskView() {
        if (!taskViewEnabled || FeatureSwitch.isEnabled()) {
            return;
        }

        if (taskView == null) {
            ViewStub taskViewStub = (ViewStub) findViewById(R.id.scenesdk_web_activity_webview_task_view_viewstub);
            taskView = (WebTaskView) taskViewStub.inflate();
            setupWebViewListeners();
        }
        taskView.setVisibility(View.VISIBLE);
        TaskViewAnimator.setProgressListener(value -> animateTaskView(value));

    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMessage = uploadMsg;

    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshView != null) {
            pullToRefreshView.autoRefresh();
        }

    }

    @Override
    public void reload() {
        loadPage();

    }

    @Override
    public void setActionButtons(String buttonsJson) {
        if (isDestroyed()) {
            return;
        }

        if (actionBarButtonController == null) {
            actionBarButtonController = new ActionBarButtonController(getApplicationContext());
        }

        ActionBarButtonList list = JSON.parseObject(buttonsJson, ActionBarButtonList.class);
        actionBarButtonController.setButtons(list, actionBar.getMenuContainer(), webView);

    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean moduleExcitationBean) {

    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallbackParam) {
        filePathCallback = filePathCallbackParam;
        if (url.contains(StringLookup.lookup(""))) {
            checkPermissionThenRun();
        }

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingPage() {
        StringLookup.lookup("");
        ViewUtils.show(loadingPage);
    }

    @Override
    public void updateTipStatus(int status) {
        switch (status) {
            case 1:
                try {
                    Activity act = AdSdkInitializer.getTopActivity();
                    View content = act.findViewById(android.R.id.content);
                    if (content instanceof ViewGroup) {
                        energyTipView = View.inflate(this, R.layout.scenesdk_common_energy_tip_layout, null);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((ViewGroup) content).addView(energyTipView, params);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (energyTipView != null) {
                    energyTipView.setVisibility(View.GONE);
                }
                break;
            case 3:
                try {
                    Activity act = ActivityUtils.getTopActivity();
                    View content = act.findViewById(android.R.id.content);
                    if (content instanceof ViewGroup) {
                        energyCloseTipView = View.inflate(this, R.layout.scenesdk_common_energy_close_tip_layout, null);
                        energyCloseTipView.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                if (energyCloseTipView != null) {
                                    energyCloseTipView.setVisibility(View.GONE);
                                }

                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        ((ViewGroup) content).addView(energyCloseTipView, params);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                if (energyCloseTipView != null) {
                    energyCloseTipView.setVisibility(View.GONE);
                }
                break;
            default:
                if (energyTipView != null) {
                    energyTipView.setVisibility(View.GONE);
                }
                if (energyCloseTipView != null) {
                    energyCloseTipView.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void showRewardView(AdModuleExcitationBean resultBean) {

    }

}
