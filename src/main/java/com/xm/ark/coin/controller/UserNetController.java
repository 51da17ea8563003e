/*
 * Sends user-data requests through the base controller's request builder. Each method builds a
 * JSON body, gets the URL from getUrl and passes the caller's listeners with its own method code.
 * Each method catches and prints any exception raised while it builds or sends the request, and no
 * listener is called for that attempt.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 用户数据网络请求
 */
public class UserNetController extends BaseNetController {
    private final String tag = getClass().getSimpleName();

    public UserNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringLookup.lookup("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }

        return funName;
    }

    /**
     * Always sends action, type and scenario, whatever their values.
     */
    public void submitUserAction(int action, int type, String scenario, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringLookup.lookup(""));

        try {
            JSONObject param = new JSONObject();
            param.put(StringLookup.lookup(""), action);
            param.put(StringLookup.lookup(""), type);
            param.put(StringLookup.lookup(""), scenario);
            this.requestBuilder().Url(url).Json(param).Success(listener).Fail(errorListener).Method(2).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }

    }

    /**
     * Sends an empty JSON body; the response goes only to the given listeners.
     */
    public void fetchUserStatus(Response.Listener<JSONObject> success, Response.ErrorListener failure) {
        String url = this.getUrl(StringLookup.lookup(""));

        try {
            JSONObject param = new JSONObject();
            this.requestBuilder().Url(url).Json(param).Success(success).Fail(failure).Method(0).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }

    }

    /**
     * Sends action and scenario in every request. For example, type 3 is included in the body,
     * while 0 or -1 leaves it out.
     */
    public void submitOptionalAction(int action, int type, String scenario, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringLookup.lookup(""));

        try {
            JSONObject param = new JSONObject();
            param.put(StringLookup.lookup(""), action);
            // type is only sent when it is set
            if (type > 0) {
                param.put(StringLookup.lookup(""), type);
            }

            param.put(StringLookup.lookup(""), scenario);
            this.requestBuilder().Url(url).Json(param).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }

    }
}
