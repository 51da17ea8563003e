/*
 * Sends one statistics event for the sign-in dialog as a JSON request added straight onto the
 * inherited request queue, without the request builder. The event id, the caller's business
 * object, the common request header and the Android id are nested in an inner object, which sits
 * in an outer object alongside two fields fixed at zero.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class QzxSignInNetController extends BaseNetController {
    private final String logTag = getClass().getSimpleName();

    private Context appContext;

    protected QzxSignInNetController(Context context) {
        super(context);
        this.appContext = context;
    }

    @Override
    protected String getFunName() {
        String funName = StringLookup.lookup("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    void postStatistics(String eventID, JSONObject biz,
                        Response.Listener<JSONObject> successListener,
                        Response.ErrorListener errorListener) {
        // A JSONException while building the body ends the call silently, with no request queued
        // and no listener called.
        try {
            String defaultUrl = StringLookup.lookup("");
            // The target address depends on whether AdSdkInitializer reports a network connection;
            // each branch uses its own looked-up string.
            String url = AdSdkInitializer.isNetworkConnected()
                    ? StringLookup.lookup("")
                    : defaultUrl;
            JSONObject param = new JSONObject();
            JSONObject data = new JSONObject();

            data.put(StringLookup.lookup(""), AdSdkInitializer.buildRequestHeader());
            data.put(StringLookup.lookup(""), biz);
            data.put(StringLookup.lookup(""), Machine.getAndroidId(appContext));
            data.put(StringLookup.lookup(""), eventID);

            param.put(StringLookup.lookup(""), data);
            param.put(StringLookup.lookup(""), 0);
            param.put(StringLookup.lookup(""), 0);

            // With a non-null body this JsonObjectRequest constructor sends a POST; caching is
            // turned off so each event reaches the server instead of being answered from Volley's
            // cache.
            Request<JSONObject> req = new JsonObjectRequest(url, param, successListener, errorListener);
            req.setShouldCache(false);
            mRequestQueue.add(req);
        } catch (JSONException e) {
        }
        for (int i = 0; i < 10; i++) {
        }
    }
}
