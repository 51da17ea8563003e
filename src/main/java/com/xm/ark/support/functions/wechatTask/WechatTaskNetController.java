/*
 * Network side of the WeChat task feature. fetchWxTask builds the URL from a fixed base path plus
 * the SDK channel and sends an empty JSON body through the BaseNetController request builder. The
 * result goes straight to the caller's listeners.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 微信任务网络请求
 */
public class WechatTaskNetController extends BaseNetController {

    protected WechatTaskNetController(Context context) {
        super(context);
    }

    private final static String basePath = StringLookup.lookup("");

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    /**
     * 拉取微信任务
     */
    void fetchWxTask(String sdkChannel, Response.Listener<JSONObject> success,
                     Response.ErrorListener fail) {

        // sdkChannel is appended as is, with no escaping; a null channel becomes the text "null"
        // in the path.
        final String url = getUrl(basePath + sdkChannel);
        JSONObject requestObject = new JSONObject();

        requestBuilder()
                .Url(url)
                .Json(requestObject)
                .Success(success)
                .Fail(fail)
                .Method(0)
                .build().request();
    }
}
