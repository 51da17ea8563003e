/*
 * Lets page script load and show ads and open a video ad page, and reports each ad event back to
 * the page. loadAdSdkMonitor creates one worker per ad id and caches it. The worker's listener
 * reports status codes in two ways: through the page callback from the latest load call, and by
 * running a script string in the WebView. showAdMonitor shows a cached worker only after its
 * latest load reported loaded. destroy tears all of this down, and the nulled cache makes later
 * page calls return early.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringFog;
import com.obraren.tool.utils.ToolConstants;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdWorkerFactory;

import wendu.dsbridge.CompletionHandler;

/**
 * 广告js调用native的类
 */
public class WebAdBridge {
    private final String appChannel = ToolConstants.CHANNEL;
    /**
     * Set by destroy; showAd checks it so no ad is shown after teardown.
     */
    private boolean isDestroyed = false;
    /**
     * Held weakly so the bridge does not keep the WebView reachable; getWebView returns null once
     * this is cleared or collected.
     */
    protected WeakReference<WebView> webViewRef;
    /**
     * Must be an Activity: workers are created with it and it is cast when showing ads.
     */
    protected Context context;
    /**
     * Workers keyed by ad id, so repeat loads reuse one worker and its listener. destroy sets this
     * to null, and both page entry points treat null as torn down.
     */
    HashMap<String, AdWorkerExt> adWorkers = new HashMap<String, AdWorkerExt>();
    /**
     * Per ad id, false from each load call until the worker's listener reports loaded;
     * showAdMonitor refuses to show while it is false.
     */
    HashMap<String, Boolean> adLoaded = new HashMap<>();
    /** Each ad's callback from the page's latest load call: a cached worker's listener answers it. */
    HashMap<String, CompletionHandler> adCallbacks = new HashMap<>();

    public WebAdBridge(Context context, WebView webView) {
        this.context = context;
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * Callers reach this on the UI thread, as showAdMonitor posts it there.
     */
    private void showAd(AdWorkerExt adWorker) {
        if (isDestroyed) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            activity = (Activity) context;
        }
        adWorker.show(activity);
    }

    /**
     * Destroys every cached worker and drops the view and context references. adLoaded and
     * adCallbacks are left as they are.
     */
    public void destroy() {
        isDestroyed = true;
        if (webViewRef != null) {
            webViewRef.clear();
        }
        webViewRef = null;
        context = null;
        if (adWorkers != null) {
            for (AdWorkerExt adWorker : adWorkers.values()) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            adWorkers.clear();
            adWorkers = null;
        }
    }

    /**
     * 跳转视频广告页面
     */
    @JavascriptInterface
    public void adVideo(JSONObject object, final CompletionHandler callback) {
        try {
            // getString throws when the key is absent; the catch below then swallows it, so the
            // page callback is never completed and no holder callback is set.
            String jsonChannelId = object.getString(StringFog.decrypt(""));
            ARouter.getInstance()
                    .build(StringFog.decrypt(""))
                    .withString(StringFog
                            .decrypt(""), StringFog
                            .decrypt(""))
                    .withString(StringFog
                            .decrypt(""), jsonChannelId).navigation();
            // 页面回调时通知js并清除回调
            WebCallbackHolder.INSTANCE.setCallback(() -> {
                // Completes the page call once, then clears the holder so it no longer keeps this
                // finished callback.
                callback.complete();
                WebCallbackHolder.INSTANCE.clearCallback();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * js调用加载广告
     */
    @JavascriptInterface
    public void loadAdSdkMonitor(JSONObject ads, final CompletionHandler callback) throws JSONException {
        // With no input, or after destroy, nothing loads and the page callback is never answered.
        if (ads == null || adWorkers == null) {
            return;
        }

        // optString does not throw on absent keys, unlike getString in adVideo.
        final String adId = ads.optString(StringFog.decrypt(""));
        String entranceId = ads.optString(StringFog.decrypt(""));
        String sourceId = ads.optString(StringFog.decrypt(""));

        // A new object is made on every call, but the listener captures only the one from the call
        // that created the worker; each event overwrites the same status key in that object.
        final JSONObject result = new JSONObject();
        result.put(StringFog.decrypt(""), adId);

        AdWorkerExt adWorker = adWorkers.get(adId);
        // Reset before loading, so a cached worker that loaded earlier cannot be shown until it
        // reports loaded again.
        adLoaded.put(adId, false);
        // Replaces any earlier callback for this id, so a cached worker's listener answers the
        // newest page call.
        adCallbacks.put(adId, callback);
        if (adWorker == null) {
            SceneAdRequest request = new SceneAdRequest(adId);
            request.setActivityEntrance(entranceId);
            request.setActivitySource(sourceId);
            // Casts the context, so it must be an Activity here.
            adWorker = AdWorkerFactory.create((Activity) context, request, null);

            // Each event writes a status code into the captured result, sends it to the page
            // callback and runs a script string with the result embedded. For example, a click
            // writes 3 and uses setProgressData, which leaves the page call open for more events.
            adWorker.setAdListener(new SimpleAdListenerExt() {
                @Override
                public void onAdLoaded() {
                    adLoaded.put(adId, true);

                    try {
                        result.put(StringFog.decrypt(""), 1);
                        adCallbacks.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String webMsg = StringFog.decrypt("") + result.toString() + StringFog.decrypt("");
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(webMsg);
                        // Hands the same script load to the analytics helper.
                        SensorsDataAutoTrackHelper.loadUrl2(webView, webMsg);
                    }
                }

                @Override
                public void onAdShowed() {
                    try {
                        result.put(StringFog.decrypt(""), 4);
                        adCallbacks.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String webMsg = StringFog.decrypt("") + result.toString() + StringFog.decrypt("");
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(webMsg);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, webMsg);
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    try {
                        result.put(StringFog.decrypt(""), 2);
                        // Failure (2), show failure (5) and close (6) call complete instead,
                        // ending the page call. Loaded (1), clicked (3), showed (4), video finish
                        // (7), stimulate success (8) and reward finish (9) send progress.
                        adCallbacks.get(adId).complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String webMsg = StringFog.decrypt("") + result.toString() + StringFog.decrypt("");
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(webMsg);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, webMsg);
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        result.put(StringFog.decrypt(""), 3);
                        adCallbacks.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String webMsg = StringFog.decrypt("") + result.toString() + StringFog.decrypt("");
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(webMsg);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, webMsg);
                    }
                }

                @Override
                public void onAdClosed() {
                    try {
                        result.put(StringFog.decrypt(""), 6);
                        adCallbacks.get(adId).complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String webMsg = StringFog.decrypt("") + result.toString() + StringFog.decrypt("");
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(webMsg);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, webMsg);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    try {
                        result.put(StringFog.decrypt(""), 5);
                        adCallbacks.get(adId).complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String webMsg = StringFog.decrypt("") + result.toString() + StringFog.decrypt("");
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(webMsg);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, webMsg);
                    }
                }

                @Override
                public void onRewardFinish() {
                    try {
                        result.put(StringFog.decrypt(""), 9);
                        adCallbacks.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String webMsg = StringFog.decrypt("") + result.toString() + StringFog.decrypt("");
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(webMsg);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, webMsg);
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    try {
                        result.put(StringFog.decrypt(""), 8);
                        adCallbacks.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String webMsg = StringFog.decrypt("") + result.toString() + StringFog.decrypt("");
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(webMsg);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, webMsg);
                    }
                }

                @Override
                public void onVideoFinish() {
                    try {
                        result.put(StringFog.decrypt(""), 7);
                        adCallbacks.get(adId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String webMsg = StringFog.decrypt("") + result.toString() + StringFog.decrypt("");
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(webMsg);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, webMsg);
                    }
                }

                @Override
                public void onSkippedVideo() {
                }
            });

            // Cached only after the listener is attached, so later loads reuse this listener.
            adWorkers.put(adId, adWorker);
        }

        // Runs on every call, for a new worker and for a cached one alike.
        adWorker.load();
    }

    /**
     * Null after destroy or once the view has been collected; every caller checks for null.
     */
    protected WebView getWebView() {
        if (webViewRef != null) {
            return webViewRef.get();
        }
        return null;
    }

    /**
     * Just a cast of the context; showAd falls back to the same cast when this returns null.
     */
    protected Activity getActivity() {
        return (Activity) context;
    }

    /**
     * 显示广告
     */
    @JavascriptInterface
    public void showAdMonitor(JSONObject ads) throws JSONException {
        if (adWorkers == null) {
            return;
        }

        final String adId = ads.optString(StringFog.decrypt(""));
        final AdWorkerExt adWorker = adWorkers.get(adId);
        // Returns silently when no load call created a worker for this id, or when its latest load
        // has not reported loaded yet.
        if (adWorker == null || !adLoaded.get(adId)) {
            return;
        }

        // The show is posted to the UI thread because bridge methods may be called from a
        // background thread.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                showAd(adWorker);
            }
        }, false);
    }
}
