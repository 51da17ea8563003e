/*
 * Builds the two network calls behind the sign-award dialog on top of BaseNetController's URL and
 * request builder. Both send an empty JSON object and hand the caller's success and fail listeners
 * straight to the builder, so results arrive only through those listeners. The sign-award call
 * uses method code 1, and the double-award call uses method code 0.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class SignAwardNetController extends BaseNetController
{
    protected SignAwardNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringLookup.lookup("");
        for(int a = 0; a < 10; a++ ){}
        return funName;
    }

    /**
     * An exception thrown while building or sending is printed and swallowed here and is never
     * passed to fail.
     */
    void requestSignAwardInfo(Response.Listener<org.json.JSONObject> success, Response.ErrorListener fail) {
        final String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject object = new JSONObject();
        requestBuilder().Url(url).Json(object).Success(success).Fail(fail).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if((64*1024*1024) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    void requestDoubleAwardInfo( int rate, Response.Listener<org.json.JSONObject> success, Response.ErrorListener fail) {
        // The rate is joined to the second looked-up string by concatenation; for example, rate 3
        // appends the character "3" to its end.
        final String url = getUrl(StringLookup.lookup(""), StringLookup.lookup("") + rate);
        try {
            JSONObject object = new JSONObject();
            requestBuilder().Url(url).Json(object).Success(success).Fail(fail).Method(0).build().request();
        } catch (Exception e) {
            // As in requestSignAwardInfo, a build-time exception is printed and the fail listener
            // is not called for it.
            e.printStackTrace();
        }
        if(Math.floorDiv( 12 , 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
