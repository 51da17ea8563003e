/*
 * Sends two POST requests for Ali account binding and for fetching login sign data, through the
 * base controller's request builder. Each URL is built from the new commerce host, a middle
 * segment and an endpoint path held in static fields resolved once at class load. Results arrive
 * later through the caller's listeners, so both methods return before any response.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 登录网络接口
 */
public class AliLoginNetController extends BaseNetController {

    private static final String defaultCommercePath =
            StringLookup.lookup("");
    /**
     * Resolved once when the class loads and reused for every request built afterwards.
     */
    private static final String aiLoginSignPath = StringLookup.lookup("");

    private static final String bindAliPath = StringLookup.lookup("");

    public AliLoginNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Overrides the base controller's function name with a resolved constant.
        String funName = StringLookup.lookup("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return funName;
    }

    /**
     * 支付宝绑定
     *
     * @param clientUserNum     clientUserNum
     * @param appUserId         appUserId
     * @param successListener   successListener
     * @param errorListener     errorListener
     */
    public void bindAli(String clientUserNum, String appUserId,
                        Response.Listener<JSONObject> successListener,
                        Response.ErrorListener errorListener) {
        // org.json's put removes a key whose value is null, so a null clientUserNum or appUserId
        // leaves that field out of the body rather than sending null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup(""), clientUserNum);
            jsonObject.put(StringLookup.lookup(""), appUserId);
        } catch (Exception e) {
            // A failed put is only logged, and the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }

        // getUrl joins the host, a fixed middle segment and the bind endpoint path into the final
        // address.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),
                StringLookup.lookup(""), bindAliPath);

        // Success and failure go to the caller's listeners.
        requestBuilder().Url(url)
                .Json(jsonObject)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 支付宝获取支付宝验签信息
     *
     * @param successListener successListener
     * @param errorListener   errorListener
     */
    public void getAiLoginSign(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Same host and segment as bindAli, but the aiLoginSignPath endpoint.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),
                StringLookup.lookup(""), aiLoginSignPath);
        // No request payload is supplied, since the endpoint takes no caller-provided fields.
        requestBuilder().Url(url)
                .Json(null)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
