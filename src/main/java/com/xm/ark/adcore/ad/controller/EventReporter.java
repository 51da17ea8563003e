/*
 * A process-wide singleton in front of an EventNetController. reportEvent forwards directly to the
 * controller's report path. sendRequest wraps a request string in JSON and posts it, announcing
 * progress on the default EventBus as StatusEvent codes: 1 before sending, 2 on a response and 3
 * on a network error. Subscribers can follow a request's lifecycle without holding a listener.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringLookup;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusEvent;

public class EventReporter {
    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive.
     */
    private Context appContext;
    private EventNetController netController;
    private static volatile EventReporter instance;
    public static final String TAG = StringLookup.get("");

    private EventReporter(Context context) {
        this.appContext = context.getApplicationContext();
        netController = new EventNetController(context);
    }

    /**
     * Double-checked locking on a volatile field creates one instance. Only the context from the
     * first call is used, and contexts passed on later calls are ignored.
     */
    public static EventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    public void reportEvent(String param,JSONObject fat) {
        netController.reportEvent(param, fat);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The string travels as the value of a single key in a new JSON object. If wrapping throws,
     * status 1 has already been posted but neither 2 nor 3 follows.
     */
    public void sendRequest(String request) {
        // This is posted before the request is built, so subscribers see 1 even when the send
        // never happens.
        EventBus.getDefault().post(new StatusEvent(1));
        try {
            JSONObject reqParam = new JSONObject();
            reqParam.put(StringLookup.get(""), request);
            netController.postJson(reqParam, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    EventBus.getDefault().post(new StatusEvent(2));
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    EventBus.getDefault().post(new StatusEvent(3));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
