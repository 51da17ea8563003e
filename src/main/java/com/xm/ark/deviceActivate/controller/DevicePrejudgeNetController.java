/*
 * Sends two POST requests to paths resolved by getUrl: uploadDeviceInfo with an empty body and the
 * caller's listeners, and reportPrejudge with an event type and a message.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/** The attribution pre-judgement before consent, and reports of events that change it. */
public class DevicePrejudgeNetController extends BaseNetController {

    public DevicePrejudgeNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    public void uploadDeviceInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.lookup(""));
        requestBuilder().Url(url).Json(new JSONObject()).Success(listener).Fail(errorListener).Method(1).build().request();
    }

    public void reportPrejudge(int eventType, String message) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject param = new JSONObject();
            param.put(StringLookup.lookup(""), eventType);
            param.put(StringLookup.lookup(""), message);
            // No Success or Fail listener is set, so the caller learns nothing about how a report
            // went.
            requestBuilder().Url(url).Json(param).Method(1).build().request();
        } catch (JSONException e) {
            // On a JSONException the report is not sent; only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
