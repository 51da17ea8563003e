/*
 * Issues the sign-status request used by SignController. postSignInfo resolves its endpoint
 * through the base controller's getUrl, attaches an empty JSON body and sends a GET whose result
 * or error goes straight to the given Volley listeners.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class SignNetController extends BaseNetController {

    protected SignNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    /**
     * 获取用户签到数据
     */
    void postSignInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.lookup(""));
        JSONObject postObj = new JSONObject();
        // This build-and-send chain has no try block, unlike the sign-in dialog requests, so an
        // exception thrown here reaches the caller of SignController.getSignInfo.
        requestBuilder()
                .Url(url)
                .Json(postObj)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.GET)
                .build()
                .request();
    }

}
