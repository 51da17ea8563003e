/*
 * Concrete statistics controller that fixes the host for the base class's POST requests, while
 * onResult and flush only pass through to the base class.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 统计 控制器 <br/>
 */
public final class StatCacheNetController extends BaseStatCacheController {

    /**
     * Resolved once when the class loads and shared by every instance; getHostUrl passes it to
     * getHostXmsensors on each call.
     */
    private static final String hostKey = StringLookup.lookup("");

    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    public void onResult(JSONObject result) {
        super.onResult(result);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void flush() {
        super.flush();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected String getHostUrl() {
        String hostXmSensors = getHostXmsensors(hostKey);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hostXmSensors;
    }
}
