/*
 * Sends a JSON request whose body is gzip-compressed. getBody passes the parent's serialized JSON
 * bytes through FileUtil.getGZIPBytes, and getHeaders adds one extra header on top of whatever the
 * parent returns. Response decompression, envelope status checking and delivery are all inherited
 * from QuavafenJsonObjectRequest, so both constructors just forward their arguments unchanged.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {

    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, headerStr, listener, errorListener);
    }

    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, headerStr, listener, errorListener, successCode);
    }

    @Override
    public byte[] getBody() {
        // Compresses the exact bytes the parent would send, so the body sent is the gzip form of
        // the JSON text rather than the JSON text itself.
        byte[] gzipBytes = FileUtil.getGZIPBytes(super.getBody());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return gzipBytes;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copy, since the inherited headers may be an immutable empty map
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        // Adds one entry whose key and value both come from StringLookup; because it is put after
        // the copy, it replaces any inherited header with the same key.
        headers.put(StringLookup.lookup(""), StringLookup.lookup(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return headers;
    }
}
