/*
 * Shows a SceneSdkWebView whose URL gets two query parameters taken from a SceneAdPath. initView
 * finds the web view, and initData sets up its JS interface and loads the URL built from adPath,
 * or from defaultAdPath when none was stored. onPathChanged ignores paths while this page is not
 * selected. Before data init it stores the path for initData; afterwards it reloads at once with
 * the new path. Lifecycle and visibility callbacks forward pause and resume to the web view.
 */
package com.xm.ark.adcore.web;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.R;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.adcore.utils.common.CommonUtils;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.support.ScenePathCallback;
import com.obraren.step_obraren.StringLookup;
import com.xm.wifi.web.component.SceneSdkWebView;

import java.util.HashMap;
import java.util.Map;

public class SceneWebFragment extends BaseFragment implements ScenePathCallback {

    private SceneSdkWebView webView;

    private SceneAdPath adPath;

    private SceneAdPath defaultAdPath;

    private String url;

    /**
     * setUrl must be called before initData runs, since initData reads url once to build the first
     * page address.
     */
    public static SceneWebFragment newInstance() {
        SceneWebFragment fragment = new SceneWebFragment();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        int layoutId = R.layout.sceneadsdk_sign_fuli_fragment;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return layoutId;
    }

    @Override
    protected void initData() {
        // If the layout has no web view, nothing is initialised or loaded.
        if (webView != null) {
            webView.initWebInterface();
            // adPath is set only by an onPathChanged that arrived before data init.
            SceneAdPath params = adPath == null ? defaultAdPath : adPath;
            webView.setAdPath(params);
            webView.loadPage(buildUrl(url, params), true);
        }
    }

    @Override
    protected void initView() {
        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
    }


    /**
     * A null or empty url is returned unchanged. A null path is replaced by a new SceneAdPath, so
     * the getters can still be called, and its activity entrance and source are appended through
     * CommonUtils.appendParams.
     */
    private String buildUrl(String url, SceneAdPath sceneAdPath) {
        if (TextUtils.isEmpty(url)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return url;
        }
        SceneAdPath param = sceneAdPath == null ? new SceneAdPath() : sceneAdPath;
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put(StringLookup.decode(""), param.getActivityEntrance());
        urlParamsMap.put(StringLookup.decode(""), param.getActivitySource());
        String result = CommonUtils.appendParams(url, urlParamsMap);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public void setUrl(String url) {
        this.url = url;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onPathChanged(SceneAdPath path, boolean isCurrentPageSelected) {
        String pathInfo = new StringBuilder().append(StringLookup.decode("")).append(isCurrentPageSelected).append(StringLookup.decode("")).append(path != null ? path.toString() : "").toString();
        // A path for a page that is not selected is dropped, not stored.
        if (!isCurrentPageSelected) {
            StringLookup.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // mIsInitData comes from BaseFragment. Before init the path is kept for initData; after
        // init the page is reloaded with it.
        if (!mIsInitData) {
            StringLookup.decode("");
            adPath = path;
        } else {
            StringLookup.decode("");
            webView.setAdPath(path);
            webView.loadPage(buildUrl(url, path), true);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    @Override
    public boolean onBackPressed() {
        // The web view's own result decides whether the back press is consumed; only without a web
        // view does BaseFragment decide.
        if (webView != null) {
            boolean handled = webView.onBackPressed();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return handled;
        }
        boolean handled = super.onBackPressed();
        for (int i = 0; i < 10; i++) {
        }
        return handled;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed and nulled, so the later null checks in onPause, onResume and
        // setUserVisibleHint skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always happens, but resuming in onResume needs the user-visible hint, so a
        // hidden page stays paused.
        if (webView != null) {
            webView.onPause();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (webView != null) {
                webView.onResume();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes before data init are not forwarded; afterwards, showing resumes the
        // web view and hiding pauses it.
        if (mIsInitData) {
            if (webView != null) {
                if (isVisibleToUser) {
                    webView.onResume();
                } else {
                    webView.onPause();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
