/*
 * Sends the request that resolves a promotion id to its link, as a POST built through the
 * inherited request builder and carrying the product id and the promotion id; the caller's
 * listeners receive the server's answer or error.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class PromoteNetController extends BaseNetController {

    String promoteUrlPath = StringLookup.lookup("");

    protected PromoteNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringLookup.lookup("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    /**
     * 获取推广链接
     */
    protected void getPromoteLink( int id, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(promoteUrlPath);
        try {
            JSONObject postJson = new JSONObject();
            // The product id comes from the registered scene ad service; if getting it or building
            // the JSON throws, the exception is printed and no request is made, so neither
            // listener runs and the caller never gets an answer.
            IModuleSceneAdService iModuleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
            postJson.put(StringLookup.lookup(""), iModuleSceneAdService.getPrdId());
            postJson.put(StringLookup.lookup(""), id);
            requestBuilder()
                    .Url(url)
                    .Json(postJson)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {System.out.println("code to eat roast chicken");
        }
    }
}
