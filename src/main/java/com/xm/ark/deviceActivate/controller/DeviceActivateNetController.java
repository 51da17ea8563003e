/*
 * Posts device activation through the base request builder: an empty JSON body goes to a path
 * resolved by getUrl, and the answer goes to the given listeners.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/** Device activation: sends the device (its ids go in the request header) and gets the attribution. */
public class DeviceActivateNetController extends BaseNetController {

    public DeviceActivateNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    public void uploadDeviceInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringLookup.lookup(""));
        // Method(1) is Volley's POST.
        requestBuilder().Url(url).Json(new JSONObject()).Success(listener).Fail(errorListener).Method(1).build().request();
    }
}
