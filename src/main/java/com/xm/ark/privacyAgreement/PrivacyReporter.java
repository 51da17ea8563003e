/*
 * Sends privacy-related analytics events through SensorsDataTracker. Each method builds a
 * JSONObject of fields under keys resolved through StringLookup, then tracks it under an event
 * name resolved the same way. A JSONException while building is only printed, and the possibly
 * partial object is still tracked.
 */
package com.xm.ark.privacyAgreement;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe：隐私协议上报
 **/
public class PrivacyReporter {

    /**
     * topGame is put before showType. If a put fails, the event is still sent with whatever was
     * added before the failure.
     */
    public static void trackPrivacyEvent(int showType, int topGame) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup(""), topGame);
            jsonObject.put(StringLookup.lookup(""), showType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringLookup.lookup(""),jsonObject);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }



    /**
     * Same shape as trackPrivacyEvent: the second argument, j, goes under the first key and the
     * first argument, i, under the second.
     */
    public static void trackPrivacyEventAlt(int i, int j) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.lookup(""), j);
            json.put(StringLookup.lookup(""), i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringLookup.lookup(""), json);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * pvStatus is always written. The scene's privacy category is added only when present.
     */
    public static void trackPrivacyCategory(int pvStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup(""), pvStatus);
            // When the category is null or empty, its field is left out entirely rather than
            // written as an empty string. The category is read twice from the scene params.
            if (!TextUtils.isEmpty(AdSdkInitializer.getSceneParams().getPrivacyCategory())) {
                jsonObject.put(StringLookup.lookup(""), AdSdkInitializer.getSceneParams().getPrivacyCategory());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorsDataTracker.getInstance().track(StringLookup.lookup(""), jsonObject);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
