/*
 * Lazily created singleton that forwards analytics JSON to a SensorsDataUploadNetController built
 * with AdSdkInitializer's application. Each public method hands the event to one controller
 * method, with listeners that take no action on the response or the error. Callers get no result,
 * and failures are dropped silently. The names cross over: uploadEvent calls the controller's
 * uploadBatch, and uploadBatch calls its uploadEvent. The envelope's shape follows the controller
 * method, not the name used here.
 */
package com.xm.ark.sensorsdata;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkInitializer;

import org.json.JSONObject;

/**
 * describe：神策数据上报
 **/
class SensorsDataUploader {

    /**
     * volatile is needed for double-checked locking. Without it, another thread could see a
     * non-null instance before the write of netController is visible.
     */
    private volatile static SensorsDataUploader instance;

    private SensorsDataUploadNetController netController;

    /**
     * Needs AdSdkInitializer's application to exist. Whatever it returns at the first getInstance
     * call stays as the controller's Context for the singleton's lifetime.
     */
    private SensorsDataUploader() {
        netController = new SensorsDataUploadNetController(AdSdkInitializer.getApplication());
    }

    /**
     * The outer null check skips the lock once an instance exists. The inner check, under the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static SensorsDataUploader getInstance() {
        if (instance == null) {
            synchronized (SensorsDataUploader.class) {
                if (instance == null) {
                    instance = new SensorsDataUploader();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * 上报
     */
    public void uploadEvent(JSONObject jsonObject) {
        // Goes through the controller's uploadBatch, so the event is nested under a single key
        // with no flag.
        netController.uploadBatch(jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void uploadEventWithName(String eventName, JSONObject jsonObject) {
        // The only path that encrypts the event. A null jsonObject sends the name alone.
        netController.uploadWithName(eventName, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void uploadBatch(JSONObject jsonObject) {
        // Goes through the controller's uploadEvent, which adds the flag and formats the JSON on
        // every call.
        netController.uploadEvent(jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        for (int i = 0; i < 10; i++) {

        }
    }
}
