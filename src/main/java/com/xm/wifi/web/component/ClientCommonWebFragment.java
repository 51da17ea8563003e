/*
 * Hosts a routed web view inside a fragment. initView locates the web view and may reserve
 * status-bar space. lazyLoad attaches a JavaScript bridge and loads htmlUrl. Messages posted on
 * the message bus are forwarded into the page as script calls. Pause, resume and visibility
 * changes are passed on to the web view, and onDestroy releases both the view and the bridge,
 * nulling them so later callbacks skip them.
 */
package com.xm.wifi.web.component;

import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.WebUtils;
import com.xm.wifi.R;
import com.xm.wifi.fragment.BaseFragment;
import com.xm.wifi.web.BaseWebInterface;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.core.bus.MessageBus;
import com.obraren.tool.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextHolder;
import unnamed.WebViewUtils;

@Route(path = "/wifi/CommonWebViewFragment")
public class ClientCommonWebFragment extends BaseFragment {

    @Autowired(name = "htmlUrl")
    protected String htmlUrl = "";

    /**
     * Stays null until initView finds it, and becomes null again after onDestroy; every use checks
     * for null first.
     */
    private SceneSdkWebView webView;
    /**
     * Created on each lazyLoad and destroyed in onDestroy.
     */
    private BaseWebInterface webInterface;
    /**
     * Scripts held for onResume, which runs each one and then empties the list.
     */
    private final List<String> pendingScripts = new ArrayList<>();

    private void registerEventListener() {
        String event = StringLookup.decode("");
        // The observer is bound to this fragment as owner, so delivery follows the fragment's
        // lifecycle. Each TextHolder goes to onEventReceived.
        MessageBus.observe(event, this, TextHolder.class, textHolder -> {
            onEventReceived(textHolder);
        });
    }

    private void onEventReceived(TextHolder textHolder) {
        // Events that arrive before initView or after onDestroy are dropped.
        if (webView == null) {
            return;
        }

        String postMessage = textHolder.getText();
        StringLookup.decode("");
        // The message text becomes the argument of a script built by WebUtils and is run in the
        // page's underlying WebView.
        WebViewUtils.evaluateScript(webView.getWebView(), WebUtils.buildScript(StringLookup.decode(""), postMessage));
    }

    @Override
    public void lazyLoad() {
        // The bridge object has to be added before loadPage so the page can reach it from its
        // first script. Without a web view, nothing is loaded.
        if (webView != null) {
            webView.initWebInterface();
            webInterface = new BaseWebInterface(webView.getWebView());
            webView.addJavascriptInterface(webInterface);
            webView.loadPage(htmlUrl, true);
        }
    }

    @Override
    protected void initView() {
        String url = StringLookup.decode("") + htmlUrl;
        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
        View topSpace = findViewById(R.id.top_space);

        if (getActivity() != null) {
            // enableUserFullScreen is true when the window does NOT carry FLAG_FULLSCREEN, meaning
            // the status bar is still shown. For example, flags 0 gives (0 & 1024) != 1024, which
            // is true.
            int flagsValue = getActivity().getWindow().getAttributes().flags;
            int flagValue = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            boolean enableUserFullScreen = (flagsValue & flagValue) != flagValue;
            if (enableUserFullScreen) {
                // Only URLs containing the looked-up marker get a spacer as tall as the status
                // bar, so the page content starts below it.
                if (htmlUrl.contains(StringLookup.decode(""))) {
                    topSpace.setVisibility(View.VISIBLE);
                    topSpace.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext().getResources());
                }
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        registerEventListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.override_sceneadsdk_sign_fuli_fragment;
    }

    @Override
    public boolean onBackPressed() {
        // The web view decides whether it consumed the back press. Only a fragment with no web
        // view falls back to the base behavior.
        if (webView != null) {
            return webView.onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view and its bridge are destroyed separately and then nulled, so the null checks
        // in later callbacks skip them.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that has been resumed but is hidden, such as an off-screen pager page, keeps
        // its web view paused.
        if (getUserVisibleHint()) {
            if (webView != null) {
                webView.onResume();
            }
        }
        if (pendingScripts.size() > 0) {
            for (String script : pendingScripts) {
                String message = StringLookup.decode("") + script;

                WebViewUtils.evaluateScript(webView.getWebView(), script);
            }
            pendingScripts.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isViewCreated blocks this pause/resume forwarding when the visibility hint arrives
        // before the view exists.
        if (isViewCreated) {
            if (webView != null) {
                if (isVisibleToUser) {
                    webView.onResume();
                } else {
                    webView.onPause();
                }
            }
        }
    }
}
