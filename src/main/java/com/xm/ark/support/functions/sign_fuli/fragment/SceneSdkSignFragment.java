/*
 * Hosts a SceneSdkWebView that shows the sign-in page, and forwards lifecycle, visibility and
 * back-press events to it. initView finds the web view and turns on pull-to-refresh. initData then
 * sets up its web interface, hands it the ad path and loads a URL built from the start-from value.
 * Because initData does nothing while webView is null, initView must run first. setStartFrom and
 * setAdPath only store fields, so they take effect only if called before initData. onDestroy
 * releases the web view, and every later call checks for null.
 */
package com.xm.ark.support.functions.sign_fuli.fragment;

import android.graphics.Rect;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import com.xm.wifi.web.component.SceneSdkWebView;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.view.JudgeNestedScrollView;
import com.obraren.step_obraren.StringLookup;

import java.net.URLEncoder;

public class SceneSdkSignFragment extends BaseFragment {

    private static final String TAG = StringLookup.decode("");

    public static final String KEY_START_FROM = StringLookup.decode("");

    private SceneSdkWebView webView;

    private JudgeNestedScrollView scrollView;

    /**
     * buildWebUrl URL-encodes this value into the page address, and the page is loaded only once,
     * in initData.
     */
    private String startFrom = StringLookup.decode("");

    private boolean isHideStatusBar = true;

    private SceneAdPath adPath;

    public static SceneSdkSignFragment newInstance() {
        SceneSdkSignFragment sceneSdkSignFragment = new SceneSdkSignFragment();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sceneSdkSignFragment;
    }

    private Rect visibleRect = new Rect();

    /**
     * URL-encodes startFrom, appends it to a decoded constant prefix, and lets
     * NetSeverUtils.getWebUrl turn that path into the full address.
     */
    private String buildWebUrl() {
        String str = "";
        try {
            str = URLEncoder.encode(startFrom, StringLookup.decode(""));
        } catch (Exception e) {

        }
        String webUrl = NetSeverUtils.getWebUrl(StringLookup.decode("") + str);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return webUrl;
    }

    @Override
    protected int getLayoutId() {
        int i = R.layout.sceneadsdk_sign_fuli_fragment;
        for (int j = 0; j < 10; j++) {
        }
        return i;
    }

    @Override
    protected void initData() {
        if (webView != null) {
            webView.initWebInterface();
            // The ad path is copied only here, so a later setAdPath call never reaches the web
            // view.
            webView.setAdPath(adPath);
            webView.loadPage(buildWebUrl(), true);
        }
    }

    @Override
    protected void initView() {
        // The cast expects the layout's sign_fuli_webview to be a SceneSdkWebView. If the id is
        // missing, findViewById returns null and the next line throws.
        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
        webView.enablePullToRefresh(true);
    }

    @Override
    public boolean onBackPressed() {
        // The web view handles the back press first, and its result is returned as is. The base
        // fragment's handling is used only when there is no web view, either before initView or
        // after onDestroy.
        if (webView != null) {
            boolean onBackPress = webView.onBackPressed();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
            return onBackPress;
        }
        boolean onBackPressed = super.onBackPressed();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return onBackPressed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling the field after destroy makes the null checks in onPause, onResume and the other
        // callbacks skip the released view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        if (scrollView != null) {
            scrollView.removeCallbacks(null);
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            scrollView = null;
        }

        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed only if the fragment is marked visible to the user, so a hidden
        // page in a pager stays paused. setUserVisibleHint resumes it once the page becomes
        // visible.
        if (getUserVisibleHint() && webView != null) {
            webView.onResume();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setIsHideStatusBar(boolean hideStatusBar) {
        this.isHideStatusBar = hideStatusBar;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mIsInitData comes from BaseFragment. Visibility changes that arrive before
        // initialization are ignored here, and onResume applies the current hint later.
        if (mIsInitData && webView != null) {
            if (isVisibleToUser) {
                webView.onResume();
            } else {
                webView.onPause();
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

}
