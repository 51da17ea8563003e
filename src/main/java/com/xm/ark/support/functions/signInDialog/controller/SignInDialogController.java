/*
 * Turns the sign-in dialog's network calls into EventBus events. One shared instance, created
 * lazily, holds the application context and one SignDialogNetController. Each public method starts
 * one request; the Volley callbacks parse the JSON with fastjson into a bean and post an event
 * carrying a numeric state and, on success, the bean. hasShowCloseAd and postDouble post state 0
 * before the request, then 1 with the bean on success or 2 on error. postJddSignInThreeTimesAward
 * posts no start event, and uses 2 for a usable award and 3 otherwise.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SignInDialogController {

    /**
     * The field is volatile so that a thread which sees a non-null reference in getIns' unlocked
     * check also sees a fully constructed object.
     */
    private static volatile SignInDialogController instance;

    /**
     * Only the context passed on the first call is used; later calls return the same instance and
     * ignore their argument.
     */
    public static SignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (SignInDialogController.class) {
                if (instance == null) {
                    instance = new SignInDialogController(context);
                }
            }
        }
        return instance;
    }

    private Context context;

    private final SignDialogNetController netController;

    private SignInDialogController(Context context) {
        // The singleton keeps the application context rather than the given one, so it does not
        // hold an Activity in memory.
        this.context = context.getApplicationContext();
        this.netController = new SignDialogNetController(this.context);
    }

    /**
     * 发送广告是否展示
     */
    public void hasShowCloseAd(int click) {
        EventBus.getDefault().post(new SignInShowAdEvent(0));
        netController.postShowAd(click,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        SignInShowAdBean bean = JSON.parseObject(response.toString(), SignInShowAdBean.class);
                        EventBus.getDefault().post(new SignInShowAdEvent(1, bean));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EventBus.getDefault().post(new SignInShowAdEvent(2));
                    }
                });
    }

    public void postDouble() {
        EventBus.getDefault().post(new SignInDataEvent(0));
        netController.postDouble(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInDoubleBean bean = JSON.parseObject(response.toString(), SignInDoubleBean.class);
                EventBus.getDefault().post(new SignInDataEvent(1, bean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInDataEvent(2));
            }
        });
    }

    public void postJddSignInThreeTimesAward() {
        netController.postJddAward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInJddAwardBean bean = JSON.parseObject(response.toString(), SignInJddAwardBean.class);
                // A missing bean and a zero coin count are treated like a network error and both
                // post state 3. For example, a response parsed with coinCount 0 gives event 3, not
                // 2, so subscribers see a single no-award outcome.
                if (bean == null || bean.getCoinCount() == 0) {
                    EventBus.getDefault().post(new SignInJddDataEvent(3));
                } else {
                    EventBus.getDefault().post(new SignInJddDataEvent(2, bean));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignInJddDataEvent(3));
            }
        });
    }
}
