/*
 * Sends web-view requests to the server. The constructor hands the context to BaseNetController,
 * and getFunName supplies the function name that the base class asks for. fetchAward posts a
 * request whose response is parsed as Award and given to the caller's callback.
 */
package com.xm.ark.adcore.web.net;

import android.content.Context;
import android.os.Build;

import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import unnamed.ApiResponse;
import unnamed.ResultCallback;

/**
 * @description: webview interact with server
 */
public class WebViewNetController extends BaseNetController {

    public WebViewNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringLookup.lookup("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }

    /**
     * get award
     */
    public void fetchAward(ResultCallback<ApiResponse<Award>> resultCallback) {
        // The request body is null, and nothing is returned. The parsed Award response reaches the
        // caller only through resultCallback.
        post(getTag(), StringLookup.lookup(""), Award.class, null, resultCallback);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
