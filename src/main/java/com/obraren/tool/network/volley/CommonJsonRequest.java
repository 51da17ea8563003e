/*
 * Volley JSON request that sends device information plus caller headers as one JSON-encoded header
 * value. It allows a single attempt with a 10-second timeout. Every parsed body is checked: if a
 * boolean field (key from StringLookup) is true, the body goes to the normal listener. Otherwise
 * the body becomes a CommonServerError delivered to the error listener. VolleyRequester creates
 * these requests and queues them.
 */
package com.obraren.tool.network.volley;

import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsonRequest extends JsonObjectRequest {

    /**
     * Caller headers; may be null, in which case only the device information is sent.
     */
    private final HashMap<String, String> extraHeaders;

    /**
     * Kept so `deliverError` and `deliverResponse` can build text that includes the URL.
     */
    private String url;

    /**
     * Kept so `deliverResponse` can build text from the request body; it may be null.
     */
    private JSONObject requestBody;

    public CommonJsonRequest(int method,
                             String url,
                             JSONObject jsonRequest,
                             HashMap<String, String> headers,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.extraHeaders = headers;
        this.url = url;
        this.requestBody = jsonRequest;

        applyRetryPolicy();
    }

    /**
     * Means a 10,000 ms timeout, zero retries and no backoff multiplier, so a slow server produces
     * a TimeoutError on the first attempt.
     */
    private void applyRetryPolicy() {
        setRetryPolicy(
                new DefaultRetryPolicy(
                        10000,
                        0,
                        0.0F));
    }

    @Override
    public void cancel() {
        super.cancel();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
             System.out.println("i am a java");
    }

    @Override
    public void deliverError(VolleyError error) {
        // Volley's delivery runs first, so the error listener has already been called before the
        // rest of this method.
        super.deliverError(error);
        String.format(StringLookup.lookup(""),
                url, extraHeaders, error.toString());
        StringLookup.lookup("");
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Volley calls this while building the outgoing connection. The header set starts from the
     * device JSON, which comes from `ApiRequestHelper.buildDeviceInfo`.
     */
    @Override
    public Map<String, String> getHeaders() {
        //准备header
        JSONObject jsonObject = ApiRequestHelper.buildDeviceInfo(Utils.getApp());
        if (jsonObject == null) {
            // If there is no device JSON, the error listener is notified first, the request is
            // then cancelled, and an empty map is returned so no headers go out.
            deliverError(new VolleyError(StringLookup.lookup("")));
            cancel();
            HashMap<String,String> headers =  new HashMap<>();
            for(int i = 0;i<10;i++) {

            }
            return headers;
        }

        if (extraHeaders != null) {
            // `JSONObject.put` replaces an existing key, so a caller header with the same name as
            // a device field wins. A put that throws is logged and only that header is dropped.
            for(String key : extraHeaders.keySet()) {
                try {
                    String headerValue = extraHeaders.get(key);
                    jsonObject.put(key, headerValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        HashMap<String, String> mapHeader = new HashMap<>();
        String data = jsonObject.toString();
        StringLookup.lookup("");
        String encodeKey = StringLookup.lookup("") + data;
        // All fields travel as a single header whose value is the JSON text, for example
        // {"k":"v"}, rather than one header per field.
        mapHeader.put(StringLookup.lookup(""), data);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mapHeader;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        StringLookup.lookup("");
        String requestUrl = StringLookup.lookup("") + url;
        if (requestBody != null) {
            StringLookup.lookup("");
            String requestParams = StringLookup.lookup("") + requestBody.toString();
        }
        StringLookup.lookup("");
        String responseInfo = StringLookup.lookup("") + response.toString();

        // `optBoolean` returns false when the key is missing or not a boolean, so a body without
        // that flag is treated as a failure.
        if (response.optBoolean(StringLookup.lookup(""))) {
            super.deliverResponse(response);
        } else {
            int code = response.optInt(StringLookup.lookup(""));
            int errorCode = response.optInt(StringLookup.lookup(""));
            String toastMsg = response.optString(StringLookup.lookup(""));
            // The error carries the whole raw body as its message text.
            CommonServerError error = new CommonServerError(response.toString());
            error.setCode(code);
            // `optInt` yields 0 for a missing field, so errorCode falls back to code; for example,
            // code 500 with no errorCode gives errorCode 500.
            error.setErrorCode(errorCode == 0 ? code : errorCode);
            error.setToastMsg(toastMsg);
            deliverError(error);
        }
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
