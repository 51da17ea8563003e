/*
 * Network side of the winning dialog. As a BaseNetController subclass, it builds JSON POST bodies
 * for the wheel-double and third-party-double calls and passes the caller's Volley listeners
 * straight to the inherited request builder. Both methods are package-private, and their results
 * arrive only through those listeners.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class WinningDialogNetController extends BaseNetController {

    private static final String requestPath = StringLookup.lookup("");

    /**
     * Relative path for the wheel-double call, resolved through getUrl on each request.
     */
    private static final String doubleCoinUrl = StringLookup.lookup("");

    protected WinningDialogNetController(Context context) {
        super(context);
    }

    /**
     * Overrides the base class hook, returning a string obtained from StringLookup.
     */
    @Override
    protected String getFunName() {
        String name = StringLookup.lookup("");
        for (int i = 0; i < 10; i++) {}
        return name;
    }

    void requestWheelDouble(long coinNum, int from, int taskId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getUrl(doubleCoinUrl);
        try {
            JSONObject params = new JSONObject();
            // The three values are sent as plain JSON fields: from and taskId as ints, coinNum as
            // a long.
            params.put(StringLookup.lookup(""), from);
            params.put(StringLookup.lookup(""), coinNum);
            params.put(StringLookup.lookup(""), taskId);

            requestBuilder().Url(url).Json(params).Success(success).Fail(error).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            // An exception while filling params or sending is printed and swallowed, so the method
            // returns normally and neither listener is called from here.
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    void requestThirdPartyDouble(String gainNum, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getUrl(StringLookup.lookup(""));
        // Unlike requestWheelDouble, an exception in this block is discarded without a stack
        // trace, and neither listener hears of it.
        try {
            JSONObject params = new JSONObject();
            params.put(StringLookup.lookup(""), gainNum);
            requestBuilder().Url(url).Json(params).Success(success).Fail(error).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
