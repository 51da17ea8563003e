/*
 * Hands statistics events to ReportManager for the stored context. sendEventAsync runs sendEvent
 * on a CommonCachedExecutors thread, and sendEvent delegates to saveEvent, which calls
 * ReportManager.addEvent. getFunName supplies the looked-up name the base controller uses.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.obraren.step_obraren.StringLookup;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import org.json.JSONObject;

import unnamed.ReportManager;

public class StatsNetController extends BaseNetController {

    protected StatsNetController(Context context) {
        super(context);
    }

    private void sendEvent(String action, JSONObject event) {
        saveEvent(action,event);

    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }


    public void saveEvent(String action, JSONObject event) {
        ReportManager.getInstance(mContext).addEvent(action,event);

    }

    /**
     * Returns before the event is stored. The same JSONObject is read on the worker thread, so
     * callers should not change it after this call.
     */
    public void sendEventAsync(String action, JSONObject event) {
        CommonCachedExecutors.runInThread(() -> sendEvent(action, event));
    }
}
