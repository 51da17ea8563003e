/*
 * Captures a timestamp and a count at construction and, when run, sends them as one tracked event
 * through the SensorsDataTracker singleton. Both values are final, so a task always reports
 * exactly what it was built with, and a negative timestamp suppresses the report.
 */
package com.xm.ark.common;

import android.os.Build;

import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsEventTask implements Runnable {

    private final long timestamp;

    private final int count;

    public SensorsEventTask(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }

    /**
     * Puts the timestamp and count into a JSONObject under two looked-up keys, then tracks it
     * under a looked-up event name; because track sits in the same try, a JSONException from put
     * is printed and no event is sent.
     */
    private void reportEvent() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringLookup.lookup(""), this.timestamp);
            object.put(StringLookup.lookup(""), this.count);
            StringLookup.lookup("");
            String message = StringLookup.lookup("") + this.timestamp + StringLookup.lookup("") + this.count;
            SensorsDataTracker.getInstance().track(StringLookup.lookup(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ((12 / 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only a timestamp of zero or above is reported; for example, -1 makes run return without
        // tracking anything.
        if (this.timestamp >= 0) {
            reportEvent();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
