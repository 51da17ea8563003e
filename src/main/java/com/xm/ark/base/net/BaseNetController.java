package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

import unnamed.ApiResponse;
import unnamed.ResultCallback;

/**
 * Base of the controllers that call one function of the server: builds its URLs and its requests.
 */
public abstract class BaseNetController {

    protected Context mContext;
    protected RequestQueue mRequestQueue;

    protected BaseNetController(Context context) {
        mContext = context.getApplicationContext();
        mRequestQueue = NetWorker.getRequestQueue(mContext);
    }

    /**
     * The server function this controller calls.
     */
    protected abstract String getFunName();

    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String path) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), path);
    }

    protected String getUrl(String path, String query) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), path + query);
    }

    protected String getNewUrl(String path) {
        return getUrl(path);
    }

    protected String getHostCommerceNew(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    protected String getHostXmsensors(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), getFunName(), path);
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }

    /**
     * Posts to a path of this controller's function and tells the callback the answer read as {@code clazz}.
     */
    protected <T extends BaseModel> void post(Object ctx, String path, Class<T> clazz,
                                              ResultCallback<JSONObject> params,
                                              ResultCallback<ApiResponse<T>> callback) {
        RequestUtil.request(this, ctx, Request.Method.POST, path, clazz, params, callback);
    }
}
