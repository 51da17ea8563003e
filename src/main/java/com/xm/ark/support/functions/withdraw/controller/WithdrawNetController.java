/*
 * Builds and sends the withdrawal-related POST requests through the requestBuilder inherited from
 * BaseNetController. Each public method builds a URL, puts the caller's customer id (and, for
 * some, a task id and source) into a JSON body under keys resolved through StringLookup, and hands
 * the caller's Volley listeners to the request. withDraw builds its URL with the inherited getUrl
 * and also sets SuccessCode(1). The other methods build theirs from NetSeverUtils' commerce host
 * plus two looked-up path segments. If building or sending throws, the exception is only printed,
 * so neither listener is called for that request.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class WithdrawNetController extends BaseNetController {

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Supplies the base class hook with a string resolved through StringLookup; it is looked
        // up again on every call and not cached.
        String lookup = StringLookup.lookup("");
        if (64*1024*1024L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return lookup;
    }

    /**
     * Resolved once, when the class is initialized.
     */
    private static final String defaultFunName = StringLookup.lookup("");

    public void pointsAllWithdrawPage(String customerId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // The URL is the new commerce host joined with two path segments, each resolved through
        // StringLookup.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringLookup.lookup(""), StringLookup.lookup(""));
        // A JSONException from put, or any failure in build or request, lands in the catch below,
        // and the caller then gets no callback at all.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.lookup(""), customerId);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (64*1024*1024L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * This is built the same way as pointsAllWithdrawPage: a one-field body with the customer id,
     * posted with the caller's listeners and no explicit success code.
     */
    public void pointsWithdrawPage(String customerId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringLookup.lookup(""), StringLookup.lookup(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.lookup(""), customerId);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (64*1024*1024L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    public void withDraw(String customerId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Unlike the sibling methods, this one uses the inherited getUrl with a single looked-up
        // path, not NetSeverUtils with the commerce host.
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(StringLookup.lookup(""), customerId);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .SuccessCode(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (64*1024*1024L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Sends a two-field body made of the customer id and task id; the overload below adds the
     * source as a third field.
     */
    public void withdrawApplyWithdrawId(String customerId, String taskId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringLookup.lookup(""), StringLookup.lookup(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.lookup(""), customerId);
            jsonObject.put(StringLookup.lookup(""), taskId);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    /**
     * 执行提现
     *
     * @param successListener  成功回调
     * @param errorListener    错误回调
     */
    public void withdrawApplyWithdrawId(int source, String customerId, String taskId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringLookup.lookup(""), StringLookup.lookup(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.lookup(""), customerId);
            jsonObject.put(StringLookup.lookup(""), taskId);
            // The source is stored as a JSON number, not a string.
            jsonObject.put(StringLookup.lookup(""), source);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }

}
