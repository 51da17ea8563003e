/*
 * Builds the network requests behind the sign-in dialog on top of BaseNetController: one GET that
 * sends a click value and two POSTs for doubling and an award. Each method resolves a URL through
 * getUrl, attaches an empty JSON body and the caller's Volley listeners, then builds and sends the
 * request through requestBuilder. Results reach the caller only through those listeners. The
 * constructor is protected and the methods are package-private, so SignInDialogController in the
 * same package creates and drives this class.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class SignDialogNetController extends BaseNetController {
    private static final String tag = StringLookup.lookup("");

    protected SignDialogNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    /**
     * 查询是否展示关闭广告
     */
    void postShowAd(int click, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The click value is turned into text and appended to the end of the second argument
        // passed to getUrl, so each click value gives a different URL.
        String url = getUrl(StringLookup.lookup(""), StringLookup.lookup("") + click);
        // When building or sending throws, neither listener runs, so SignInDialogController, which
        // has already posted its start event, posts no follow-up event for that call.
        try {
            JSONObject postObj = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(postObj)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            // request errors are ignored
        }
    }

    /**
     * 签到加倍
     */
    void postDouble(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject postObj = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(postObj)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // request errors are ignored
        }
    }

    /**
     * This has the same shape as postDouble, a POST with an empty JSON body, aimed at a separately
     * looked-up endpoint; SignInDialogController uses it for the three-times award.
     */
    void postJddAward(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject postObj = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(postObj)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // request errors are ignored
        }
    }

}
