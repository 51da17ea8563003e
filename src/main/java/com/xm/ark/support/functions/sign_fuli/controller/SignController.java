/*
 * Fetches the user's sign-in status for the sign page and delivers it on the UI thread to a
 * listener the caller supplies. A lazily created shared instance wraps a SignNetController built
 * with the application context. On success, getSignInfo parses the JSON response into SignInfoBean
 * with fastjson and passes it to onSuccess; on error, it passes the Volley error's message to
 * onFail.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

import org.json.JSONObject;

public class SignController {

    private Context context;
    private final SignNetController netController;
    private static volatile SignController instance;

    /**
     * Double-checked locking on the volatile field gives one cached instance that keeps the first
     * caller's context. The constructor is public, so other code can still create separate
     * instances outside this cache.
     */
    public static SignController getsIns(Context context) {
        if (instance == null) {
            synchronized (SignController.class) {
                if (instance == null) {
                    instance = new SignController(context);
                }
            }
        }
        return instance;
    }


    public SignController(Context context) {
        this.context = context.getApplicationContext();
        this.netController = new SignNetController(this.context);
    }

    /**
     * 获取签到状态
     *
     * @param listener 结果回调
     */
    public void getSignInfo(ICommonRequestListener<SignInfoBean> listener) {
        netController.postSignInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInfoBean bean = JSON.parseObject(response.toString(), SignInfoBean.class);
                // A null listener is accepted: the response is still parsed, but nothing is
                // delivered.
                if (listener != null) {
                    // Posting through ThreadUtils.runInUIThread means the listener code may update
                    // views directly.
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(bean);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // getMessage() can be null for a VolleyError that carries no message,
                            // so onFail may receive null.
                            listener.onFail(error.getMessage());
                        }
                    });
                }
            }
        });
    }
}
