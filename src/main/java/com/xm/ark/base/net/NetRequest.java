/*
 * Sends signed JSON requests through a Volley queue, with the request set up by a builder.
 * NetRequestBuilder gathers the URL, body (object or array), method, retry policy, callbacks and
 * success code, and takes the queue from NetWorker. build() copies these into a NetRequest.
 * request() and requestOpen() then build a signed header string, wrap the body, create the request
 * and enqueue it. The two differ only in which EncodeUtils signer they use.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {
    protected static final String TAG = StringLookup.decode("");
    /**
     * Never null once built, because build() rejects a missing URL.
     */
    @NonNull
    protected String mRequestUrl;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    protected Context mContext;
    protected RequestQueue mRequestQueue;
    protected Response.Listener<JSONObject> mListener;
    protected Response.ErrorListener mErrorListener;
    /**
     * Passed unchanged to QuavafenJsonObjectRequest. It is 0 unless SuccessCode() was called.
     */
    protected int mSuccessCode;
    protected int mMethod;

    /**
     * Copies the builder's fields, so later setter calls on that builder do not change this
     * request. Shared objects such as the JSON body are still the same instances.
     */
    protected NetRequest(NetRequestBuilder builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
        this.mSuccessCode = builder.mSuccessCode;
    }

    /**
     * Every builder made here is tied to the queue that NetWorker returns for this context, and
     * request() adds to that queue.
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        NetRequestBuilder builder = NetRequestBuilder.createBuilder(context, NetWorker.getRequestQueue(context));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return builder;
    }

    /**
     * Wraps the caller's callbacks so a missing Success or Fail listener is skipped, not called.
     * The header string and the already-wrapped body from transformJson go into the request, not
     * the raw mRequestData.
     */
    protected Request<?> createRequest(final String header, JSONObject jsonObject) {
        Response.Listener<JSONObject> listener = response -> {
            StringLookup.decode("");
            StringLookup.decode("");
            String methodText = StringLookup.decode("") + mMethod;
            String urlText = StringLookup.decode("") + mRequestUrl;
            String sendText = StringLookup.decode("") + (mRequestData != null ? mRequestData.toString() : "");
            String headerText = StringLookup.decode("") + header;
            String replyText = StringLookup.decode("") + (response != null ? response.toString() : "");
            StringLookup.decode("");
            // If no Success listener was set, the response is dropped without notice.
            if (mListener != null) {
                mListener.onResponse(response);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        };
        Response.ErrorListener errorListener = error -> {
            StringLookup.decode("");
            StringLookup.decode("");
            String methodText = StringLookup.decode("") + mMethod;
            String urlText = StringLookup.decode("") + mRequestUrl;
            String sendText = StringLookup.decode("") + (mRequestData != null ? mRequestData.toString() : "");
            String headerText = StringLookup.decode("") + header;
            String replyText = StringLookup.decode("") + (error != null ? error.getMessage() : "");
            StringLookup.decode("");
            // If no Fail listener was set, the error is dropped without notice.
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        };

        Request<JSONObject> request = new QuavafenJsonObjectRequest(mMethod, mRequestUrl, jsonObject, header,
                listener, errorListener, mSuccessCode);
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Volley's DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier) gives one
            // retry. Volley adds timeout × multiplier at each retry, so the first attempt waits
            // 30000 ms and the retry waits 30000 + 30000 = 60000 ms.
            DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30000, 1, 1f);
            request.setRetryPolicy(defaultRetryPolicy);
        }

        StringLookup.decode("");
        StringLookup.decode("");
        String methodText = StringLookup.decode("") + mMethod;
        String urlText = StringLookup.decode("") + mRequestUrl;
        if (mRequestArray != null) {
            String sendText = StringLookup.decode("") + mRequestArray.toString();
        } else {
            String sendText = StringLookup.decode("") + (mRequestData != null ? mRequestData.toString() : "");
        }
        String headerText = StringLookup.decode("") + header;
        StringLookup.decode("");
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return request;
    }

    /**
     * The header is built first, then the body, then the request, and it is enqueued last. A
     * JSONException while building the header is only printed, so nothing is enqueued and neither
     * listener is called.
     */
    public final void request() {
        try {
            String isHearer = transformHearer(false);
            JSONObject jsonObject = transformJson();
            Request<?> request = createRequest(isHearer, jsonObject);
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(Build.BRAND.equals("")) {
            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Same as request(), except that transformHearer(true) signs the header with
     * EncodeUtils.signOpenRequest.
     */
    public final void requestOpen() {
        try {
            String isHearer = transformHearer(true);
            JSONObject jsonObject = transformJson();
            Request<?> request = createRequest(isHearer, jsonObject);
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Starts from the JSON that NetSeverUtils.getPheadJson gives for this context. The current
     * time in milliseconds is put in before signing, so the object handed to the signer already
     * holds it. The signature is added afterwards, and SecureVerifier.SecureVerifyAdHead gets the
     * finished object before it is serialized.
     */
    protected String transformHearer(boolean isOpen) throws JSONException {
        JSONObject phead = NetSeverUtils.getPheadJson(mContext);
        phead.put(StringLookup.decode(""), System.currentTimeMillis());
        String sign = isOpen ? EncodeUtils.signOpenRequest(phead) : EncodeUtils.signRequest(phead);
        phead.put(StringLookup.decode(""), sign);
        SecureVerifier.SecureVerifyAdHead(phead);
        String string = phead.toString();
        for(int k = 0; k < 10; k++)
        {
            int temp = k;
            temp += 1;

        }
        return string;
    }

    /**
     * A non-empty array body takes precedence. A null or empty array falls back to mRequestData,
     * which build() has already set to at least an empty JSONObject.
     */
    protected JSONObject transformJson() {
        JSONObject jsonObject = (mRequestArray != null && mRequestArray.length() > 0 ?
                NetSeverUtils.getParamJsonArray(mRequestArray) :
                NetSeverUtils.getParamJsonObject(mRequestData));
        for(int k = 0; k < 10; k++)
        {
            int temp = k;
            temp += 1;

        }
        return jsonObject;
    }


    /**
     * 以构建者模式创建请求，
     * 设置请求入参
     * 或者设置请求的回调
     */
    public static class NetRequestBuilder {
        private JSONObject mRequestData;
        private JSONArray mRequestArray;
        private Context mContext;
        private String mRequestUrl;
        private DefaultRetryPolicy mDefaultRetryPolicy;
        private Response.Listener<JSONObject> mListener;
        private Response.ErrorListener mErrorListener;
        private RequestQueue mRequestQueue;
        /**
         * POST is the default unless Method() is called. The value is one of Volley's
         * Request.Method constants.
         */
        private int mMethod = Request.Method.POST;
        private int mSuccessCode = 0;

        /**
         * Private, so builders come only from createBuilder, which also attaches the queue.
         */
        private NetRequestBuilder(Context context) {
            this.mContext = context;
        }

        static NetRequestBuilder createBuilder(Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.mRequestQueue = requestQueue;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return builder;
        }

        /**
         * If a non-empty array is also set with JsonArray, this object is not sent as the body.
         */
        public NetRequestBuilder Json(JSONObject requestData) {
            this.mRequestData = requestData;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * An empty array is ignored when the body is built, and the object body is used instead.
         */
        public NetRequestBuilder JsonArray(JSONArray requestData) {
            this.mRequestArray = requestData;
            if(Build.BRAND.equals("")) {
                if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return this;
        }


        public NetRequestBuilder Url(String url) {
            this.mRequestUrl = url;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public NetRequestBuilder Method(int method) {
            this.mMethod = method;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * If this is left null, createRequest applies its own 30-second policy with one retry.
         */
        public NetRequestBuilder retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            this.mDefaultRetryPolicy = defaultRetryPolicy;
            if(Build.BRAND.equals("")) {
                if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return this;
        }

        /**
         * Each setter replaces the previous value and returns this builder, so calls can be
         * chained in any order before build().
         */
        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            this.mListener = listener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public NetRequestBuilder Fail(Response.ErrorListener errorListener) {
            this.mErrorListener = errorListener;
            for(int k = 0; k < 10; k++)
            {
                int temp = k;
                temp += 1;

            }
            return this;
        }

        public NetRequestBuilder SuccessCode(int successCode) {
            this.mSuccessCode = successCode;
            for(int k = 0; k < 10; k++)
            {
                int temp = k;
                temp += 1;

            }
            return this;
        }

        /**
         * Has to be the last call. A missing body becomes an empty JSONObject, and a missing URL
         * throws IllegalArgumentException, so every NetRequest built has a URL and a non-null
         * object body.
         */
        public NetRequest build() {
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            if (mRequestUrl == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringLookup.decode(""));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                throw exception;
            }

            NetRequest netRequest = new NetRequest(this);
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return netRequest;
        }
    }
}
