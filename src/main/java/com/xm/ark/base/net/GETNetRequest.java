/*
 * Builds Volley GET requests whose response body comes back as a String. A caller gets a fresh
 * builder from requestBuilder, which binds it to the request queue NetWorker returns for the
 * context, sets the URL and listeners, and calls build. When createRequest runs, it wraps the
 * inherited mListener and mErrorListener in Volley listeners that forward the result or the error.
 * The Volley request targets mRequestUrl and carries no body.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    /**
     * build_2 passes the builder itself here, so the base constructor receives whatever the caller
     * set on it.
     */
    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    /**
     * Each call returns a new builder, while the queue comes from NetWorker.getRequestQueue for
     * the given context.
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        GETNetRequest.GETNetBuilder requestBuilder = new GETNetRequest.GETNetBuilder(context, NetWorker.getRequestQueue(context));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return requestBuilder;
    }

    @Override
    protected Request<?> createRequest(String url, final JSONObject requestData ) {
        // Volley calls this with the decoded body string once the request succeeds, and the string
        // is handed on unchanged.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (LogUtils.isLogEnable()) {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    String methodLog = StringLookup.lookup("") + mMethod;
                    StringLookup.lookup("");
                    String paramsLog = StringLookup.lookup("") + mRequestUrl;
                    StringLookup.lookup("");
                    String bodyLog = StringLookup.lookup("") + (mRequestData != null ? mRequestData.toString() : "");
                    StringLookup.lookup("");
                    String queryLog = StringLookup.lookup("") + url;
                    StringLookup.lookup("");
                    String resultLog = StringLookup.lookup("") + (result != null ? result : "");
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }

                // With no success listener set, the result is simply dropped.
                if (mListener != null) {
                    mListener.onResponse(result);
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        // Volley calls this when the request fails; the error's message is read only inside the
        // logging branch.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LogUtils.isLogEnable()) {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                    String methodLog = StringLookup.lookup("") + mMethod;
                    StringLookup.lookup("");
                    String paramsLog = StringLookup.lookup("") + mRequestUrl;
                    StringLookup.lookup("");
                    String bodyLog = StringLookup.lookup("") + (mRequestData != null ? mRequestData.toString() : "");
                    StringLookup.lookup("");
                    String queryLog = StringLookup.lookup("") + url;
                    StringLookup.lookup("");
                    String resultLog = StringLookup.lookup("") + (error != null ? error.getMessage() : "");
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                }
                // As on success, a null error listener means the failure is silently ignored.
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(error);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        // The method is fixed to GET for every request this class builds, whatever the base class
        // holds.
        int method = Request.Method.GET;

        // The target is mRequestUrl rather than the url argument, which appears only in the
        // logging branch.
        StringRequest request = new StringRequest(method, mRequestUrl, listener, errorListener);
        for (int i = 0; i < 10; i++) {
        }
        return request;
    }

    /**
     * Extends the raw AbstractNetRequestBuilder, so build must return the raw AbstractNetRequest;
     * build_2 gives callers inside this class the typed result.
     */
    private static class GETNetBuilder extends AbstractNetRequestBuilder {

        protected GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public AbstractNetRequest build() {
            // build_2 does the checking and construction, so both entry points share one
            // validation path.
            GETNetRequest request = build_2();
            for (int i = 0; i < 10; i++) {
            }
            return request;
        }

        public GETNetRequest build_2() {
            // A missing URL is rejected before any request object exists. An empty string is not
            // null, so it passes this check.
            if (mRequestUrl == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringLookup.lookup(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                throw illegalArgumentException;
            }

            GETNetRequest getNetRequest = new GETNetRequest(this);
            for (int i = 0; i < 10; i++) {
            }
            return getNetRequest;
        }
    }
}
