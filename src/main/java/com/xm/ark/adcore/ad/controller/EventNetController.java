/*
 * Sends event data to the network. reportEvent passes a parameter and a JSON payload to the
 * ReportManager singleton, using the context that the base class holds. postJson nests the
 * caller's JSON inside a new object and sends it as a POST through the request builder inherited
 * from BaseNetController. The outcome reaches the caller's success or error listener.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReportManager;

public class EventNetController extends BaseNetController {

    private final String funName = StringLookup.get("");

    protected EventNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Supplies the name the base class asks for, looked up again on each call.
        String name = StringLookup.get("");
        for (int i = 0; i < 10; i++) {}
        return name;
    }

    public void reportEvent(String param,JSONObject fat) {
        ReportManager.getInstance(mContext).report(param, fat);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The caller's object becomes the value of one key in a new outer object. If building that
     * object throws a JSONException, the trace is printed and no request is sent, so neither
     * listener is ever called.
     */
    protected void postJson(JSONObject jat, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // The target URL comes from the base class's getHostXmsensors, given a looked-up path.
        String url = getHostXmsensors(StringLookup.get(""));
        try {
            JSONObject fat = new JSONObject();
            fat.put(StringLookup.get(""), jat);
            requestBuilder().Url(url)
                    .Json(fat)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
