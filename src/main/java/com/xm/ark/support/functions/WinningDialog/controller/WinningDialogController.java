/*
 * Drives two reward-doubling requests through a process-wide singleton. Each public method posts a
 * start event on the default EventBus, hands the call to WinningDialogNetController, and posts a
 * success or failure event from the Volley listeners. The wheel path reports start, success and
 * failure as WheelEvent values 10, 12 and 11, and the third-party path as ThirdPartyDataEvent
 * values 0, 1 and 2. Callers obtain the instance through getIns, and only the first call's context
 * is kept.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {

    /**
     * Volatile, so the unlocked read in getIns sees a fully constructed controller when another
     * thread created it.
     */
    private static volatile WinningDialogController instance;

    private final WinningDialogNetController netController;

    private Context appContext;

    private WinningDialogController(Context context) {
        // Holding the application context rather than the caller's keeps a short-lived context,
        // such as an Activity, from being retained by the static instance.
        appContext = context.getApplicationContext();
        this.netController = new WinningDialogNetController(appContext);
    }

    /**
     * Failure path for the wheel request only. The error goes to NetErrorHandler first, and then
     * subscribers receive WheelEvent 11.
     */
    private void onRequestError(VolleyError error) {
        NetErrorHandler.handleNetError(appContext, error);
        EventBus.getDefault().post(new WheelEvent(11));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static WinningDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (WinningDialogController.class) {
                try {
                    // The second check under the lock stops two threads that both saw null from
                    // creating two controllers. Once the instance is set, the context passed by
                    // later calls is ignored.
                    if (instance == null) {
                        instance = new WinningDialogController(context);
                    }
                } catch (Throwable e) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // Construction failures are rethrown unchanged and leave instance null, so the
                    // next call tries again.
                    throw e;
                }
            }
        }
        WinningDialogController result = instance;
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    public void requestWheelCoinDouble(long coinNum, int from, int taskId) {
        // Value 10 is posted before the request is handed over, so subscribers see it before
        // either listener can fire. The success body itself is never read.
        EventBus.getDefault().post(new WheelEvent(10));
        netController.requestWheelDouble(coinNum, from, taskId, (Response.Listener<JSONObject>) result -> {
            EventBus.getDefault().post(new WheelEvent(12));
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }, error -> onRequestError(error));
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void thirdPartyDouble(String gainNum) {
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));
        netController.requestThirdPartyDouble(gainNum, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Success posts 1 with a null second argument, and the response JSON is dropped.
                EventBus.getDefault().post(new ThirdPartyDataEvent(1, null));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure only posts 2. Unlike the wheel path, the VolleyError is not passed to
                // NetErrorHandler.
                EventBus.getDefault().post(new ThirdPartyDataEvent(2));
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
