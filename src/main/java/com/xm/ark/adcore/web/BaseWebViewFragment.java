/*
 * Hosts a DWebView inside a pull-to-refresh container, together with a loading page and an error
 * view, and switches which of them is visible as a page load starts, finishes, times out or finds
 * no network. initData reads the URL, creates a main-thread Handler and the timeout Runnable, then
 * calls reloadPage. reloadPage shows the loading page, schedules the timeout and loads the URL
 * either plainly or with a JSON parameter object. The progress callback and the timeout task share
 * the timedOut, needsReload and loaded flags, which decide what a finished load shows. initView
 * must run before initData, because reloadPage returns early while webView or jsInterface is still
 * null.
 */
package com.xm.ark.adcore.web;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringLookup;

import java.util.Iterator;

import org.json.JSONObject;

import unnamed.RefreshListener;

import wendu.dsbridge.DWebView;

public abstract class BaseWebViewFragment extends BaseFragment implements IBaseWebViewContainer {
    /**
     * 加载超时时间（毫秒）
     */
    protected final long timeoutMillis = 30000L;

    /**
     * Passed to WebUtils.setupWebView; it is fixed from AdSdkInitializer.isDebug() when the
     * fragment is constructed.
     */
    protected boolean cacheEnabled = AdSdkInitializer.isDebug();

    /**
     * 错误view
     */
    protected CommonErrorView errorView;
    /**
     * loading view
     */
    protected CommonPageLoading loadingPage;
    /**
     * 下拉刷新
     */
    protected CommonPullToRefreshWebView refreshWebView;

    /**
     * 真正 WebView
     */
    protected DWebView webView;

    /**
     * Created on the main looper in initData, so the timeout task runs on the UI thread and may
     * change views; it is null before initData and after onDestroy, and every use checks for that.
     */
    protected Handler handler;
    protected Runnable timeoutTask;

    /**
     * 需要加载的url
     */
    protected String url;

    /**
     * 加载完成后是否强制加载默认URL
     */
    protected boolean loadUrlOnFinish = false;

    /**
     * 当前地址是否需要重新加载
     */
    protected boolean needsReload = false;

    /**
     * onResume/onPause 时是否通知页面
     */
    protected boolean resumeOnPause = true;

    /**
     * Set by the timeout task; the next progress callback of 100 clears it and returns without
     * touching any view, so the error view stays shown.
     */
    protected boolean timedOut = false;

    /**
     * Set to true only when a load finishes while needsReload is false; reloadPage and
     * shouldOverrideUrlLoading reset it.
     */
    protected boolean loaded = false;

    /**
     * JS interface
     */
    protected SceneSdkBaseWebInterface jsInterface;

    /**
     * Chooses in reloadPage between WebUtils.loadUrlWithParams with a JSON object and a plain
     * loadUrl; it starts false, so a subclass must set it.
     */
    protected boolean sendWithHeaders = false;


    protected final String tag = this.getClass().getSimpleName();

    /**
     * Builds the Runnable once, and reloadPage reposts that same instance so that removeCallbacks
     * can cancel it. When it fires it marks the page for reload, stops any refresh animation and
     * leaves only the error view visible.
     */
    protected void createTimeoutTask() {
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                needsReload = true;
                if (refreshWebView != null) {
                    refreshWebView.finishRefresh();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
    }

    /**
     * Called once, in initData; its result is stored in url and loaded again by every reloadPage.
     */
    public abstract String getUrl();

    /**
     * Null means only the header entry is sent. Returned keys are copied after the header entry,
     * so a key equal to it overwrites it.
     */
    protected JSONObject getExtraParams() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_fragment_base_webview;
    }

    @Override
    protected void initView() {
        errorView = mRootView.findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                reloadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        loadingPage = mRootView.findViewById(R.id.page_loading);

        refreshWebView = mRootView.findViewById(R.id.share_order_webView);
        // Pull-to-refresh starts disabled; enablePullToRefresh(true) or pullToRefresh turns it on.
        enablePullToRefresh(false);

        // Needs refreshWebView from the layout, because the WebView is taken from its refreshable
        // view.
        initWebView();
    }

    protected void initWebView() {
        webView = (DWebView) refreshWebView.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Must follow the webView assignment, or addJsInterface returns early and reloadPage,
        // which needs jsInterface, would then never load anything.
        addJsInterface();
        WebUtils.setupWebView(getContext().getApplicationContext(), webView, cacheEnabled);


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                String progressInfo = StringLookup.decode("") + newProgress;
                // The flags are tested in a fixed order: timedOut, then needsReload, otherwise
                // success. For example, if the timeout fires at 30 s and the page reaches 100 at
                // 35 s, the first branch only clears timedOut. needsReload stays true, so the next
                // pull-to-refresh calls reloadPage.
                if (newProgress >= 100) {
                    //加载完成
                    if (timedOut) {
                        //已超时页面加载
                        timedOut = false;
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    }
                    // Here needsReload was set by an earlier callback that found no network. The
                    // error view replaces the content, and the flag is cleared.
                    if (needsReload) {
                        //页面需要重新加载
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hideRefreshLayout();
                        needsReload = false;
                    } else {
                        loaded = true;
                        //页面加载正常
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showRefreshLayout();
                        // Loads the default address after each successful finish for as long as
                        // the flag is true.
                        if (loadUrlOnFinish) {
                            loadDefaultUrl();
                        }
                    }
                    // 取消超时任务
                    if (handler != null && timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                } else {
                    // Any progress below 100 without network marks the load for reload, so the
                    // finishing callback shows the error view instead of the content.
                    if (!Machine.isNetworkOK(getActivity())) {
                        needsReload = true;
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                StringLookup.decode("");
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 已被内部处理的链接不再加载
                boolean isInner = WebUtils.interceptUrl(getContext(), url);
                if (isInner) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return true;
                }
                // Other links are loaded explicitly in the same view with the flags reset, and
                // true is returned so the WebView does not load them a second time. No timeout is
                // posted for these loads.
                loaded = false;
                needsReload = false;
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        });

        refreshWebView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh(@NonNull CommonPullToRefreshWebView requestParams) {
                // After a failed or timed-out load, the whole page is reloaded; otherwise the page
                // is only notified through WebUtils.notifyWebView.
                if (webView != null) {
                    if (needsReload) {
                        reloadPage();
                    } else {
                        WebUtils.notifyWebView(webView, StringLookup.decode(""));
                    }
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // url, handler and timeoutTask must exist before reloadPage; otherwise its null check
        // skips the timeout and it loads a null url.
        url = getUrl();
        handler = new Handler(Looper.getMainLooper());
        createTimeoutTask();
        reloadPage();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed.
        return false;
    }

    /**
     * These show/hide helpers only call setVisibility when the state differs. The web view and
     * refresh layout are hidden as INVISIBLE, the error and loading views as GONE.
     */
    protected void showWebView() {
        if (webView != null && webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideWebView() {
        if (webView != null && webView.getVisibility() != View.INVISIBLE) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    protected void hideErrorView() {
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
    }

    protected void showErrorView() {
        if (errorView != null && errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Each field is released and nulled, so later calls that check for null (reloadPage, the
        // show/hide helpers) do nothing.
        super.onDestroy();
        if (refreshWebView != null) {
            refreshWebView.finishRefresh();
            refreshWebView.clearAnimation();
            refreshWebView = null;
        }
        if (webView != null) {
            WebUtils.destroyWebView(webView);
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

        handler = null;
        timeoutTask = null;
    }

    /**
     * Any exception from loading the default address is swallowed.
     */
    protected void loadDefaultUrl() {
        if (webView != null) {
            try {
                String url = StringLookup.decode("");
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            } catch (Exception ex) {

            }
        }
    }

    protected void reloadPage() {
        // Does nothing before initView has created the web view and JS interface, or after
        // onDestroy.
        if (webView == null || jsInterface == null) {
            return;
        }
        loaded = false;
        needsReload = false;
        showLoadingPage();
        onRefreshComplete();
        hideErrorView();
        hideWebView();
        // Removing before posting keeps at most one pending timeout and restarts the 30-second
        // window on each reload.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            // 发送超时任务
            handler.postDelayed(timeoutTask, timeoutMillis);
        }
        // The header JSON from NetSeverUtils goes under one key and the subclass's extras are
        // added after it. If anything throws, the stack trace is printed and nothing loads, so the
        // loading page stays until the timeout shows the error view.
        if (sendWithHeaders) {
            try {
                JSONObject params = new JSONObject();
                JSONObject pheadJson = NetSeverUtils.getPheadJson(getContext().getApplicationContext());
                params.put(StringLookup.decode(""), pheadJson);
                JSONObject externalParams = getExtraParams();
                if (externalParams != null) {
                    Iterator<String> it = externalParams.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        params.put(key, externalParams.get(key));
                    }
                }

                WebUtils.loadUrlWithParams(webView, url, params);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        this.resumeOnPause = enable;
    }


    /**
     * onResume and onPause notify the page only while resumeOnPause is true, as set by
     * enableOnResumeOnPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeOnPause) {
            WebUtils.notifyWebView(webView, StringLookup.decode(""));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (resumeOnPause) {
            WebUtils.notifyWebView(webView, StringLookup.decode(""));
        }
    }

    protected void addJsInterface() {
        if (webView == null) {
            return;
        }
        // Passes the application context, the web view and this fragment as its
        // IBaseWebViewContainer.
        jsInterface = new SceneSdkBaseWebInterface(getContext().getApplicationContext(), webView, BaseWebViewFragment.this);
        webView.setJavascriptInterface(jsInterface);
    }

    @Override
    public void onRefreshComplete() {
        if (refreshWebView != null) {
            refreshWebView.finishRefresh();
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (refreshWebView != null) {
            refreshWebView.setRefreshEnabled(enable);
        }
    }

    /**
     * This only enables pull-to-refresh; it does not start a refresh.
     */
    @Override
    public void pullToRefresh() {
        if (refreshWebView != null) {
            refreshWebView.setRefreshEnabled(true);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {

    }

    protected void showRefreshLayout() {
        if (refreshWebView != null && refreshWebView.getVisibility() != View.VISIBLE) {
            refreshWebView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideRefreshLayout() {
        if (refreshWebView != null && refreshWebView.getVisibility() != View.INVISIBLE) {
            refreshWebView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoadingPage() {
        if (loadingPage != null && loadingPage.getVisibility() != View.VISIBLE) {
            loadingPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingPage() {
        if (loadingPage != null && loadingPage.getVisibility() != View.GONE) {
            loadingPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void close() {
    }

}
