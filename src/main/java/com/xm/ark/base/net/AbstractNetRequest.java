/*
 * Turns a builder's settings into a request and queues it. A subclass builder gathers the context,
 * queue, URL, method, body and listeners, and build() passes it to this constructor, which copies
 * those values. request() then builds the common head and wraps the body, hands both to the
 * subclass's createRequest, and adds the result to the request queue. Signing happens each time
 * request() runs, so every send gets a fresh timestamp and signature.
 */
package com.xm.ark.base.net;

import android.content.Context;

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

/**
 * Base of the requests built with a builder: signs the common head, wraps the body and hands the
 * request that the subclass creates to the request queue.
 *
 * @param <R> the request type its builder builds
 * @param <T> the type the success listener is told
 */
public abstract class AbstractNetRequest<R extends AbstractNetRequest<R, T>, T> {
    /**
     * Marked non-null, yet it comes straight from the builder, so Url should be set before build.
     */
    @NonNull
    protected String mRequestUrl;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    protected Context mContext;
    protected RequestQueue mRequestQueue;
    protected Response.Listener<T> mListener;
    protected Response.ErrorListener mErrorListener;
    protected int mSuccessCode;
    protected int mMethod;

    protected AbstractNetRequest(AbstractNetRequestBuilder<R, T> builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
    }

    /**
     * @param header the signed common head
     * @param requestData the wrapped body
     */
    protected abstract Request<?> createRequest(String header, JSONObject requestData);

    public final void request() {
        try {
            // The head is built before the body, and both are made just before the request is
            // created.
            Request<?> request = createRequest(transformHeader(), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected String transformHeader() throws JSONException {
        JSONObject phead = NetSeverUtils.getPheadJson(mContext);
        // The current time is added before signing, so the object given to signRequest already
        // holds it.
        phead.put(StringLookup.decode(""), System.currentTimeMillis());
        String sign = EncodeUtils.signRequest(phead);
        // The signature goes into the same head object after it is computed, then the head is
        // passed on to SecureVerifier before it is turned into text.
        phead.put(StringLookup.decode(""), sign);
        SecureVerifier.SecureVerifyAdHead(phead);
        return phead.toString();
    }

    protected JSONObject transformJson() {
        // The builder's body is passed to NetSeverUtils, and the object it returns is what
        // createRequest receives.
        return NetSeverUtils.getParamJsonObject(mRequestData);
    }

    /**
     * Sets what a request sends, where, and whom it tells.
     */
    public abstract static class AbstractNetRequestBuilder<R extends AbstractNetRequest<R, T>, T> {
        protected JSONObject mRequestData;
        protected Context mContext;
        protected String mRequestUrl;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        protected Response.Listener<T> mListener;
        protected Response.ErrorListener mErrorListener;
        protected RequestQueue mRequestQueue;
        /**
         * Requests default to POST unless Method is called.
         */
        protected int mMethod = Request.Method.POST;

        protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            this.mContext = context;
            this.mRequestQueue = requestQueue;
        }

        /**
         * Each setter returns the builder, so calls chain; build() then gives the concrete request
         * type.
         */
        public AbstractNetRequestBuilder<R, T> Json(JSONObject requestData) {
            this.mRequestData = requestData;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Url(String url) {
            this.mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Method(int method) {
            this.mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            this.mDefaultRetryPolicy = defaultRetryPolicy;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Success(Response.Listener<T> listener) {
            this.mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Fail(Response.ErrorListener errorListener) {
            this.mErrorListener = errorListener;
            return this;
        }

        public abstract R build();
    }
}
