/*
 * Sends the black-package requests through the base controller's request builder, with paths
 * resolved by getUrl. fetchRaw gets the list with an empty JSON body and hands the answer on as
 * text. submitValue and submitValues post a value, plus an optional list as a JSON array.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The black package list, and reports of the black packages found on the device. */
public class BlackPkgNetController extends BaseNetController {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    /** Fetches the list; the listener gets the answer as text. */
    public void fetchRaw(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.lookup(""));
        // Method(0) is Volley's GET; the success lambda passes null when the answer is null and
        // its toString() otherwise.
        requestBuilder().Url(url).Json(new JSONObject())
                .Success(response -> listener.onResponse(response == null ? null : response.toString()))
                .Fail(errorListener).Method(0).build().request();
    }

    public void submitValue(String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null list makes submitValues leave that key out of the body.
        submitValues(value, null, listener, errorListener);
    }

    public void submitValues(String value, List<String> values, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject param = new JSONObject();
            param.put(StringLookup.lookup(""), value);
            // With a null list the key is omitted entirely, rather than sent as an empty array.
            if (values != null) {
                param.put(StringLookup.lookup(""), new JSONArray(values));
            }
            requestBuilder().Url(url).Json(param).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (JSONException e) {
            // On a JSONException the request is never sent and neither listener is called.
            e.printStackTrace();
        }
    }
}
