/*
 * Holds static handlers called from the page's DSBridge JavaScript interface. openPage tries a
 * series of launch routes in turn and stops at the first that handles the URL. putCacheValue and
 * getCacheValue write and read string values in one named preferences store, using the same key
 * prefix. The remaining methods return JSON to the page, show debug toasts or do nothing.
 */
package com.xm.wifi.web.inter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.wifi.page.CommonPageService;
import com.xm.wifi.page.PageService;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsManager;
import unnamed.ToastUtil;
import unnamed.UrlRouter;

import wendu.dsbridge.CompletionHandler;

public final class WebBridgeHandler {

    public static void onNoopCall(Context webView, CompletionHandler completionHandler) {
    }

    /**
     * Null JSON and an empty URL both return without any navigation. Exceptions raised while
     * routing are printed and swallowed.
     */
    public static void openPage(JSONObject json, final NavCallback callback) {

        if (json == null) {
            return;
        }

        String urlString = json.optString(StringLookup.decode(""));
        String optString = json.optString(StringLookup.decode(""));
        boolean needCallback = json.optBoolean(StringLookup.decode(""));

        if (TextUtils.isEmpty(urlString)) {
            return;
        }

        try {

            // URLs containing the marker go straight to UrlRouter.openUrl, skipping the
            // page-service checks.
            if (urlString.contains(StringLookup.decode(""))) {
                UrlRouter.openUrl(urlString);
                return;
            }

            final PageService page = new CommonPageService();
            // doLaunch returning true means the page service opened the URL itself.
            if (page.doLaunch(urlString)) {
                return;
            }

            // 检查与启动ARouter ShellActivity
            if (page.checkLaunchARouterShellActivity(urlString)) {
                page.launchARouterShellActivity(urlString);
                return;
            }

            // The caller's callback is passed on only when the request's boolean flag is set. A
            // missing flag counts as false.
            UrlRouter.navigate(Uri.parse(urlString), needCallback ? callback : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a string under a prefixed key in the named store. It always reports true, and a
     * missing key or value is stored as "".
     */
    public static boolean putCacheValue(JSONObject json) {
        String messageKey = json.optString(StringLookup.decode(""));
        String messageValue = json.optString(StringLookup.decode(""));
        // Shows the whole request as a toast, but only when ToastUtil has toasts enabled.
        ToastUtil.showToastIfEnabled(CommonApp.getInstance().getApplication(), StringLookup.decode("") + json.toString());
        PrefsManager.getInstance().getPreferences(StringLookup.decode(""))
                .putString(StringLookup.decode("") + messageKey, messageValue);
        return true;
    }

    /**
     * Reads two values that nothing uses; its only effect is the conditional toast.
     */
    public static void logParams(JSONObject json) {
        final String param1 = json.optString(StringLookup.decode(""));
        final String param2 = json.optString(StringLookup.decode(""));
        ToastUtil.showToastIfEnabled(CommonApp.getInstance().getApplication(), StringLookup.decode("") + json.toString());
    }

    public static void getEmptyResult(Context webView, JSONObject json, CompletionHandler completionHandler) {
        String param1 = json.optString(StringLookup.decode(""));
        JSONObject resultJson = new JSONObject();
        // Always answers the page with the JSON text "{}".
        completionHandler.complete(resultJson.toString());
    }

    /**
     * 获取缓存的数据
     */
    public static String getCacheValue(JSONObject json) {
        // The key and prefix must match the ones putCacheValue uses for a stored value to be
        // found. When nothing is stored, the request's default is returned, and "" when the
        // request gives no default.
        String messageKey = json.optString(StringLookup.decode(""));
        String defValue = json.optString(StringLookup.decode(""), "");

        return PrefsManager.getInstance().getPreferences(StringLookup.decode(""))
                .getString(StringLookup.decode("") + messageKey, defValue);
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkTypeJson() {

        // Stays "" when there is no connection or the type is NETWORK_NO. The page then receives
        // that empty value under the single key.
        String networkType = "";
        if (NetworkUtils.isConnected()) {
            NetworkUtils.NetworkType NetworkType = NetworkUtils.getNetworkType();
            switch (NetworkType) {
                case NETWORK_ETHERNET:
                    networkType = StringLookup.decode("");
                    break;
                case NETWORK_WIFI:
                    networkType = StringLookup.decode("");
                    break;
                case NETWORK_4G:
                    networkType = StringLookup.decode("");
                    break;
                case NETWORK_3G:
                    networkType = StringLookup.decode("");
                    break;
                case NETWORK_2G:
                    networkType = StringLookup.decode("");
                    break;
                case NETWORK_UNKNOWN:
                    networkType = StringLookup.decode("");
                    break;
                case NETWORK_NO:
                default:
                    break;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decode(""), networkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
