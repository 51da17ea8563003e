/*
 * Serves as the JavaScript bridge object for a web page. Each `@JavascriptInterface` method takes
 * the page's JSON payload and either returns a value directly or answers through a dsbridge
 * `CompletionHandler`. Calls that change the hosting screen are posted to the UI thread. They
 * reach the WebView and its container only through weak references, so every use must handle null.
 * The ad calls keep per-ad-id maps of workers, loaded flags and native-ad data. They push each ad
 * event back to the page as a status-coded JSON object, by `handler` callbacks and by `loadUrl` on
 * the WebView. `destroy()` sets `isDestory`, drops the context and WebView, and releases every
 * cached worker and loader; pending runnables and ad listeners check that flag or the cleared
 * references.
 */
package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.base.web.CompletionHandlerWrapper;
import com.xm.ark.base.wx.DefaultWxLoginListener;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.deviceActivate.operation.OperationManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BridgeDispatcher;
import unnamed.DownloadInstaller;
import unnamed.LaunchPageGuard;
import unnamed.NotificationHelper;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 提供给JS调用的接口类
 *
 */
public class SceneSdkBaseWebInterface {

    /**
     * Context given at construction and used for preferences, system services, toasts and ad
     * workers. `destroy()` sets it to null, so several calls bail out on a null context.
     * `loadAdView`, `loadAdSdk` and `showAd` cast it to `Activity`, so those paths need an
     * `Activity` here.
     */
    protected Context mContext;
    /**
     * Set only by `destroy()`. UI-thread runnables and ad listeners check it so that work arriving
     * after teardown does nothing.
     */
    protected boolean isDestory = false;

    /**
     * Random UUID created once per bridge instance and exposed unchanged through
     * `getUniqueFlag()`, so two bridges can be told apart.
     */
    private String mUniqueFlag;

    /**
     * Weak, so this bridge does not keep the WebView alive. `destroy()` also clears and nulls it,
     * after which `getWebView()` returns null and no script is sent back to the page.
     */
    protected WeakReference<WebView> webViewReference;
    /**
     * Weak link to the hosting screen; `getContainer()` returns null once it is collected.
     * `destroy()` leaves this reference in place.
     */
    protected WeakReference<IBaseWebViewContainer> containerReference;
    /**
     * Workers from `loadAdSdk`, keyed by the ad id the page sends. `destroy()` releases them and
     * sets this map to null, which is why `loadAdSdk` and `showAd` test it for null.
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    /**
     * Per ad id, false while a `loadAdSdk` load is in flight and true after `onAdLoaded`. `showAd`
     * only shows when the entry is true.
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();
    /** Each ad's handler from the page's latest load call: a cached worker's listener answers it. */
    HashMap<String, CompletionHandler> mAdHandlers = new HashMap<>();
    /**
     * Banner-style workers from `loadAdView`, keyed by ad id. Each one owns a `FrameLayout` banner
     * container that is reused across loads of the same id.
     */
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    /**
     * Loaded flags for the banner workers: reset to false by `loadAdView` and set to true in its
     * `onAdLoaded`. `showAdView` reads them.
     */
    private HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>();
    /**
     * Loaders from `loadNativeAdData`, keyed by `createAdConfigKey`. The loader's own listener
     * finds it here, so the entry must exist before `load()` reports back.
     */
    private Map<String, AdLoader> mAdLoaderMap = new HashMap<>();

    /**
     * Native ad data that loaded successfully, under the same config key the page received.
     * `registerNativeAd` can only register keys present here.
     */
    private Map<String, NativeAd<?>> mNativeADDataMap = new HashMap<>();

    /**
     * One invisible plain `View` per config key, registered with the native ad. `nativeAdClick`
     * clicks it to trigger the ad's click handling.
     */
    private Map<String, View> mNativeAdRegViewMap = new HashMap<>();

    private static final String TAG = StringLookup.decrypt("");

    /**
     * Keeps only weak references to the WebView and the container, so either can be collected
     * while the bridge is still registered with the page. The UUID is fixed for this instance's
     * lifetime.
     */
    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer webViewContainer) {
        mContext = context;
        mUniqueFlag = UUID.randomUUID().toString();
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(webViewContainer);
    }

    /**
     * Builds the map key for one native ad load: platform, a fixed separator, ad id, the separator
     * again, and the current time in milliseconds. For platform P, id 42 at time t, the key is P,
     * sep, 42, sep, t. The timestamp keeps repeated loads of the same ad apart in `mAdLoaderMap`
     * and `mNativeADDataMap`, unless two loads fall in the same millisecond.
     */
    private static String createAdConfigKey(@NonNull PositionConfigBean.PositionConfigItem positionConfigItem) {
        StringBuilder builder = new StringBuilder();
        builder.append(positionConfigItem.getAdPlatform()).append(StringLookup.decrypt(""));
        builder.append(positionConfigItem.getAdId()).append(StringLookup.decrypt(""));
        builder.append(System.currentTimeMillis());
        return builder.toString();
    }

    /**
     * Ignores the payload and calls `container.close()` directly on the thread the bridge call
     * arrives on, without the `runInUIThread` hop the other container calls use. Does nothing once
     * the container is gone.
     */
    @JavascriptInterface
    public void close(final JSONObject data) throws JSONException {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    /**
     * Reads one boolean flag from the payload, false when the key is absent or not a boolean. It
     * is applied to the container on the UI thread, since bridge calls do not arrive on it. A null
     * payload is ignored.
     */
    @JavascriptInterface
    public void enableOnBackpressed(final JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }

        // The flag is read before posting so that the runnable captures a final value rather than
        // reading the payload later.
        final boolean enable = data.optBoolean(StringLookup.decrypt(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(enable);
                }
            }
        }, false);
    }

    /**
     * Same pattern as `enableOnBackpressed`: a missing flag counts as false, and the container may
     * already be gone by the time the runnable runs.
     */
    @JavascriptInterface
    public void enableOnResumeOnPause(final JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }

        final boolean enable = data.optBoolean(StringLookup.decrypt(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(enable);
                }
            }
        }, false);
    }

    /**
     * Same pattern again, for the container's pull-to-refresh switch; a null payload is ignored.
     */
    @JavascriptInterface
    public void enablePullToRefresh(final JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }

        final boolean enable = data.optBoolean(StringLookup.decrypt(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(enable);
                }
            }
        }, false);
    }

    /**
     * Ignores the payload and tells the container, on the UI thread, that a refresh the page
     * handled has finished.
     */
    @JavascriptInterface
    public void onRefreshComplete(final JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    /**
     * Ignores the payload and starts a refresh on the container from the UI thread.
     */
    @JavascriptInterface
    public void pullToRefresh(final JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    /**
     * Passes the whole payload to the container as JSON text on the UI thread; the container, not
     * this bridge, interprets its fields.
     */
    @JavascriptInterface
    public void setActionButtons(final JSONObject data) throws JSONException {

        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.setActionButtons(data.toString());
            }
        }, false);
    }

    @JavascriptInterface
    public void showVideoAdTip(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return;
        }
    }

    @JavascriptInterface
    public void hideVideoAdTip(JSONObject jsonObject) throws Exception {

    }

    /**
     * Reads an int status (0 when the key is missing or not numeric) and forwards it to the
     * container on the UI thread.
     */
    @JavascriptInterface
    public void updateTipStatus(final JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.updateTipStatus(data.optInt(StringLookup.decrypt("")));
                }
            }
        }, false);
    }

    /**
     * Boolean flag, false by default, forwarded on the UI thread like the other enable calls.
     */
    @JavascriptInterface
    public void enableReloadWhenLogin(final JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }

        final boolean enable = data.optBoolean(StringLookup.decrypt(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(enable);
                }
            }
        }, false);
    }

    /**
     * Hides the container's loading page on the UI thread; the payload is unused.
     */
    @JavascriptInterface
    public void hideLoadingPage(final JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * Counterpart of `hideLoadingPage`; shows it on the UI thread.
     */
    @JavascriptInterface
    public void showLoadingPage(final JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(final JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }

        data.optBoolean(StringLookup.decrypt(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                getContainer();
            }
        }, false);
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject data) {


    }

    /**
     * Hides the container's loading dialog on the UI thread; the payload is unused.
     */
    @JavascriptInterface
    public void hideLoadingDialog(final JSONObject data) throws JSONException {

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);

    }

    /**
     * Counterpart of `hideLoadingDialog`.
     */
    @JavascriptInterface
    public void showLoadingDialog(final JSONObject data) throws JSONException {

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);

    }

    /**
     * Answers the handler at once with the bare network-state string. `getNetType` returns the
     * same value wrapped in a JSON object.
     */
    @JavascriptInterface
    public void getNetworkState(final JSONObject data, final CompletionHandler handler) throws Exception {

        String state = Machine.buildNetworkState(mContext);
        handler.complete(state);

    }


    /**
     * Stores a string for the page in a named preferences file. The page's key gets a fixed prefix
     * so its entries stay apart from other keys in that file. A missing key or value is stored as
     * an empty string by `optString`. Returns true to the synchronous JS caller whenever it
     * finishes.
     */
    @JavascriptInterface
    public boolean sSetItem(final JSONObject jsonObject) {

        String key = jsonObject.optString(StringLookup.decrypt(""));
        String value = jsonObject.optString(StringLookup.decrypt(""));
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringLookup.decrypt(""));
        sharePrefenceUtils.putString(StringLookup.decrypt("") + key, value);
        return true;
    }

    /**
     * Reads the same prefixed key. An empty stored value and a missing entry both yield the
     * caller's default, which is "" if the payload gives none. Example: after storing "" for key
     * a, a read with default x returns x.
     */
    @JavascriptInterface
    public String sGetItem(JSONObject jsonObject) {
        String key = jsonObject.optString(StringLookup.decrypt(""));
        String defaultValue = jsonObject.optString(StringLookup.decrypt(""), "");
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringLookup.decrypt(""));
        String value = sharePrefenceUtils.getString(StringLookup.decrypt("") + key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Deletes the prefixed key written by `sSetItem`; a missing key becomes the empty suffix.
     */
    @JavascriptInterface
    public void sRemoveItem(JSONObject jsonObject) {

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(mContext, StringLookup.decrypt(""));
        String key = jsonObject.optString(StringLookup.decrypt(""));
        sharePrefenceUtils.remove(StringLookup.decrypt("") + key);
        return;
    }

    /**
     * Synchronous: returns the SDK status text straight to the JS caller; the payload is unused.
     */
    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject data) throws JSONException {
        return AdSdkInitializer.getCommonStatus(mContext);
    }


    /**
     * If scene params or their step handle are absent, it returns without touching the handler, so
     * the page's callback gets no answer. Otherwise it wraps the current step string in a
     * one-field JSON object.
     */
    @JavascriptInterface
    public void getCurrentStep(JSONObject data, CompletionHandler handler) throws Exception {
        if (AdSdkInitializer.getSceneParams() == null || AdSdkInitializer.getSceneParams().getCurrentStepHandle() == null) {
            return;
        }

        String currentStep = AdSdkInitializer.getSceneParams().getCurrentStepHandle().get();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringLookup.decrypt(""), currentStep);

        handler.complete(jsonObject.toString());
    }

    /**
     * Returns the header JSON built by `AdSdkInitializer.buildRequestHeader()` as text,
     * synchronously.
     */
    @JavascriptInterface
    public String getPheadString(JSONObject object) throws JSONException {
        return AdSdkInitializer.buildRequestHeader().toString();
    }

    /**
     * Returns the header JSON from `NetSeverUtils.getPheadJson` as text, synchronously.
     */
    @JavascriptInterface
    public String getAdheadString(JSONObject object) throws JSONException {
        return NetSeverUtils.getPheadJson(mContext).toString();
    }

    /**
     * Asks the DWebView whether a JS-callable method with the given name exists and answers 1 or
     * 0. A collected WebView, or one that is not a DWebView, gives 0.
     */
    @JavascriptInterface
    public void checkMethod(JSONObject data, CompletionHandler handler) throws Exception {
        String methodName = data.optString(StringLookup.decrypt(""));
        WebView webView = getWebView();
        boolean result = false;
        if (webView != null) {
            if (webView instanceof DWebView) {
                result = ((DWebView) webView).checkMethod(methodName);
            }
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringLookup.decrypt(""), result ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(jsonObject.toString());

    }

    /**
     * Wraps the network state in a JSON object. If building it throws, the handler still gets the
     * empty object "{}".
     */
    @JavascriptInterface
    public void getNetType(JSONObject data, CompletionHandler handler) {
        JSONObject json = new JSONObject();
        try {
            String netWorkType = Machine.buildNetworkState(mContext);
            json.put(StringLookup.decrypt(""), netWorkType);
        } catch (Exception e) {
            //ignore
        }
        handler.complete(json.toString());
    }

    /**
     * Records an activity entrance and source with the stats reporter. After `destroy()` the null
     * context makes it a no-op.
     */
    @JavascriptInterface
    public void uploadActivityShow(JSONObject data) {
        if (mContext == null) {
            return;
        }
        String activityEntrance = data.optString(StringLookup.decrypt(""));
        String activitySource = data.optString(StringLookup.decrypt(""));

        StatsReporter.getInstance(mContext).recordAndRegisterActivity(activityEntrance, activitySource);
    }

    /**
     * Empty text is ignored. The clipboard write runs on the UI thread, and the context is checked
     * again there because `destroy()` may null it between posting and running.
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject data) throws JSONException {

        if (data == null) {
            return;
        }
        final String text = data.optString(StringLookup.decrypt(""));
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }

                // `getSystemService(Class)` looks the clipboard up by type, so no service-name
                // string is needed.
                ClipboardManager clipboard = mContext.getSystemService(ClipboardManager.class);
                clipboard.setText(text);
            }
        }, false);

    }

    /**
     * Reads the clipboard on the UI thread and answers with a one-field JSON object. If the
     * context is gone, or reading throws, the handler is not answered.
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject data, CompletionHandler handler) throws JSONException {

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }

                try {
                    ClipboardManager clipboard = mContext.getSystemService(ClipboardManager.class);
                    JSONObject jsonObject = new JSONObject();
                    // `JSONObject.put` with a null value removes the key, so an empty clipboard
                    // comes back as "{}".
                    jsonObject.put(StringLookup.decrypt(""), clipboard.getText());
                    handler.complete(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, false);
    }

    /**
     * Silent unless the handler, the payload and the value key are all present. A non-empty value
     * goes through `EncodeUtils.decryptLocal`; an empty one is echoed back unchanged, so ""
     * returns "".
     */
    @JavascriptInterface
    public void decryptAes(JSONObject data, CompletionHandler handler) throws Exception {
        if (handler == null || data == null || !data.has(StringLookup.decrypt(""))) {
            return;
        }

        String value = data.optString(StringLookup.decrypt(""));
        handler.complete(!TextUtils.isEmpty(value) ? EncodeUtils.decryptLocal(value) : value);
    }

    /**
     * Mirror of `decryptAes` using `encryptLocal`: same preconditions, and empty input is echoed
     * back.
     */
    @JavascriptInterface
    public void encryptAes(JSONObject data, CompletionHandler handler) throws Exception {
        if (handler == null || data == null || !data.has(StringLookup.decrypt(""))) {
            return;
        }

        String value = data.optString(StringLookup.decrypt(""));
        handler.complete(!TextUtils.isEmpty(value) ? EncodeUtils.encryptLocal(value) : value);
    }

    /**
     * Reveals a banner that `loadAdView` loaded and parked off screen. Left and top arrive in dp
     * and are converted to px; missing values become 0, which places the banner at its parent's
     * origin. It only acts when a worker exists for the id and its loaded flag is set.
     */
    @JavascriptInterface
    public void showAdView(final JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }

        final int left = PxUtils.dip2px(data.optInt(StringLookup.decrypt("")));
        final int top = PxUtils.dip2px(data.optInt(StringLookup.decrypt("")));
        final String adId = data.optString(StringLookup.decrypt(""));


        final AdWorker worker = this.mAdWorkersForNative.get(adId);
        Boolean isLoaded = this.mAdLoadedForNative.get(adId);
        if (worker != null && isLoaded) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        return;
                    }

                    AdWorkerParams workerParams = worker.getParams();
                    if (workerParams != null) {
                        ViewGroup bannerContainer = workerParams.getBannerContainer();
                        if (bannerContainer != null) {
                            // A zero-duration property animation sets the position at once. `x()`
                            // and `y()` set absolute positions by adjusting translation. This
                            // undoes the off-screen `translationX` applied in `loadAdView`: with
                            // left 16dp at density 2, the view ends up at x = 32 px.
                            bannerContainer.animate()
                                    .setDuration(0L)
                                    .x(left)
                                    .y(top)
                                    .start();
                            bannerContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, false);
        }

    }

    /**
     * Hides the banner with GONE but keeps the worker and its content, so a later `showAdView` can
     * make it visible again without reloading. The ad id is read inside the runnable.
     */
    @JavascriptInterface
    public void hideAdView(JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory || mAdWorkersForNative == null) {
                    return;
                }

                String adId = data.optString(StringLookup.decrypt(""));
                AdWorker worker = mAdWorkersForNative.get(adId);
                if (worker != null) {
                    ViewGroup viewGroup = worker.getParams().getBannerContainer();
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }, false);

    }

    /**
     * Loads a banner ad for the page. The worker and its `FrameLayout` are created once per ad id
     * and reused. Width arrives in dp and is kept in px. Every event rewrites a status code in one
     * shared `retJson` and sends it to the page through `loadUrl`. The codes are 1 loaded, 2
     * failed, 3 clicked, 4 showed, 5 show failed, 6 closed, and 9 size report.
     */
    @JavascriptInterface
    public void loadAdView(JSONObject data) throws JSONException {
        if (data == null || mContext == null) {
            return;
        }

        final String adId = data.optString(StringLookup.decrypt(""));
        String activityEntrance = data.optString(StringLookup.decrypt(""));
        String activitySource = data.optString(StringLookup.decrypt(""));
        final int width = PxUtils.dip2px((float) data.optDouble(StringLookup.decrypt("")));
        // One object per call, shared by all listener events. Width and height added by the size
        // report stay in it, so later click or close events carry them too.
        final JSONObject retJson = new JSONObject();
        retJson.put(StringLookup.decrypt(""), adId);
        AdWorker worker = this.mAdWorkersForNative.get(adId);
        // Reset before loading, so `showAdView` waits for this load's `onAdLoaded` instead of
        // using an earlier success.
        mAdLoadedForNative.put(adId, false);


        // Only the first call for an ad id builds the worker. Later calls reuse it, including the
        // entrance and source given the first time; new values in the payload are ignored.
        if (worker == null) {
            final FrameLayout container = new FrameLayout(mContext);
            // With a positive width the container gets explicit left and right bounds before any
            // layout. Otherwise they stay unset and the width becomes MATCH_PARENT when it is
            // attached.
            if (width > 0) {
                container.setLeft(0);
                container.setRight(width);
            }

            AdWorkerParams workerParams = new AdWorkerParams();
            workerParams.setBannerContainer(container);
            SceneAdRequest sceneAdRequest = new SceneAdRequest(adId);
            sceneAdRequest.setActivityEntrance(activityEntrance);
            sceneAdRequest.setActivitySource(activitySource);
            // The cast requires the context passed to the constructor to be an `Activity`.
            worker = new AdWorker((Activity) mContext,
                    sceneAdRequest, workerParams);
            mAdWorkersForNative.put(adId, worker);
        }

        // The listener is replaced on every call, so events of the reused worker are reported
        // through this call's `retJson` and width.
        worker.setAdListener(new DefaultAdListener() {


            @Override
            public void onAdLoaded() {
                if (isDestory) {
                    return;
                }
                mAdLoadedForNative.put(adId, true);

                try {
                    retJson.put(StringLookup.decrypt(""), 1);
                } catch (JSONException e) {
                }
                String log = StringLookup.decrypt("") + StringLookup.decrypt("");
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringLookup.decrypt("") + retJson.toString() + StringLookup.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }

                AdWorker worker = mAdWorkersForNative.get(adId);
                if (worker != null) {
                    AdWorkerParams workerParams = worker.getParams();
                    IBaseWebViewContainer webViewContainer = getContainer();
                    if (webViewContainer == null) {
                        return;
                    }

                    ViewGroup viewGroup = webViewContainer.getBannerContainer();
                    if (viewGroup == null) {
                        return;
                    }

                    if (workerParams != null) {
                        ViewGroup adParent = workerParams.getBannerContainer();
                        if (adParent != null) {
                            // Attaches the container only when it has no parent. A reused
                            // container is already in the banner group, and adding a view that has
                            // a parent throws `IllegalStateException`.
                            if (adParent.getParent() == null) {
                                viewGroup.addView(adParent, width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            // Clears the previous ad's views so that `showAdSimple` fills an empty
                            // container.
                            adParent.removeAllViews();
                            ViewGroup.LayoutParams lp = adParent.getLayoutParams();
                            // Example: a width of 300 px stays 300; 0 or less becomes
                            // MATCH_PARENT.
                            lp.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
                            adParent.setLayoutParams(lp);
                            // Prefers the container's `Activity`; if the container returns none,
                            // it falls back to casting the context.
                            Activity activity = getActivity();
                            if (activity == null) {
                                activity = (Activity) mContext;
                            }

                            worker.showAdSimple(activity);
                            // INVISIBLE rather than GONE, so the container still takes part in
                            // layout and gets a height the size report can read. The translation
                            // then moves it beyond the screen width, for example to 1180 px on a
                            // 1080 px wide screen.
                            adParent.setVisibility(View.INVISIBLE);
                            adParent.animate()
                                    .translationX(ScreenUtils.getScreenWidth() + 100)
                                    .setDuration(0L)
                                    .start();
                            // 布局完成后回传广告尺寸
                            adParent.post(() -> reportBannerSize(retJson, width, adParent, adId, webView));
                        }
                    }
                }

            }


            // 回传banner的宽高，高度未知时等布局变化后再回传
            private void reportBannerSize(JSONObject retJson, int width, ViewGroup adParent, String adId, WebView webView) {
                // Adds code 9 and the width in dp to the shared JSON. When the container already
                // has a height, it is reported at once. Otherwise a layout listener reports it
                // later.
                try {
                    retJson.put(StringLookup.decrypt(""), 9);
                    retJson.put(StringLookup.decrypt(""), PxUtils.px2dip(width));
                    int adHeight = adParent.getHeight();
                    // A height of 0 means the container has not been laid out yet, so the report
                    // waits for a layout pass.
                    if (adHeight <= 0) {
                        String log1 = StringLookup.decrypt("") + StringLookup.decrypt("");
                        // Fires on every layout of the container. It reports only after the bridge
                        // is still alive, the width is positive and the height exceeds 50 px, so
                        // tiny intermediate layouts are skipped. Example: 150 px at density 3 is
                        // sent as 50 dp. It then removes itself through the view tag.
                        final View.OnLayoutChangeListener finalCLayoutListener = new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (isDestory) {
                                    return;
                                }

                                int cHeight = v.getHeight();
                                // With a non-positive width (the MATCH_PARENT case) this condition
                                // fails, and the listener stays registered without reporting.
                                if (width > 0 && cHeight > 50) {
                                    try {
                                        retJson.put(StringLookup.decrypt(""), PxUtils.px2dip(cHeight));
                                        String log1 = StringLookup.decrypt("");
                                        String log = StringLookup.decrypt("") + adId + StringLookup.decrypt("") + width + StringLookup.decrypt("") + cHeight;
                                        if (webView != null) {
                                            String url = StringLookup.decrypt("") + retJson.toString() + StringLookup.decrypt("");
                                            webView.loadUrl(url);
                                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    //删除OnLayoutChangeListener监听器
                                    Object tag = adParent.getTag();
                                    // The tag is the only handle on the listener, so it is removed
                                    // through the tag and the tag is cleared. This stops later
                                    // layouts from sending duplicate size reports.
                                    if (tag instanceof View.OnLayoutChangeListener) {
                                        adParent.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                                        adParent.setTag(null);
                                    }
                                }
                            }
                        };

                        //将监听器注册到View上
                        Object tag = adParent.getTag();
                        // Removes any listener left by an earlier load of the same reused
                        // container before storing the new one. Without this, each reload would
                        // stack another reporter on the view.
                        if (tag instanceof View.OnLayoutChangeListener) {
                            adParent.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                        }
                        adParent.setTag(finalCLayoutListener);
                        adParent.addOnLayoutChangeListener(finalCLayoutListener);

                    } else {
                        // The height is already known, so it is converted to dp and sent at once,
                        // with no listener.
                        retJson.put(StringLookup.decrypt(""), PxUtils.px2dip(adHeight));
                        String log1 = StringLookup.decrypt("");
                        String log = StringLookup.decrypt("") + adId + StringLookup.decrypt("") + width + StringLookup.decrypt("") + adHeight;
                        if (webView != null) {
                            String url = StringLookup.decrypt("") + retJson.toString() + StringLookup.decrypt("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                    }
                } catch (JSONException e) {
                }
            }


            @Override
            public void onAdClicked() {
                try {
                    retJson.put(StringLookup.decrypt(""), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringLookup.decrypt("") + retJson.toString() + StringLookup.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                String log = StringLookup.decrypt("") + StringLookup.decrypt("");
            }

            @Override
            public void onAdFailed(String message) {
                if (isDestory) {
                    return;
                }

                try {
                    retJson.put(StringLookup.decrypt(""), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringLookup.decrypt("") + retJson.toString() + StringLookup.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                String log = StringLookup.decrypt("");
                String log1 = StringLookup.decrypt("") + message;
            }

            @Override
            public void onAdClosed() {
                try {
                    retJson.put(StringLookup.decrypt(""), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringLookup.decrypt("") + retJson.toString() + StringLookup.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                String log = StringLookup.decrypt("") + StringLookup.decrypt("");
            }

            @Override
            public void onAdShowFailed() {
                try {
                    retJson.put(StringLookup.decrypt(""), 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringLookup.decrypt("") + retJson.toString() + StringLookup.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                String str = StringLookup.decrypt("") + StringLookup.decrypt("");
            }

            @Override
            public void onAdShowed() {
                try {
                    retJson.put(StringLookup.decrypt(""), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringLookup.decrypt("") + retJson.toString() + StringLookup.decrypt("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                String str = StringLookup.decrypt("") + StringLookup.decrypt("");
            }
        });
        // Starts the load only after the listener is set, so no event of this load is missed.
        worker.loadNow();
    }

    /**
     * Runs on the UI thread. It registers the native ad for the key if needed, then clicks the
     * registration view so the ad SDK sees a click. If no view is in the map yet at that point,
     * the click is skipped.
     */
    @JavascriptInterface
    public void nativeAdClick(final JSONObject data) {
        if (data == null) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {

                registerNativeAd(data);

                String configKey = data.optString(StringLookup.decrypt(""));
                View registerView = mNativeAdRegViewMap.get(configKey);
                if (registerView != null) {
                    registerView.performClick();
                }
            }
        }, false);

    }

    /**
     * Needs data that `loadNativeAdData` stored under the same config key; unknown keys are
     * ignored. The first call per key creates an invisible view and registers it with the
     * container's native ad group, once alone and once in a list. Later calls find the view and
     * register nothing.
     */
    @JavascriptInterface
    public void registerNativeAd(JSONObject data) {
        if (data == null) {
            return;
        }

        String configKey = data.optString(StringLookup.decrypt(""));
        NativeAd<?> nativeAd = mNativeADDataMap.get(configKey);
        if (nativeAd != null) {

            ThreadUtils.runInUIThread(() -> {
                if (getContainer() == null || mContext == null) {
                    return;
                }

                View regView = mNativeAdRegViewMap.get(configKey);
                if (regView == null) {
                    regView = new View(mContext);
                    mNativeAdRegViewMap.put(configKey, regView);
                    List<View> registerView = new ArrayList<>();
                    registerView.add(regView);
                    nativeAd.registerView(getContainer().getNativeAdGroup(), regView);
                    nativeAd.registerView(getContainer().getNativeAdGroup(), registerView);
                }
            }, false);

        }

    }

    /**
     * Parses the payload into an ad position config with fastjson. It fails fast with a fixed
     * answer when parsing yields null or no ad source matches the platform. On success it sends
     * the native ad's JSON, plus its config key, wrapped in fixed text. The page passes that key
     * back to `registerNativeAd` and `nativeAdClick`.
     */
    @JavascriptInterface
    public void loadNativeAdData(JSONObject data, final CompletionHandler handler) throws Exception {
        if (data == null) {
            return;
        }

        PositionConfigBean.PositionConfigItem adConfig = JSON.parseObject(data.toString(), PositionConfigBean.PositionConfigItem.class);
        if (adConfig == null) {
            if (handler != null) {
                handler.complete(StringLookup.decrypt(""));
            }

            return;
        }

        // Looks up the ad source by the platform named in the payload; `requireInstance()` expects
        // the source manager to exist already.
        AdSource adSource = AdSourceManager.requireInstance().getSource(adConfig.getAdPlatform());
        if (adSource == null) {
            if (handler != null) {
                handler.complete(StringLookup.decrypt(""));
            }
            return;
        }

        final String configKey = createAdConfigKey(adConfig);

        // `getActivity()` is null once the container is gone; the loader is created with whatever
        // it returns.
        AdLoader adLoader = AdLoaderDispatcher.createLoader(getActivity(), adSource, adConfig, new DefaultAdListener() {
            @Override
            public void onAdLoaded() {

                AdLoader loader = mAdLoaderMap.get(configKey);
                // Answers only when this exact loader is still mapped and holds native data.
                // Otherwise the handler is not called.
                if (loader != null && loader.getNativeADData() != null) {
                    NativeAd<?> ad = loader.getNativeADData();
                    JSONObject jsonObject = ad.toJSONData();

                    try {
                        jsonObject.put(StringLookup.decrypt(""), configKey);
                    } catch (JSONException e) {

                    }

                    mNativeADDataMap.put(configKey, ad);
                    if (handler != null) {
                        handler.complete(StringLookup.decrypt("") + jsonObject.toString() + StringLookup.decrypt(""));
                    }
                }
            }

            @Override
            public void onAdFailed(String message) {
                if (handler != null) {
                    handler.complete(StringLookup.decrypt("") + message + StringLookup.decrypt(""));
                }
            }
        }, null, adConfig.getAdId());
        // Ties the loader to a scene request for the same ad id before loading.
        adLoader.setSceneAdRequest(new SceneAdRequest(adConfig.getAdId()));
        // Registered before `load()`, because `onAdLoaded` finds its loader through this map.
        mAdLoaderMap.put(configKey, adLoader);
        adLoader.load();
    }

    /**
     * Opens the device activation page with the container's activity; does nothing once the
     * container is gone.
     */
    @JavascriptInterface
    public void backPrivacyAgreementAuthorize(JSONObject data) {
        if (getActivity() != null) {
            AdSdkInitializer.openDeviceActivatePage(getActivity());
        }
    }

    /**
     * Forwards two strings from the payload to `AdSdkInitializer.postEvent`; a null payload is
     * ignored.
     */
    @JavascriptInterface
    public void sendMessage(JSONObject data) throws Exception {
        if (data == null) {
            return;
        }

        AdSdkInitializer.postEvent(data.optString(StringLookup.decrypt("")), data.optString(StringLookup.decrypt("")));
    }

    /**
     * Runs a login authorization picked by a type string in the payload. With no context or
     * payload it answers at once with a `WxLoginResult` of code -1. One type uses Alipay and
     * another uses WeChat. Each first checks that the app is installed and answers with result 0
     * if not. A type matching neither returns without answering.
     */
    @JavascriptInterface
    public void bind(JSONObject data, CompletionHandler handler) throws Exception {
        if (mContext == null || data == null) {
            WxLoginResult wxLoginResult = new WxLoginResult();
            wxLoginResult.setResultCode(-1);
            wxLoginResult.setErrMsg(StringLookup.decrypt(""));
            String loginResultJson = JSON.toJSONString(wxLoginResult);
            String log = StringLookup.decrypt("") + loginResultJson;
            handler.complete(loginResultJson);
            return;

        }

        String logtype = data.optString(StringLookup.decrypt(""));
        // `optString` returns "" rather than null for a missing key, so calling `equals` on it
        // cannot throw.
        if (logtype.equals(StringLookup.decrypt(""))) {
            boolean alipayInstall = AppUtils.isInstallAlipay(mContext);
            if (!alipayInstall) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put(StringLookup.decrypt(""), StringLookup.decrypt(""));
                    resultJson.put(StringLookup.decrypt(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String callRet = resultJson.toString();
                String logctr = StringLookup.decrypt("") + callRet;
                handler.complete(callRet);
            } else {
                String loginAuthorizeStr = StringLookup.decrypt("");
                // Authorizes through the Alipay service module with the container's activity; only
                // the success callback below answers the page, with result 1.
                ModuleService.getService(IAliSdkService.class).callAliLoginAuthorize(getActivity(), true, new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                        JSONObject resultJson = new JSONObject();
                        String log = StringLookup.decrypt("");
                        try {
                            resultJson.put(StringLookup.decrypt(""), 1);
                            resultJson.put(StringLookup.decrypt(""), StringLookup.decrypt(""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String callRet = resultJson.toString();
                        String log1 = StringLookup.decrypt("") + callRet;
                        handler.complete(callRet);
                    }

                    @Override
                    public void onLoginFailure(String code) {
                    }
                });
            }
        } else if (logtype.equals(StringLookup.decrypt(""))) {
            // Checks, by package name, that the WeChat app is installed before asking the WeChat
            // module for authorization.
            boolean wxInstalled = AppUtils.isAppInstall(mContext, StringLookup.decrypt(""));
            if (!wxInstalled) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put(StringLookup.decrypt(""), StringLookup.decrypt(""));
                    resultJson.put(StringLookup.decrypt(""), 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String lgstr = resultJson.toString();
                String log1 = StringLookup.decrypt("") + lgstr;
                handler.complete(lgstr);
                return;
            }

            String str = StringLookup.decrypt("");
            // The WeChat module reports back through `onWxLoginAuthorizeResult`. A success answers
            // 1; a failure answers 0 with the module's error message.
            ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(mContext, 2, new IWxCallback() {
                @Override
                public void loginCallback(WxUserLoginResult userLoginResult) {
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult loginResult) {
                    JSONObject resultJson = new JSONObject();
                    String logk = StringLookup.decrypt("") + loginResult;
                    if (!loginResult.isSuccess()) {
                        try {
                            resultJson.put(StringLookup.decrypt(""), 0);
                            resultJson.put(StringLookup.decrypt(""), loginResult.getErrMsg());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            resultJson.put(StringLookup.decrypt(""), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String result = resultJson.toString();
                    String logk1 = StringLookup.decrypt("") + result;
                    handler.complete(result);
                }
            });
        }
    }

    @JavascriptInterface
    public void changeGoldCoinsAmount(JSONObject data) {

    }

    /**
     * Empty or missing permission names get no answer. An already granted permission answers 1 at
     * once. Otherwise a system request is made, which answers 1 when granted, or -1 with a fixed
     * message when denied. The permission name is echoed in every answer.
     */
    @JavascriptInterface
    public void requestPermission(JSONObject data, CompletionHandler handler) throws JSONException {

        if (data == null) {
            return;
        }

        String permission = data.optString(StringLookup.decrypt(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        final JSONObject json = new JSONObject();
        json.put(StringLookup.decrypt(""), permission);
        if (!PermissionUtils.isGranted(permission)) {
            PermissionUtils.permission(permission).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    try {
                        json.put(StringLookup.decrypt(""), 1);
                        handler.complete(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied() {
                    try {
                        json.put(StringLookup.decrypt(""), -1);
                        json.put(StringLookup.decrypt(""), StringLookup.decrypt(""));
                        handler.complete(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).request();
        } else {
            json.put(StringLookup.decrypt(""), 1);
            handler.complete(json.toString());
        }
    }

    /**
     * Checks without prompting and answers with the permission name and 1 or 0; an empty name gets
     * no answer.
     */
    @JavascriptInterface
    public void checkPermission(JSONObject data, CompletionHandler handler) throws JSONException {
        if (data == null) {
            return;
        }

        String permission = data.optString(StringLookup.decrypt(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        boolean granted = PermissionUtils.isGranted(permission);

        JSONObject json = new JSONObject();
        json.put(StringLookup.decrypt(""), permission);
        json.put(StringLookup.decrypt(""), granted ? 1 : 0);
        handler.complete(json.toString());
    }

    /**
     * Opens the system notification settings for this app; the payload is unused.
     */
    @JavascriptInterface
    public void openNotification(JSONObject data) throws JSONException {
        NotificationHelper.openNotificationSettings(mContext);
    }

    /**
     * Answers 1 when notifications are enabled for the app, otherwise 0.
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject data, CompletionHandler handler) throws JSONException {

        JSONObject json = new JSONObject();
        boolean result = NotificationHelper.isNotificationEnabled(mContext);
        json.put(StringLookup.decrypt(""), result ? 1 : 0);
        handler.complete(json.toString());
    }

    /**
     * Loads a full-screen ad for the page. The worker and its listener are created only on the
     * first call for an ad id. Each event looks up the page's newest handler in `mAdHandlers`.
     * Ongoing events use `setProgressData`, which keeps the JS callback open: 1 loaded, 3 clicked,
     * 4 showed, 7 video finished, 8 stimulate success, 9 reward finished. Codes 2 failed, 5 show
     * failed and 6 closed end it with `complete`. Each event is also pushed through `loadUrl`.
     */
    @JavascriptInterface
    public void loadAdSdk(JSONObject data, final CompletionHandler handler) throws JSONException {
        // `mAdWorkers` is null after `destroy()`, so loads requested after teardown are dropped
        // here.
        if (data == null || mAdWorkers == null) {
            return;
        }

        final String adId = data.optString(StringLookup.decrypt(""));
        String activityEntrance = data.optString(StringLookup.decrypt(""));
        String activitySource = data.optString(StringLookup.decrypt(""));

        // Only the first call's object is captured by the listener. On later calls for the same
        // id, this object is built but the events carry the first one.
        final JSONObject resultObj = new JSONObject();
        resultObj.put(StringLookup.decrypt(""), adId);

        AdWorker worker = mAdWorkers.get(adId);
        // Cleared before loading, so `showAd` waits for this load's success rather than an earlier
        // one.
        mAdLoaded.put(adId, false);
        // The handler is stored before `loadNow()`, so a reused worker's listener answers this
        // call rather than an older one.
        mAdHandlers.put(adId, handler);

        if (worker == null) {
            SceneAdRequest sceneAdRequest = new SceneAdRequest(adId);
            sceneAdRequest.setActivityEntrance(activityEntrance);
            sceneAdRequest.setActivitySource(activitySource);
            // Null worker params means no banner container; the ad is shown full screen by
            // `showAd`, not placed in the page layout.
            worker = new AdWorker((Activity) mContext,
                    sceneAdRequest, null,
                    new IAdListener() {
                        @Override
                        public void onAdLoaded() {

                            mAdLoaded.put(adId, true);

                            String log = StringLookup.decrypt("") + StringLookup.decrypt("");
                            try {
                                resultObj.put(StringLookup.decrypt(""), 1);
                                // `setProgressData` sends an intermediate result while the JS
                                // callback stays open for the events that follow.
                                mAdHandlers.get(adId).setProgressData(resultObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            WebView webView = getWebView();
                            if (webView != null) {
                                String url = StringLookup.decrypt("") + resultObj.toString() + StringLookup.decrypt("");
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }

                        }

                        @Override
                        public void onAdFailed(String message) {

                            String str = StringLookup.decrypt("");
                            String log = StringLookup.decrypt("") + message;

                            try {
                                resultObj.put(StringLookup.decrypt(""), 2);
                                // Failure is terminal: `complete` closes the JS callback, and the
                                // loaded flag stays false.
                                mAdHandlers.get(adId).complete(resultObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            WebView webView = getWebView();
                            if (webView != null) {
                                String url = StringLookup.decrypt("") + resultObj.toString() + StringLookup.decrypt("");
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }
                        }

                        @Override
                        public void onAdClicked() {

                            String log0 = StringLookup.decrypt("") + StringLookup.decrypt("");
                            try {
                                resultObj.put(StringLookup.decrypt(""), 3);
                                mAdHandlers.get(adId).setProgressData(resultObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            WebView webView = getWebView();
                            if (webView != null) {
                                String url = StringLookup.decrypt("") + resultObj.toString() + StringLookup.decrypt("");
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }


                        }

                        @Override
                        public void onAdShowed() {

                            String log2 = StringLookup.decrypt("") + StringLookup.decrypt("");
                            try {
                                resultObj.put(StringLookup.decrypt(""), 4);
                                mAdHandlers.get(adId).setProgressData(resultObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            WebView webView = getWebView();
                            if (webView != null) {
                                String url = StringLookup.decrypt("") + resultObj.toString() + StringLookup.decrypt("");
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }


                        }

                        @Override
                        public void onAdShowFailed() {

                            String log3 = StringLookup.decrypt("") + StringLookup.decrypt("");

                            try {
                                resultObj.put(StringLookup.decrypt(""), 5);
                                // A failed show is terminal for this load's callback.
                                mAdHandlers.get(adId).complete(resultObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            WebView webView = getWebView();
                            if (webView != null) {
                                String url = StringLookup.decrypt("") + resultObj.toString() + StringLookup.decrypt("");
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }

                        }

                        @Override
                        public void onAdClosed() {

                            String log4 = StringLookup.decrypt("") + StringLookup.decrypt("");

                            try {
                                resultObj.put(StringLookup.decrypt(""), 6);
                                // Closing ends the callback. A new `loadAdSdk` call is needed to
                                // get a fresh handler for the next show.
                                mAdHandlers.get(adId).complete(resultObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            WebView webView = getWebView();
                            if (webView != null) {
                                String url = StringLookup.decrypt("") + resultObj.toString() + StringLookup.decrypt("");
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }

                        }

                        @Override
                        public void onVideoFinish() {

                            String log5 = StringLookup.decrypt("") + StringLookup.decrypt("");

                            try {
                                // Code 7, reported as progress because close or reward events can
                                // still follow.
                                resultObj.put(StringLookup.decrypt(""), 7);
                                mAdHandlers.get(adId).setProgressData(resultObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            WebView webView = getWebView();
                            if (webView != null) {
                                String url = StringLookup.decrypt("") + resultObj.toString() + StringLookup.decrypt("");
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }


                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onStimulateSuccess() {

                            String log6 = StringLookup.decrypt("") + StringLookup.decrypt("");
                            try {
                                // Code 8, reported as progress while the callback stays open.
                                resultObj.put(StringLookup.decrypt(""), 8);
                                mAdHandlers.get(adId).setProgressData(resultObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            WebView webView = getWebView();
                            if (webView != null) {
                                String url = StringLookup.decrypt("") + resultObj.toString() + StringLookup.decrypt("");
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }

                        }

                        @Override
                        public void onRewardFinish() {

                            String str = StringLookup.decrypt("");
                            String log = StringLookup.decrypt("");
                            try {
                                // Code 9, also progress; the callback is finished later by close
                                // or failure.
                                resultObj.put(StringLookup.decrypt(""), 9);
                                mAdHandlers.get(adId).setProgressData(resultObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            WebView webView = getWebView();
                            if (webView != null) {
                                String url = StringLookup.decrypt("") + resultObj.toString() + StringLookup.decrypt("");
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }
                        }
                    });
            // Cached so repeated loads for the same id reuse the worker and its single listener.
            mAdWorkers.put(adId, worker);
        }
        // Runs on every call, both for new and for reused workers.
        worker.loadNow();
    }

    /**
     * Shows a loaded full-screen ad on the UI thread, preferring the container's activity and
     * falling back to the context. The loaded flag is not cleared here, so a second call without
     * reloading reaches the worker again.
     */
    @JavascriptInterface
    public void showAd(JSONObject data) throws JSONException {
        if (mAdWorkers == null) {
            return;
        }

        String adId = data.optString(StringLookup.decrypt(""));
        final AdWorker worker = mAdWorkers.get(adId);
        if (worker != null && mAdLoaded.get(adId)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        return;
                    }
                    Activity activity = getActivity();
                    if (activity == null) {
                        activity = (Activity) mContext;
                    }
                    worker.showAdSimple(activity);
                }
            }, false);
        }
    }

    //调用后即可展示我们的页面
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject data) throws JSONException {
        // For one particular entrance value, the launch first passes through `LaunchPageGuard`.
        // When the guard reports blocked, this method launches nothing itself; the lambda handed
        // to the guard is the same launch call. For any other entrance, the page is launched
        // directly with the full payload.
        String activityEntrance = data.optString(StringLookup.decrypt(""));

        if (TextUtils.equals(activityEntrance, StringLookup.decrypt(""))) {
            if (LaunchPageGuard.isBlocked(() -> AdSdkInitializer.launchPage(mContext, data.toString()))) {
                return;
            }
        }

        AdSdkInitializer.launchPage(mContext, data.toString());
    }

    /**
     * Starts the SDK's login flow. The handler is not answered here, and a null payload is
     * ignored.
     */
    @JavascriptInterface
    public void login(JSONObject data, CompletionHandler handler) {
        if (data == null) {
            return;
        }

        AdSdkInitializer.gotoLogin();
    }

    /**
     * Stores one string from the payload as the start source; the payload is assumed non-null.
     */
    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject data) throws JSONException {
        AdSdkInitializer.setStartFrom(data.optString(StringLookup.decrypt("")));
    }

    /**
     * An empty body yields an empty signature, and the handler is still answered. A non-empty body
     * is signed by `AdSdkInitializer`.
     */
    @JavascriptInterface
    public void signRequestBody(JSONObject data, CompletionHandler handler) throws Exception {
        JSONObject json = new JSONObject();
        String body = data.optString(StringLookup.decrypt(""));
        String sign = !TextUtils.isEmpty(body) ? AdSdkInitializer.signRequestBody(body) : "";
        json.put(StringLookup.decrypt(""), sign);
        handler.complete(json.toString());
    }

    @JavascriptInterface
    public void filterApp(JSONObject data) {

    }

    /**
     * Launches a page with the entire payload as its parameter string.
     */
    @JavascriptInterface
    public void zjtxNewUserDialog(JSONObject data) throws JSONException {
        String jsonData = data.toString();
        AdSdkInitializer.launchPage(mContext, jsonData);
    }

    /**
     * Parses the payload into an excitation bean with fastjson; a null payload passes a null bean
     * on. The container is called on the UI thread.
     */
    @JavascriptInterface
    public void showRewardView(JSONObject data) throws Exception {
        AdModuleExcitationBean adModuleExcitationBean = null;
        if (data != null) {
            adModuleExcitationBean = JSON.parseObject(data.toString(), AdModuleExcitationBean.class);
        }

        AdModuleExcitationBean finalAdModuleExcitationBean = adModuleExcitationBean;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showRewardView(finalAdModuleExcitationBean);
            }
        });
    }

    /**
     * Same flow as `showRewardView`, for the container's exit variant.
     */
    @JavascriptInterface
    public void showExitRewardView(JSONObject data) throws Exception {
        AdModuleExcitationBean adModuleExcitationBean = null;
        if (data != null) {
            adModuleExcitationBean = JSON.parseObject(data.toString(), AdModuleExcitationBean.class);
        }

        AdModuleExcitationBean finalAdModuleExcitationBean = adModuleExcitationBean;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showExitRewardView(finalAdModuleExcitationBean);
            }
        });
    }

    /**
     * Builds an ad path from a nested object in the payload. A missing object leaves the path
     * empty, and a null payload sends "" as the dialog data.
     */
    @JavascriptInterface
    public void showGeneralWinningDialog(JSONObject data) throws JSONException {
        SceneAdPath path = new SceneAdPath();
        if (data != null) {
            JSONObject sceneAdPathObj = data.optJSONObject(StringLookup.decrypt(""));
            if (sceneAdPathObj != null) {
                String activityEntrance = sceneAdPathObj.optString(StringLookup.decrypt(""));
                String activitySource = sceneAdPathObj.optString(StringLookup.decrypt(""));
                path.setActivityEntrance(activityEntrance);
                path.setActivitySource(activitySource);
            }
        }

        AdSdkInitializer.showWinningDialog(data != null ? data.toString() : "", path);
    }


    /**
     * Calls `AdSdkInitializer.openLaunchPage` with the container's activity; does nothing once the
     * container is gone.
     */
    @JavascriptInterface
    public void openLogoutPage(JSONObject data) {
        if (getActivity() != null) {
            AdSdkInitializer.openLaunchPage(getActivity());
        }
    }

    /**
     * Two-string overload called by the page with a URL and a file name; a blank file name is
     * ignored. With the checked permission already granted, the download starts at once. Otherwise
     * a request is made that re-asks after any rationale and shows the request screen full screen.
     * A denial ends the call with nothing done.
     */
    @JavascriptInterface
    public void downloadFile(String urlString, String fileName) {
        if (mContext == null) {
            return;
        }

        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileName.trim())) {
            return;
        }

        if (ContextCompat.checkSelfPermission(mContext, StringLookup.decrypt("")) ==
                PackageManager.PERMISSION_GRANTED) {
            startDownloadFile(urlString, fileName);
        } else {
            PermissionUtils.permission(StringLookup.decrypt(""))
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(final UtilsTransActivity activity,
                                              final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                            // Continues straight to the system prompt again instead of showing
                            // custom rationale UI.
                            shouldRequest.again(true);
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            startDownloadFile(urlString, fileName);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever,
                                             @NonNull List<String> permissionsDenied) {
                        }
                    })
                    .theme(activity -> {
                        ScreenUtils.setFullScreen(activity);
                    })
                    .request();
        }
    }

    @JavascriptInterface
    public void downloadFile(JSONObject object) {
        if (object == null) {
            return;
        }
    }

    /**
     * Hands the download to `DownloadInstaller`, then shows a long toast on the main thread.
     * `myLooper()` is null on a thread without a looper, which fails the comparison and posts the
     * toast through `runInUIThread`.
     */
    private void startDownloadFile(String urlString, String fileName) {

        DownloadInstaller.getInstance(mContext).download(urlString, fileName, null, false);
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            ToastUtils.makeText(mContext, StringLookup.decrypt(""), Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext, StringLookup.decrypt(""), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Shows a short toast on the UI thread. An empty text is ignored, and the context is checked
     * again inside the runnable in case `destroy()` ran in between.
     */
    @JavascriptInterface
    public void toast(JSONObject msg) throws JSONException {

        if (msg == null) {
            return;
        }

        final String text = msg.optString(StringLookup.decrypt(""));
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }

                ToastUtils.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        }, false);

    }


    @JavascriptInterface
    public void launchMini(JSONObject object) throws JSONException {

        if (object == null) {
            return;
        }

    }


    /**
     * Answers 1 or 0 for whether the named package is installed; an empty package name gets no
     * answer.
     */
    @JavascriptInterface
    public void isAppInstall(JSONObject object, CompletionHandler handler) throws JSONException {
        if (object == null) {
            return;
        }

        String packageName = object.optString(StringLookup.decrypt(""));
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        boolean isInstall = AppUtils.isAppInstall(mContext, packageName);
        JSONObject json = new JSONObject();
        json.put(StringLookup.decrypt(""), isInstall ? 1 : 0);
        handler.complete(json.toString());
    }

    @JavascriptInterface
    public void isDownloadFinish(JSONObject object, CompletionHandler handler) throws JSONException {
        if (object == null) {
            return;
        }
    }

    /**
     * Answers on every path: 0 for a null payload or an empty URL, otherwise 1 or 0 from
     * `AppUtils.launchApp`.
     */
    @JavascriptInterface
    public void launchApp(JSONObject object, CompletionHandler handler) {
        JSONObject json = new JSONObject();
        if (object == null) {
            try {
                json.put(StringLookup.decrypt(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
            return;
        }

        String url = object.optString(StringLookup.decrypt(""));
        if (TextUtils.isEmpty(url)) {
            try {
                json.put(StringLookup.decrypt(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
            return;
        }

        boolean launchResult = AppUtils.launchApp(mContext, url);
        try {
            json.put(StringLookup.decrypt(""), launchResult ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(json.toString());
    }

    /**
     * Inserts the URL and entrance into a fixed launch template as-is, with no escaping, and hands
     * the result to `LaunchHelper`. Runs only while the container still supplies an activity.
     */
    @JavascriptInterface
    public void launchH5(JSONObject jsonObject) {
        String url = jsonObject.optString(StringLookup.decrypt(""));
        String activityEntrance = jsonObject.optString(StringLookup.decrypt(""));
        if (getActivity() != null) {
            LaunchHelper.tryLaunch(getActivity(), StringLookup.decrypt("") + url + StringLookup.decrypt("") + activityEntrance + StringLookup.decrypt(""));
        }

    }

    /**
     * Opens this app's details screen in system settings through the utilcode `AppUtils`. It still
     * requires a live container activity, though that activity is not passed on.
     */
    @JavascriptInterface
    public void launchAppSetting(JSONObject jsonObject) {
        if (getActivity() != null) {
            com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
        }
    }

    /**
     * Teardown. The flag is set first so that queued runnables and ad listeners see it. The
     * WebView reference and context are dropped, banner and full-screen workers released, native
     * maps cleared and loaders destroyed. Only `mAdWorkers` becomes null; the other maps stay
     * empty, and the container reference is kept.
     */
    public void destroy() {


        this.isDestory = true;
        if (webViewReference != null) {
            webViewReference.clear();
        }
        webViewReference = null;
        mContext = null;

        // Null after the first pass, so a second `destroy()` skips this block.
        if (mAdWorkers != null) {
            for (AdWorker worker : mAdWorkers.values()) {
                if (worker != null) {
                    worker.releaseAsync();
                }
            }

            mAdWorkers.clear();
            mAdWorkers = null;
        }

        if (mAdWorkersForNative != null) {
            for (AdWorker worker : mAdWorkersForNative.values()) {
                worker.releaseAsync();
            }
            mAdWorkersForNative.clear();
        }

        if (mNativeAdRegViewMap != null) {
            mNativeAdRegViewMap.clear();
        }

        if (mNativeADDataMap != null) {
            mNativeADDataMap.clear();
        }

        // Each loader from `loadNativeAdData` is destroyed before the map is emptied.
        if (mAdLoaderMap != null) {
            for (AdLoader adLoader : mAdLoaderMap.values()) {
                if (adLoader != null) {
                    adLoader.destroy();
                }
            }
            mAdLoaderMap.clear();
        }
    }

    /**
     * Null when the container was never given or has been collected.
     */
    protected IBaseWebViewContainer getContainer() {
        if (containerReference != null) {
            return containerReference.get();
        }
        return null;
    }

    /**
     * The container supplies the activity; without a container this returns null and callers
     * either skip work or fall back to the context.
     */
    protected Activity getActivity() {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }

    public String getUniqueFlag() {
        return mUniqueFlag;
    }

    /**
     * Null after `destroy()` or once the WebView is collected. Listeners use this to decide
     * whether to push events.
     */
    protected WebView getWebView() {
        if (webViewReference != null) {
            return webViewReference.get();
        }
        return null;
    }

    /**
     * Starts an app payment for one type string. With no context or payload it answers 0 with a
     * fixed message. For the matching type, on the UI thread, it decrypts the payment info from
     * the payload with `AESUtils`. A decrypt failure answers 0. Otherwise it passes the info to
     * the WeChat pay module, which answers 1 on success or 0 with its error message. Other types
     * get no answer.
     */
    @JavascriptInterface
    public void pay(JSONObject jsonObject, final CompletionHandler handler) throws JSONException {
        if (mContext == null || jsonObject == null) {
            final JSONObject json = new JSONObject();
            try {
                json.put(StringLookup.decrypt(""), 0);
                json.put(StringLookup.decrypt(""), StringLookup.decrypt(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
            return;
        }

        String logtype = jsonObject.optString(StringLookup.decrypt(""));
        if (logtype.equals(StringLookup.decrypt(""))) {
            ThreadUtils.runInUIThread(() -> {
                String appPayInfo = null;
                try {
                    appPayInfo = AESUtils.decrypt(jsonObject.optString(StringLookup.decrypt("")));
                    String logappayInfo = StringLookup.decrypt("") + appPayInfo;

                } catch (Exception e) {
                    e.printStackTrace();

                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put(StringLookup.decrypt(""), 0);
                        resultJson.put(StringLookup.decrypt(""), StringLookup.decrypt(""));
                    } catch (JSONException e1) {
                        e.printStackTrace();
                    }

                    String callRet = resultJson.toString();
                    handler.complete(callRet);
                    return;
                }

                ModuleService.getService(IWeChatService.class).pay(mContext, appPayInfo, new IWXPayCallBack() {
                    @Override
                    public void paySuccess() {
                        final JSONObject payCallRet = new JSONObject();
                        try {
                            payCallRet.put(StringLookup.decrypt(""), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String callRet = payCallRet.toString();
                        handler.complete(callRet);
                    }

                    @Override
                    public void payFail(int errCode, String errMsg) {
                        final JSONObject payCallRet = new JSONObject();
                        try {
                            payCallRet.put(StringLookup.decrypt(""), 0);
                            payCallRet.put(StringLookup.decrypt(""), errMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(payCallRet.toString());
                    }
                });
            }, false);
        }
    }

    /**
     * Requires a context and a WeChat login callback registered with `AdSdkInitializer`; without
     * them it answers a failed `WxBindResult` with code -1. Otherwise it starts the login and
     * relays each completion and progress call of the wrapper to the page's handler, skipping a
     * null handler.
     */
    @JavascriptInterface
    public void callWxAuthorize(JSONObject data, final CompletionHandler handler) throws Exception {
        String log = StringLookup.decrypt("");
        if (mContext == null || AdSdkInitializer.getWxLoginCallback() == null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringLookup.decrypt(""));
            if (handler != null) {
                handler.complete(JSON.toJSONString(wxBindResult));
            }

            return;
        }
        if (AdSdkInitializer.getWxLoginCallback() != null) {


            AdSdkInitializer.getWxLoginCallback().startWxLogin(new DefaultWxLoginListener(
                    new CompletionHandlerWrapper() {
                        @Override
                        public void complete(String result) {
                            if (handler != null) {
                                handler.complete(result);
                            }
                        }

                        @Override
                        public void setProgressData(String value) {
                            if (handler != null) {
                                handler.setProgressData(value);
                            }
                        }

                        @Override
                        public void complete() {
                            if (handler != null) {
                                handler.complete();
                            }
                        }
                    }
            ));
        }

    }

    /**
     * Binds the WeChat user already held by the login callback to the account without a new login.
     * It answers a code -1 `WxBindResult` when the context, the callback or its user info is
     * missing. Otherwise the user service's bind result is serialized with fastjson and returned.
     */
    @JavascriptInterface
    public void tryBindWxSilent(JSONObject data, final CompletionHandler handler) throws Exception {
        String log = StringLookup.decrypt("");
        if (mContext == null || AdSdkInitializer.getWxLoginCallback() == null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringLookup.decrypt(""));
            if (handler != null) {
                handler.complete(JSON.toJSONString(wxBindResult));
            }

            return;
        }
        if (AdSdkInitializer.getWxLoginCallback() != null) {
            if (AdSdkInitializer.getWxLoginCallback().getWxUserInfo() == null) {
                WxBindResult wxBindResult = new WxBindResult();
                wxBindResult.setSuccess(false);
                wxBindResult.setCode(-1);
                wxBindResult.setMsg(StringLookup.decrypt(""));
                if (handler != null) {
                    handler.complete(JSON.toJSONString(wxBindResult));
                }
                return;
            }

            ModuleService.getService(IUserService.class).bindWeChatInfoToAccount(AdSdkInitializer.getWxLoginCallback().getWxUserInfo(), wxBindResult -> {
                if (handler != null) {
                    handler.complete(JSON.toJSONString(wxBindResult));
                }
            });
        }

    }

    @JavascriptInterface
    public void openOfferWall(JSONObject jsonObject) throws JSONException {

    }

    /**
     * Hands the whole payload and the context, null after `destroy()`, to `BridgeDispatcher`.
     */
    @JavascriptInterface
    public void appAction(final JSONObject msg) {
        BridgeDispatcher.dispatch(mContext, msg);
    }

    /**
     * In debug builds it shows a short toast; the handler is not answered in either case.
     */
    @JavascriptInterface
    public void openWheelPage(JSONObject object, CompletionHandler handler) throws JSONException {
        if (AdSdkInitializer.isDebug()) {
            Toast.makeText(mContext, StringLookup.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Marks a logout as pending, then closes the container. If scene params name a before-logout
     * hint, it creates a fresh instance through `newInstance()` and runs it. Any exception there,
     * including absent scene params, is printed and swallowed, so the account cancellation below
     * is still reported with the current time.
     */
    @JavascriptInterface
    public void sureLogoutAccount(JSONObject data) throws Exception {

        Context context = mContext;
        LogoutHintActivity.setLogoutPending(context);
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
        try {
            if (AdSdkInitializer.getSceneParams().getBeforeLogoutHint() != null) {
                IBeforeLogoutHint hint = (IBeforeLogoutHint) AdSdkInitializer.getSceneParams().getBeforeLogoutHint().newInstance();
                hint.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        // 上报注销
        OperationManager.getInstance().updateCancelAccount(true, true, System.currentTimeMillis());
    }
}
