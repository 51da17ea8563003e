/*
 * Reports statistics events for the sign-in dialog and announces each request's progress on the
 * default EventBus. requestQzxStatistics posts a WheelEvent with code 1 before sending, then code
 * 3 when QzxSignInNetController reports success or code 2 when it reports an error, so subscribers
 * can follow one request from start to end. A single instance, holding only the application
 * context, is shared through getIns.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.WheelEvent;
import com.obraren.step_obraren.StringLookup;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QzxSignInDialogController {

    private static String tag = StringLookup.lookup("");
    private QzxSignInNetController netController;
    private Context context;
    /**
     * Volatile so the double-checked locking in getIns publishes a fully built instance to other
     * threads.
     */
    private static volatile QzxSignInDialogController instance = null; //声明成 volatile

    private QzxSignInDialogController(Context context) {
        this.context = context.getApplicationContext();
        this.netController = new QzxSignInNetController(context.getApplicationContext());
    }

    public static QzxSignInDialogController getIns(Context context) {
        // Only the first call creates the instance; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (QzxSignInDialogController.class) {
                if (instance == null) {
                    instance = new QzxSignInDialogController(context);
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    /**
     * 统计接口
     */
    public void requestQzxStatistics(String eventID, JSONObject biz) {
        // Code 1 is posted even when no request goes out, because QzxSignInNetController drops
        // JSON errors without calling either listener; in that case no code 2 or 3 ever follows.
        WheelEvent wheelEvent = new WheelEvent(1);
        EventBus.getDefault().post(wheelEvent);
        netController.postStatistics(eventID, biz, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WheelEvent wheelEventNew = new WheelEvent(3, null);
                EventBus.getDefault().post(wheelEventNew);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                WheelEvent wheelEventNew = new WheelEvent(2);
                EventBus.getDefault().post(wheelEventNew);
            for (int i = 0; i < 10; i++) {
            }
        }
    });
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("i am a java");
    }
    }
}
