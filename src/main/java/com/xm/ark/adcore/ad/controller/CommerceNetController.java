/*
 * Requests the host commercial configuration. It builds the URL through the base class's
 * getHostCommerceNew and sends the request with the builder inherited from BaseNetController,
 * passing the caller's success and error listeners straight through.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 商业化配置请求控制器
 *
 */
public class CommerceNetController extends BaseNetController {


    private final String key = StringLookup.decode("");

    protected CommerceNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String res = StringLookup.decode("");
        for (int counterA = 0; counterA < 10; counterA++) {
        }
        return res;
    }

    /**
     * requestHostConfig方法
     * 功能描述：获取网络配置
     *
     * @param success 成功回调
     * @param error   错误回调
     */
    protected void requestHostConfig(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The endpoint name is resolved through StringLookup and joined to the commerce host by
        // the base class.
        String url = getHostCommerceNew(StringLookup.decode(""));

        // Method code 1 matches Volley's POST constant; the JSON response or error goes directly
        // to the caller's listeners.
        requestBuilder()
                .Url(url)
                .Success(success)
                .Fail(error)
                .Method(1)
                .build()
                .request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
