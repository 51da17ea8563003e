/*
 * Fetches a WeChat task from the server and launches the WeChat mini program it names.
 * getAndExecWxTask asks WechatTaskNetController for a JSON task. On success it reads the mini
 * program user name from the response. It then builds the common request header JSON, stamps it
 * with the current time and a signature, and passes it through SecureVerifier. The header text is
 * joined between two response fields to form the launch path for WechatUtils.launchMiniProgram.
 * Request errors are ignored, and a JSON error only prints its stack trace.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信任务controller
 * 单例
 */
public class WechatTaskController {
    /**
     * Volatile so that a thread in getIns's double-checked lock never sees a half-built instance.
     */
    private static volatile WechatTaskController instance = null;

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static WechatTaskController getIns(Context context) {
        if (instance == null) {
            synchronized (WechatTaskController.class) {
                if (instance == null) {
                    instance = new WechatTaskController(context);
                }
            }
        }
        return instance;
    }

    public WechatTaskController(Context context) {
        // Keeps the application context, not the caller's, so the controller can outlive an
        // Activity passed in.
        this.appContext = context.getApplicationContext();
        this.netController = new WechatTaskNetController(appContext);
    }

    private Context appContext;

    private final WechatTaskNetController netController;

    /**
     * 发起网络请求，并执行wx任务
     */
    public void getAndExecWxTask(String sdkChannel) {
        netController.fetchWxTask(sdkChannel, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // optString gives an empty string for a missing key, and launchMiniProgram then
                // returns without launching anything.
                String usrName = jsonObject.optString(StringLookup.lookup(""));

                try {
                    JSONObject pHeadJson = NetSeverUtils.getPheadJson(appContext);
                    long ts = System.currentTimeMillis();
                    // The time goes into the header before signRequest reads it.
                    pHeadJson.put(StringLookup.lookup(""), ts);

                    String sign = EncodeUtils.signRequest(pHeadJson);
                    pHeadJson.put(StringLookup.lookup(""), sign);
                    SecureVerifier.SecureVerifyAdHead(pHeadJson);
                    String encryPHead = pHeadJson.toString();
                    // The path is a response field, a separator, the header JSON text, another
                    // separator and a second response field; a missing field becomes an empty
                    // string.
                    String encrySku = jsonObject.optString(StringLookup.lookup("")) + StringLookup.lookup("")
                            + encryPHead + StringLookup.lookup("") + jsonObject.optString(StringLookup.lookup(""));

                    // true requests the release build of the mini program (type 0).
                    WechatUtils.launchMiniProgram(appContext, usrName, encrySku, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failed requests are dropped with no retry or callback.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }
}
