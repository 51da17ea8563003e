/*
 * Volley-backed Requester. `send` turns a NetRequest2 into a CommonJsonRequest, mapping the
 * method, passing URL and headers through BaseRequester, and wrapping the body under one key. It
 * then queues the request on this instance's RequestQueue. Responses that pass CommonJsonRequest's
 * check are parsed by fastjson into a ResponseBean typed from the callback, and its data reaches
 * `onSuccess`. Volley, server and parse errors reach `onFailure` as a code and message.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.os.Build;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.core.BaseRequester;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetRequest2;
import unnamed.NetTask;

public class VolleyRequester extends BaseRequester {

    /**
     * Created once per requester by `Volley.newRequestQueue`, which also starts it; every request
     * from `send` shares this queue.
     */
    private final RequestQueue queue;

    public VolleyRequester(Application ctx) {
        this.queue = Volley.newRequestQueue(ctx);
    }

    // Maps the request's method number (1-4) to Volley's method code; anything else becomes TRACE
    private int mapCode(int method) {
        int code;
        switch (method) {
            case 1:
                code = Request.Method.GET;
                if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
            case 2:
                code = Request.Method.POST;
                if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                break;
            case 3:
                code = Request.Method.PUT;
                if(android.os.Build.BRAND.equals("noah") && (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
                break;
            case 4:
                code = Request.Method.DELETE;
                if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
            default:
                code = Request.Method.TRACE;
                if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
        }

        return code;
    }

    /**
     * A filter that matches every request it is given.
     */
    private final RequestQueue.RequestFilter requestFilter = request -> {
        for(int i = 0;i<10;i++) {

        }
        return true;
    };

    /**
     * With a null callback no mapping or delivery happens, so the failure is dropped.
     */
    private <T> void notifyFailure(IResponse<T> callback, VolleyError error) {
        if (callback != null) {
            Pair<String, String> pair = VolleyErrorMapper.toCodeAndMessage(error);
            callback.onFailure(pair.first, pair.second);
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Copies the map into a JSONObject and nests it under one looked-up key, so {a=1} becomes
     * {<key>: {"a":1}}. A null map gives an empty inner object, so the request is always built
     * with a non-null JSON body.
     */
    private JSONObject buildRequestBody(HashMap<String, Object> body) {
        JSONObject json = new JSONObject();
        if (body != null) {
            for (String key : body.keySet()) {
                try {
                    // A put that throws is logged and that key skipped; the remaining keys are
                    // still added.
                    json.put(key, body.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringLookup.lookup("SVVAWA=="), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
             System.out.println("i am a java");
        return obj;
    }

    /**
     * Chooses the parse type from the value under the key `buildRequestBody` uses. A JSONArray
     * selects ResponseBean<List<X>>; an object, JSON null or a missing key selects
     * ResponseBean<T>. The whole body is then reparsed by fastjson, and a failure from either JSON
     * library is reported as a ParseError through `onFailure`.
     */
    private void handleResponse(IResponse callback, JSONObject response) {
        if (callback == null) {
            return;
        }
        try {
            Object obj = null;
            boolean isList = false;
            if (response.has(StringLookup.lookup("SVVAWA=="))) {
                obj = response.get(StringLookup.lookup("SVVAWA=="));
            }
            if (obj != null && obj instanceof JSONArray) {
                isList = true;
            }
            ParameterizedType type;
            if (isList) {
                type = buildListResponseType(callback);
            } else {
                type = buildResponseType(callback);
            }
            ResponseBean responseBean = JSON.parseObject(response.toString(),type);
            notifySuccess(callback,responseBean);
        }catch (com.alibaba.fastjson.JSONException pe) {
            pe.printStackTrace();
            notifyFailure(callback, new ParseError());
        }catch (JSONException pe) {
            pe.printStackTrace();
            notifyFailure(callback, new ParseError());
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
             System.out.println("i am a java");
    }

    /**
     * Only the data field reaches the callback, and a null data is passed on as null.
     */
    private <T> void notifySuccess(IResponse<T> callback,ResponseBean<T> responseBean) {
        if (callback != null) {
            callback.onSuccess(responseBean.data);
        }
        if(android.os.Build.BRAND.equals("noah") && (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
                }
    }

    /**
     * Routes every Volley-level and CommonServerError failure through the same mapping to code and
     * message.
     */
    private void handleError(IResponse callback, VolleyError error) {
        notifyFailure(callback, error);
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public <T> NetTask send(NetRequest2 req, IResponse<T> callback) {
        String url = req.getUrl();
        int method = req.getMethod();
        CommonJsonRequest request = new CommonJsonRequest(mapCode(method),
                resolveUrl(url),
                buildRequestBody(req.getBody()),
                applyConfig(req.getHeaders()),
                response -> {
                    handleResponse(callback, response);
                },
                error -> {
                    handleError(callback, error);
                });
        // From here Volley's network threads own the request; the lambdas above capture the
        // callback until a response or error arrives.
        queue.add(request);
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return this;
    }
}
