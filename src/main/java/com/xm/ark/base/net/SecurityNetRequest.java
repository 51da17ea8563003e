/*
 * Builds a Volley request whose JSON body is encrypted with EncodeUtils.encryptLocal and whose
 * reply is decrypted with decryptLocal before use. requestBuilder makes a SecurityBuilder, which
 * checks the URL and defaults the data, then constructs a SecurityNetRequest. createRequest wraps
 * the caller's listeners, builds the inner SecurityJsonObjectRequest and sets its retry policy. On
 * the reply, parseNetworkResponse decrypts it to a string, and deliverResponse(String) checks the
 * envelope status. A passing reply's field is delivered as a string, which the inner listener
 * parses back into a JSONObject for the caller.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * After the base constructor runs, the success code is set to
     * SecurityJsonObjectRequest.STATUS_SUCCESS, which is 0, so only an envelope status of 0 is a
     * success.
     */
    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        mSuccessCode = SecurityJsonObjectRequest.STATUS_SUCCESS;
    }

    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // The builder gets the request queue from NetWorker.getRequestQueue for the same context.
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(final String headerStr, JSONObject jsonObject) {
        // Wraps mListener so the response can be logged first; the response is already the
        // decrypted, envelope-checked JSONObject.
        Response.Listener<JSONObject> finalListener = (Response.Listener<JSONObject>) response -> {
            if (LogUtils.isLogEnable()) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(mMethod);
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(mRequestUrl);
                logBuilder.append(StringLookup.lookup(""));


                logBuilder.append(StringLookup.lookup("")).append(null != mRequestData ? mRequestData.toString() : "").toString();
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup("")).append(headerStr);
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup("")).append(null != response ? response.toString() : "").toString();
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup(""));
            }

            // With no caller listener set, a successful response is dropped after the logging
            // step.
            if (mListener != null) {
                mListener.onResponse(response);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        };

        // Error counterpart of finalListener; it receives ParseError, QuavafenServerError or
        // transport errors from the inner request.
        Response.ErrorListener finalErrorListener = error -> {
            if (LogUtils.isLogEnable()) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(mMethod);
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(mRequestUrl);
                logBuilder.append(StringLookup.lookup(""));

                logBuilder.append(StringLookup.lookup("")).append(null != mRequestData ? mRequestData.toString() : "").toString();
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup("")).append(headerStr);
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup("")).append(null != error ? error.getMessage() : "").toString();
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup(""));
            }

            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        };

        // mSuccessCode is passed in so the inner request applies the same envelope rule.
        SecurityJsonObjectRequest request = new SecurityJsonObjectRequest(mMethod, mRequestUrl, jsonObject, headerStr,
                finalListener,
                finalErrorListener, mSuccessCode);
        // A caller-supplied policy wins. Otherwise the 30000 ms timeout with one retry and backoff
        // 1.0 means the retry's timeout grows to 30000 + 30000 × 1.0 = 60000 ms, so a failure can
        // take up to about 90 s to arrive.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            DefaultRetryPolicy policy = new DefaultRetryPolicy(30000, 1, 1.0F);
            request.setRetryPolicy(policy);
        }

        if (LogUtils.isLogEnable()) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(StringLookup.lookup(""));
            logBuilder.append(StringLookup.lookup(""));
            logBuilder.append(StringLookup.lookup(""));
            logBuilder.append(StringLookup.lookup(""));
            logBuilder.append(mMethod);
            logBuilder.append(StringLookup.lookup(""));
            logBuilder.append(StringLookup.lookup(""));
            logBuilder.append(mRequestUrl);
            logBuilder.append(StringLookup.lookup(""));
            // When an array payload is set, the log shows it instead of mRequestData, although the
            // body sent is always the jsonObject argument.
            if (mRequestArray != null) {
                logBuilder.append(StringLookup.lookup("")).append(mRequestArray.toString()).toString();
            } else {
                logBuilder.append(StringLookup.lookup("")).append(null != mRequestData ? mRequestData.toString() : "").toString();
            }
            logBuilder.append(StringLookup.lookup(""));
            logBuilder.append(StringLookup.lookup("")).append(headerStr);
            logBuilder.append(StringLookup.lookup(""));
            logBuilder.append(StringLookup.lookup(""));
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return request;
    }


    /**
     * Builder that only validates its fields; it extends the raw builder type, so build returns
     * the raw AbstractNetRequest.
     */
    private static class SecurityBuilder extends AbstractNetRequest.AbstractNetRequestBuilder {

        protected SecurityBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public AbstractNetRequest build() {
            // build just delegates, so both entry points share the same checks.
            SecurityNetRequest request = buildRequest();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return request;
        }

        public SecurityNetRequest buildRequest() {
            // A missing payload becomes an empty object, so a request without data still has an
            // object to serialize.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // The URL is mandatory; without it an IllegalArgumentException is thrown before any
            // request object exists.
            if (mRequestUrl == null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                throw new IllegalArgumentException(StringLookup.lookup(""));
            }
            // The constructor receives the builder itself and takes its configuration from it.
            SecurityNetRequest mNetRequest = new SecurityNetRequest(this);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return mNetRequest;
        }

    }


    /**
     * Raw-typed JsonRequest that carries a String. The constructor sends encrypted text as the
     * body, and its lambda turns the final delivered string back into a JSONObject.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest {

        public static final int STATUS_SUCCESS = 0;

        private String mHeaderStr;
        private int mSuccessCode = 0;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonObject, String headerStr,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                         int successCode) {
            // The body is the encrypted form of jsonObject.toString(), so jsonObject must not be
            // null here.
            super(method, url,
                    EncodeUtils.encryptLocal(jsonObject.toString()),
                    (Response.Listener<String>) response -> {
                        if (listener != null) {
                            try {
                                listener.onResponse(new JSONObject(response));
                            } catch (JSONException e) {
                                errorListener.onErrorResponse(new VolleyError(e));
                            }
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }, errorListener);
            if (LogUtils.isLogEnable()) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append(StringLookup.lookup(""));
                logBuilder.append(StringLookup.lookup("")).append(EncodeUtils.encryptLocal(jsonObject.toString())).toString();
            }
            // Keeps the success code and the header string; the header string then has one key
            // stripped, as in QuavafenJsonObjectRequest.
            mSuccessCode = successCode;
            mHeaderStr = headerStr;
            try {
                JSONObject jsonObj = new JSONObject(headerStr);
                if (jsonObj.has(StringLookup.lookup(""))) {
                    jsonObj.remove(StringLookup.lookup(""));
                    mHeaderStr = jsonObj.toString();
                }
            } catch (JSONException e) {

            }
        }


        /**
         * Volley calls this raw-typed override; the cast routes the parsed string to the String
         * overload below, which does the envelope check.
         */
        @Override
        protected void deliverResponse(Object t) {
            deliverResponse((String) t);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String getBodyContentType() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // Content type is a StringLookup constant, replacing JsonRequest's JSON default.
            return StringLookup.lookup("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {

            // Same rule as the Quavafen request: a non-empty header string becomes the only
            // header, and an empty one yields Volley's defaults.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringLookup.lookup(""), mHeaderStr);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return headers;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return super.getHeaders();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            Response<String> result;

            try {
                // The raw bytes become a String using the platform default charset and are then
                // decrypted; unlike the Quavafen request, no unzip step is applied.
                String jsonString = EncodeUtils.decryptLocal(new String(response.data));
                result = Response.success(jsonString,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // A decrypt failure becomes a ParseError here, so deliverResponse never sees
                // undecryptable text.
                result = Response.error(new ParseError(e));
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }

        /**
         * Parses the decrypted envelope; a missing or non-numeric status reads as 0 and so passes
         * with the default success code.
         */
        protected void deliverResponse(String jsonStr) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(StringLookup.lookup(""));
            logBuilder.append(StringLookup.lookup("")).append(jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                int status = jsonObject.optInt(StringLookup.lookup(""));
                if (status == mSuccessCode) {
                    // A field value that differs from one StringLookup constant is forwarded as
                    // is; otherwise a fallback StringLookup constant is delivered. Either string
                    // then goes to the lambda, which must parse it as JSON.
                    if ((jsonObject.optString(StringLookup.lookup("")) != null)
                            && !StringLookup.lookup("").equals(jsonObject.optString(StringLookup.lookup("")))) {
                        // super here is JsonRequest.deliverResponse, which calls the listener
                        // directly, so this does not recurse into the overrides above.
                        super.deliverResponse(jsonObject.optString(StringLookup.lookup("")));
                    } else {
                        super.deliverResponse(StringLookup.lookup(""));
                    }

                } else {
                    // A status other than the success code becomes a QuavafenServerError with that
                    // status and the message field, or an empty message if none is sent.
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
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

    }

}
