/*
 * Sends the global configuration request. getNewUrl joins the third host from NetSeverUtils with
 * this controller's function name and the endpoint. requestConfig puts the group-package support
 * flag from the SDK scene parameters and the current OperationCounter count into a JSON body. It
 * then sends that body as a SecurityNetRequest, and the caller's listeners receive the reply.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OperationCounter;

public class GlobalConfigNetController extends BaseNetController {

    private static final String configKey = StringLookup.decode("");

    public GlobalConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String res = StringLookup.decode("");
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return res;
    }

    @Override
    protected String getNewUrl(String urlFunName) {
        // Uses getHost3 for the host, not the default host that BaseNetController would pick, and
        // adds getFunName as the path segment.
        String res = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), urlFunName);
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return res;
    }

    /**
     *请求配置
     */
    public void requestConfig(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getNewUrl(StringLookup.decode(""));

        // If a put throws, the exception is ignored and the request still goes out with whichever
        // fields were added before the failure.
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put(StringLookup.decode(""), AdSdkInitializer.getSceneParams().isSupportGroupPackages());
            params.put(StringLookup.decode(""), OperationCounter.getInstance().getCount());
        } catch (JSONException e) {
        }
        // With DefaultRetryPolicy(30000, 3, 1.0F), Volley tries up to 4 times, and each retry adds
        // the current timeout times 1.0, giving timeouts of 30 s, 60 s, 120 s and 240 s; method 1
        // is POST.
        SecurityNetRequest netRequest = SecurityNetRequest.requestBuilder(AdSdkInitializer.getApplication())
                .Url(url)
                .Json(params)
                .Success(success)
                .Fail(error)
                .Method(1)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F))
                .build();
        netRequest.request();
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
