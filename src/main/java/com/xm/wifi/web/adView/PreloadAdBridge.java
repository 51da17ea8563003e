/*
 * Exposes ad preloading to web pages: preloadAd builds or reuses a worker per key, loads it, and
 * streams status codes back through the dsbridge handler and a URL loaded into the WebView, and
 * showPreloadedAd later shows a worker whose load finished. The three maps share the key read from
 * the request JSON, and destroy releases the workers and disables further showing.
 */
package com.xm.wifi.web.adView;

import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.utils.AsyncRunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class PreloadAdBridge {
    /**
     * Workers stay here after loading so that showPreloadedAd and repeated preloadAd calls for the
     * same key reuse them.
     */
    HashMap<String, PreLoadAdWorker> workers = new HashMap<>();
    /**
     * True only after the worker for the key reported onAdLoaded; each new preloadAd call resets
     * it to false.
     */
    HashMap<String, Boolean> loadedFlags = new HashMap<>();
    /**
     * Holds the handler of the latest preloadAd call per key; the listener looks it up on every
     * event, so a repeated call redirects later events to the new handler.
     */
    HashMap<String, CompletionHandler> handlers = new HashMap<>();
    /**
     * Set by destroy and checked by showAd and onAdLoaded, which stop touching the released
     * workers and the cleared maps.
     */
    private boolean destroyed = false;

    /**
     * Reached through AsyncRunner; if destroy ran in the meantime, the worker is released instead
     * of shown.
     */
    private void showAd(PreLoadAdWorker worker, JSONObject arg) {
        if (destroyed) {
            worker.releaseAsync();
            return;
        }
        // Entrance and source are read again from the show request, so they can differ from the
        // values given at load time.
        String activityEntrance = arg.optString(StringLookup.decode(""));
        String activitySource = arg.optString(StringLookup.decode(""));
        worker.setEntranceAndSource(activityEntrance, activitySource);
        worker.showAdSimple(ActivityUtils.getTopActivity());
    }

    public void showPreloadedAd(JSONObject arg) {
        String key = arg.optString(StringLookup.decode(""));
        PreLoadAdWorker preLoadAdWorker = workers.get(key);
        // Showing needs both a stored worker and a finished load; otherwise the call does nothing
        // and no status is sent.
        if (preLoadAdWorker != null && loadedFlags.get(key)) {
            AsyncRunner.execute(() -> showAd(preLoadAdWorker, arg));
        }
    }

    /**
     * The flag is set before the maps are nulled, which lets onAdLoaded and showAd return early
     * instead of writing to a cleared map.
     */
    public void destroy() {
        destroyed = true;
        loadedFlags.clear();
        loadedFlags = null;
        if (workers != null) {
            // Each stored worker is released asynchronously before the map is dropped; null
            // entries are skipped.
            for (AdWorker it : workers.values()) {
                if (it != null) {
                    it.releaseAsync();
                }
            }
            workers.clear();
            workers = null;

        }
    }

    /**
     * The worker and its listener are created only on the first call for a key, and every call
     * then triggers loadNow. The listener captures this call's res and webView, so later calls for
     * the same key keep reporting through the first call's JSON object and WebView.
     */
    public void preloadAd(final JSONObject arg,
                          final CompletionHandler handler,
                          final WebView webView) throws JSONException {
        StringLookup.decode("");

        final String key = arg.optString(StringLookup.decode(""));
        final String activityEntrance = arg.optString(StringLookup.decode(""));
        final String activitySource = arg.optString(StringLookup.decode(""));

        //返回广告状态值
        final JSONObject res = new JSONObject();
        res.put(StringLookup.decode(""), key);
        PreLoadAdWorker worker = workers.get(key);
        // The flag and the handler are stored before loading, so a synchronous onAdLoaded from
        // loadNow finds them.
        loadedFlags.put(key, false);
        handlers.put(key, handler);
        if (worker == null) {
            SceneAdRequest info = new SceneAdRequest(key);
            info.setActivityEntrance(activityEntrance);
            info.setActivitySource(activitySource);
            // The listener sends status codes: loaded 1, failed 2, clicked 3, showed 4, show
            // failed 5, closed 6, video finished 7, reward granted 8, reward finished 9. Closed,
            // failed and show failed call complete, and the others call setProgressData.
            worker = new PreLoadAdWorker(ActivityUtils.getTopActivity(), info, null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    if (destroyed) {
                        return;
                    }
                    // This is the only place that sets the flag to true, which enables
                    // showPreloadedAd for this key.
                    loadedFlags.put(key, true);
                    StringLookup.decode("");
                    StringLookup.decode("");
                    // 广告加载完成
                    try {
                        res.put(StringLookup.decode(""), 1);
                        handlers.get(key).setProgressData(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        // The serialized status is wrapped between a prefix and a suffix and
                        // loaded into the page. The same URL is also passed to
                        // SensorsDataAutoTrackHelper.loadUrl2.
                        String url = StringLookup.decode("") + res.toString() + StringLookup.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClicked() {
                    StringLookup.decode("");
                    // 广告被点击
                    try {
                        res.put(StringLookup.decode(""), 3);
                        handlers.get(key).setProgressData(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringLookup.decode("") + res.toString() + StringLookup.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClosed() {
                    StringLookup.decode("");
                    // 广告关闭
                    try {
                        res.put(StringLookup.decode(""), 6);
                        // Closing is one of the three final events, so the handler is completed
                        // rather than given progress.
                        handlers.get(key).complete(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringLookup.decode("") + res.toString() + StringLookup.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    String url = StringLookup.decode("") + errorMsg;
                    // 广告请求失败
                    try {
                        res.put(StringLookup.decode(""), 2);
                        // A failed load completes the handler but does not clear the flag, which
                        // stays false from the preloadAd call.
                        handlers.get(key).complete(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        url = (StringLookup.decode("") + res.toString() + StringLookup.decode(""));
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringLookup.decode("");
                    // 广告展示失败
                    try {
                        res.put(StringLookup.decode(""), 5);
                        handlers.get(key).complete(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringLookup.decode("") + res.toString() + StringLookup.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowed() {
                    StringLookup.decode("");
                    // 广告展示
                    try {
                        res.put(StringLookup.decode(""), 4);
                        handlers.get(key).setProgressData(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringLookup.decode("") + res.toString() + StringLookup.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onRewardFinish() {
                    StringLookup.decode("");
                    // 激励视频完成
                    try {
                        res.put(StringLookup.decode(""), 9);
                        handlers.get(key).setProgressData(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringLookup.decode("") + res.toString() + StringLookup.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                // Skipped video sends no status to the handler or the page.
                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onStimulateSuccess() {
                    StringLookup.decode("");
                    // 激励视频获得奖励
                    try {
                        res.put(StringLookup.decode(""), 8);
                        handlers.get(key).setProgressData(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringLookup.decode("") + res.toString() + StringLookup.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onVideoFinish() {
                    StringLookup.decode("");
                    // 视频播放完成
                    try {
                        res.put(StringLookup.decode(""), 7);
                        handlers.get(key).setProgressData(res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringLookup.decode("") + res.toString() + StringLookup.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
            workers.put(key, worker);
        }
        // Runs for new and reused workers alike; if the worker is already cached, this call
        // triggers a new load.
        worker.loadNow();
    }
}
