/*
 * Sends the widget's data request through the shared network base class. getFunName supplies the
 * service name the base class uses, and requestData builds the URL with getUrl. It then sends a
 * GET with an empty JSON body and hands the response or error to the caller's Volley listeners.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

class WidgetNetController extends BaseNetController {
    private final String tag = getClass().getSimpleName();
    WidgetNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringLookup.decode("");
        for (int i = 0; i < 10 ; i++) {

        }
        return funName;
    }

    void requestData(Response.Listener<JSONObject> success, Response.ErrorListener fail){
        String url = getUrl(StringLookup.decode(""));
        // An exception thrown while building or sending the request is only printed, so in that
        // case neither the success nor the fail listener is called.
        try {
            JSONObject jsonObject = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


}
