/*
 * Collects statistics events through a StatCacheDispatcher and posts the JSON it is handed to a
 * host URL that a subclass chooses. sendEvent and flush go straight to the dispatcher, which
 * receives this controller itself when it is built. onResult is the network side and sends its
 * argument as a POST body. Every request comes from newRequestBuilder, whose cache listener passes
 * the sent body back to the dispatcher through cacheResult once the server answers with success.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.AdEventSink;
import unnamed.JsonResultListener;
import unnamed.StatCacheDispatcher;

abstract class BaseStatCacheController extends BaseNetController implements JsonResultListener, AdEventSink {

    /**
     * Created once in the constructor and shared by sendEvent, flush and the cache listener, so
     * all three work on the same dispatcher.
     */
    private final StatCacheDispatcher statCache;

    protected BaseStatCacheController(Context context) {
        super(context);
        statCache = new StatCacheDispatcher(this);
    }

    @Override
    public void onResult(JSONObject result) {
        // These success and failure callbacks leave the dispatcher alone; reporting the sent data
        // on success is left to the cache listener that newRequestBuilder attaches.
        Response.Listener<JSONObject> resultListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                StringLookup.lookup("");
                StringLookup.lookup("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                for (int i = 0; i < 10; i++) {}
            }
        };

        Response.ErrorListener errorLis = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringLookup.lookup("");
                String errorInfo = StringLookup.lookup("") + error.getMessage();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };

        // getHostUrl() is evaluated on each call, so a subclass can decide the host at send time;
        // the body goes out as JSON with POST.
        newRequestBuilder()
                .setUrl(getHostUrl())
                .setJson(result)
                .setMethod(Request.Method.POST)
                .setResponseListener(resultListener)
                .setErrorListener(errorLis)
                .build().request();
    }

    @Override
    public void flush() {
        statCache.flush();
    }

    @Override
    protected final String getFunName() {
        return StringLookup.lookup("");
    }

    @Override
    public final void sendEvent(String action, JSONObject properties) {
        statCache.sendEvent(action, properties);
    }

    protected abstract String getHostUrl();

    protected final StatCacheRequest.StatCacheRequestBuilder newRequestBuilder() {
        StatCacheRequest.StatCacheRequestBuilder requestBuilder = new StatCacheRequest.StatCacheRequestBuilder(mContext);
        // StatCacheRequest calls this listener before the response listener, and passes the JSON
        // kept from transformJson rather than the server reply, so cacheResult sees the posted
        // body.
        requestBuilder.setCacheListener(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                statCache.cacheResult(response);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        return requestBuilder;
    }

}
