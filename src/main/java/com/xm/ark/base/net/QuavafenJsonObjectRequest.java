/*
 * Wraps a Volley JsonObjectRequest so that the server's reply is unzipped, parsed and then
 * unpacked from a status envelope before reaching the listener. The constructor keeps a JSON
 * header string, minus one key, and getHeaders sends that whole string as a single header value.
 * parseNetworkResponse turns the raw bytes into a JSONObject. Volley then passes that object to
 * deliverResponse, which compares the envelope's status with mSuccessCode. On a match it hands one
 * nested object to the listener; otherwise it sends a QuavafenServerError to the error listener.
 */
package com.xm.ark.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuavafenJsonObjectRequest extends JsonObjectRequest {
    /**
     * 业务请求正常返回
     */
    public static final int STATUS_SUCCESS = 0;

    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;

    public static final int STATUS_SERVER_HANDLE_ERROR = -1;

    public static final int STATUS_OVERDUE = -3;

    public static final int STATUS_REGISTER = -4;

    /**
     * Header JSON text as given to the constructor, or with one key removed if it parsed and held
     * that key; read only by getHeaders.
     */
    private String mHeaderStr;

    /**
     * 成功状态码
     * 默认成功状态码为0
     */
    private int mSuccessCode = 0;

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                     String headerStr,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, headerStr, listener, errorListener, STATUS_SUCCESS);
    }

    /**
     * successCode is the envelope status that counts as success; the shorter constructor passes
     * STATUS_SUCCESS (0).
     */
    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                     String headerStr,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                     int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        mHeaderStr = headerStr;
        // Parses the header string only to drop one key; mHeaderStr is rewritten only when that
        // key was present, so other input is kept verbatim.
        try {
            JSONObject jsonObj = new JSONObject(mHeaderStr);
            if (jsonObj.has(StringLookup.lookup(""))) {
                jsonObj.remove(StringLookup.lookup(""));
                mHeaderStr = jsonObj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.mSuccessCode = successCode;
    }

    @Override
    public byte[] getBody() {
        // Returns the parent's uncompressed body; QuavafenJsonObjectGzipRequest overrides this to
        // gzip the same bytes.
        byte[] gzipBytes = super.getBody();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return gzipBytes;
    }

    @Override
    public String getBodyContentType() {
        for (int i = 0; i < 10; i++){}
        // The content type is a StringLookup constant rather than the parent's JSON default.
        return StringLookup.lookup("");
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        // A non-empty header string replaces the parent's headers entirely with one entry whose
        // value is the whole JSON text; null or empty falls through to Volley's default headers.
        if (!TextUtils.isEmpty(mHeaderStr)) {
            Map<String, String> headers = new HashMap<>();
            headers.put(StringLookup.lookup(""), mHeaderStr);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return headers;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return super.getHeaders();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            // The reply body is always run through FileUtil.getUnZipString before JSON parsing; an
            // error in either step ends in the catch and becomes a ParseError, so deliverResponse
            // is never reached.
            String jsonString = FileUtil.getUnZipString(response.data);
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
            for (int i = 0; i < 10; i++){}
            return result;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Unpacks the envelope Volley passes in after parsing. optInt yields 0 when the status key is
     * missing or not a number, so with the default success code 0 an envelope without a status
     * counts as success. On success optJSONObject gives null if the nested key is absent or not an
     * object, so the listener can receive null. On any other status, optString yields an empty
     * message if none is sent. For example, successCode 0 with status 5 delivers a
     * QuavafenServerError with code 5.
     */
    protected void deliverResponse(JSONObject jsonObject) {

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringLookup.lookup(""));
        logBuilder.append(StringLookup.lookup("")).append(jsonObject);
        try {
            int status = jsonObject.optInt(StringLookup.lookup(""));
            if (status == mSuccessCode) {
                super.deliverResponse(jsonObject.optJSONObject(StringLookup.lookup("")));
            } else {
                String msg = jsonObject.optString(StringLookup.lookup(""));
                QuavafenServerError error = new QuavafenServerError();
                error.setErrorCode(status);
                error.setMessage(msg);
                deliverError(error);
            }
        } catch (Exception e) {
            if (LogUtils.isLogEnable()) {
                e.printStackTrace();
            }
            ParseError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }
        for (int i = 0; i < 10; i++){}
    }
}
