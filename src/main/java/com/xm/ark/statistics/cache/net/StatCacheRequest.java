/*
 * Wraps a NetRequest for statistics uploads so that a successful send reports two things: the body
 * that was sent, to a cache listener, and the server reply, to a response listener.
 * StatCacheRequestBuilder forwards URL, method, JSON and error listener to an inner
 * NetRequestBuilder and keeps both success listeners itself, and build hands them to the
 * constructor. The constructor installs a combined success listener as mListener. transformJson
 * records the body it returns, and createRequest builds the gzip Volley request whose callbacks
 * feed mListener and mErrorListener.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.QuavafenJsonObjectGzipRequest;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public final class StatCacheRequest extends NetRequest {

    private final Response.Listener<JSONObject> responseListener;
    private final Response.Listener<JSONObject> cacheListener;
    /**
     * Written by transformJson and read by the success listener; it stays null until transformJson
     * has run, and in that case the cache listener receives null.
     */
    private JSONObject transformedJson;

    /**
     * Setters return this so calls chain; setJson, setUrl, setMethod and setErrorListener store
     * their values in the inner builder, while both success listeners stay here until build copies
     * them.
     */
    public static class StatCacheRequestBuilder {
        private final NetRequestBuilder requestBuilder;
        private Response.Listener<JSONObject> responseListener;
        private Response.Listener<JSONObject> cacheListener;

        public StatCacheRequestBuilder(Context context) {
            // This same inner builder is later handed to the NetRequest constructor.
            requestBuilder = requestBuilder(context);
        }

        public StatCacheRequestBuilder setJson(JSONObject json) {
            requestBuilder.Json(json);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public StatCacheRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
            requestBuilder.Fail(errorListener);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public StatCacheRequestBuilder setUrl(String requestUrl) {
            requestBuilder.Url(requestUrl);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Kept here rather than forwarded, because the request chains it after the cache listener;
         * null means the server reply is passed to no one.
         */
        public StatCacheRequestBuilder setResponseListener(Response.Listener<JSONObject> listener) {
            responseListener = listener;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Package-private, so only code in this package can attach the cache listener, as
         * BaseStatCacheController does in newRequestBuilder.
         */
        StatCacheRequestBuilder setCacheListener(Response.Listener<JSONObject> cacheListener) {
            this.cacheListener = cacheListener;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Each call makes a new request over the same inner builder, so two builds share its URL,
         * method, JSON and error listener.
         */
        public StatCacheRequest build() {
            StatCacheRequest request = new StatCacheRequest(this);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return request;
        }

        public StatCacheRequestBuilder setMethod(int method) {
            requestBuilder.Method(method);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }
    }

    protected StatCacheRequest(StatCacheRequestBuilder builder) {
        super(builder.requestBuilder);
        responseListener = builder.responseListener;
        cacheListener = builder.cacheListener;
        // Both listeners are copied into final fields above, so later setResponseListener or
        // setCacheListener calls on the builder do not reach this request.
        this.mListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // 请求成功后，将已发送的数据交给缓存监听
                if (cacheListener != null) {
                    // The cache listener runs first; if it throws, the response listener below is
                    // skipped.
                    cacheListener.onResponse(transformedJson);
                }
                if (responseListener != null) {
                    // Receives the server reply unchanged.
                    responseListener.onResponse(response);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
    }

    /**
     * Builds the Volley request from the stored method, URL and success code, together with
     * realUrl and json as given.
     */
    @Override
    protected Request<?> createRequest(String realUrl, JSONObject json) {
        // 统计数据使用 gzip。
        Request<JSONObject> jsonRequest = new QuavafenJsonObjectGzipRequest(
                mMethod, mRequestUrl, json, realUrl,
                response -> {
                    String logText = StringLookup.lookup("") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") + mMethod +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") + mRequestUrl +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") + (mRequestData != null ? mRequestData.toString() : "") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") + realUrl +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") + (response != null ? response.toString() : "") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("");
                    // The success path ends in mListener, which the constructor set to the
                    // combined listener, so both the cache and the response listeners depend on
                    // this call; if it is null the reply is dropped.
                    if (mListener != null) {
                        mListener.onResponse(response);
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                },
                error -> {
                    String logText = StringLookup.lookup("") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") + mMethod +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") + mRequestUrl +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") + (mRequestData != null ? mRequestData.toString() : "") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") + realUrl +
                            StringLookup.lookup("") +
                            StringLookup.lookup("") + (error != null ? error.getMessage() : "") +
                            StringLookup.lookup("") +
                            StringLookup.lookup("");
                    // Failures go only to mErrorListener and the cache listener is never called,
                    // so the body of a failed send is not reported as sent.
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(error);
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                },
                mSuccessCode
        );

        // A retry policy set on the base request wins; otherwise Volley's DefaultRetryPolicy gets
        // a 30000 ms timeout, 0 retries and a backoff of 1, meaning a single attempt that gives up
        // after 30 s.
        if (mDefaultRetryPolicy != null) {
            jsonRequest.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        }
        String log = StringLookup.lookup("") +
                StringLookup.lookup("") +
                StringLookup.lookup("") +
                StringLookup.lookup("") +
                StringLookup.lookup("") +
                StringLookup.lookup("") + mMethod +
                StringLookup.lookup("") +
                StringLookup.lookup("") + mRequestUrl;
        // The array body is described when mRequestArray is set; otherwise the object body is
        // described, or empty text when mRequestData is null.
        if (mRequestArray != null) {
            log += StringLookup.lookup("") +
                    StringLookup.lookup("") + mRequestArray.toString();
        } else {
            log += StringLookup.lookup("") +
                    StringLookup.lookup("") + (mRequestData != null ? mRequestData.toString() : "");
        }
        log += StringLookup.lookup("") +
                StringLookup.lookup("") + realUrl +
                StringLookup.lookup("") +
                StringLookup.lookup("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return jsonRequest;
    }

    @Override
    protected JSONObject transformJson() {
        // Storing the result ties the cache listener to the exact object returned here, so a later
        // call replaces what a pending success will report.
        transformedJson = super.transformJson();
        for (int i = 0; i < 10; i++) {}
        return transformedJson;
    }
}
