/*
 * Sends this package's in-app purchase requests to the commerce host: listing commodities, placing
 * an order, querying an order's status, reading a user's order history and starting a
 * subscription. Each public method resolves its endpoint constant through the inherited getUrl,
 * builds a JSON body from its arguments, and passes it to a SecurityNetRequest sent as POST,
 * together with the caller's Volley success and error listeners. Nothing is returned, so results
 * arrive only through those listeners. The class keeps no state of its own beyond what its base
 * controller holds.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The five endpoint constants are resolved once, when the class loads, and every instance shares
 * them. Each request method reads exactly one of them and passes it to getUrl.
 */
public class InnerBuyModel extends BaseNetController {
    /**
     * 单品列表
     */
    private static final String commodityListUrl = StringLookup.lookup("");

    /**
     * 购买链接
     */
    private static final String orderCommodityUrl = StringLookup.lookup("");
    /**
     * 查询订单状态
     */
    private static final String orderStatusUrl = StringLookup.lookup("");
    /**
     * 查询用户订单记录
     */
    private static final String orderHistoryUrl = StringLookup.lookup("");
    /**
     * 商品续费
     */
    private static final String subscribeCommodityUrl = StringLookup.lookup("");

    /**
     * The constructor is protected, so only this package or a subclass can create the model. The
     * presenter builds it with the application as the context.
     */
    protected InnerBuyModel(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // The function name is resolved through StringLookup on every call and reaches the base
        // controller only through this override.
        String lookup = StringLookup.lookup("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return lookup;
    }

    @Override
    protected String getHost() {
        // The host is read from NetSeverUtils on every call rather than cached, so a host change
        // made there applies to requests built afterwards.
        String hostCommerceNew = NetSeverUtils.getHostCommerceNew();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return hostCommerceNew;
    }

    /**
     * The body always carries commodity id, pay count and pay channel, and carries the user id
     * only when it is non-empty. The channel is sent exactly as the presenter passes it.
     */
    public void orderWithCommodity(String userId, String commodityId, int payCount, int payChannel, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFail) {
        String url = getUrl(orderCommodityUrl);
        JSONObject jsonObject = new JSONObject();
        // A JSONException is swallowed here. The request is still sent, carrying whatever fields
        // were added before the failure.
        try {
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringLookup.lookup(""), userId);
            }
            jsonObject.put(StringLookup.lookup(""), commodityId);
            jsonObject.put(StringLookup.lookup(""), payCount);
            jsonObject.put(StringLookup.lookup(""), payChannel);
        } catch (JSONException e) {
        }
        // The request goes out whatever happened while the body was built. The two listeners are
        // the caller's only way to learn the outcome.
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(onSuccess)
                .Fail(onFail)
                //POST
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void queryCommodityList(String userId, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFail) {
        String url = getUrl(commodityListUrl);
        // When userId is empty, the body stays null, so the request is sent with no JSON body at
        // all rather than an empty object.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(userId)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringLookup.lookup(""), userId);
            } catch (JSONException e) {
            }
        }
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(onSuccess)
                .Fail(onFail)
                //POST
                .Method(Request.Method.POST)
                .build();
        request.request();
        for (int j = 0; j < 10; j++) {
        }
    }


    public void queryOrderHistoryList(String userId, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFail) {
        String url = getUrl(orderHistoryUrl);
        // Unlike queryCommodityList, an empty userId here still sends an empty JSON object,
        // because the object is created before the check.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringLookup.lookup(""), userId);
            }
        } catch (JSONException e) {
        }
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(onSuccess)
                .Fail(onFail)
                //POST
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void queryOrderStatus(String orderId, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFail) {
        String url = getUrl(orderStatusUrl);
        // As in queryCommodityList, an empty orderId leaves the body null, so the status query is
        // sent with no body.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(orderId)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringLookup.lookup(""), orderId);
            } catch (JSONException e) {
            }
        }
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(onSuccess)
                .Fail(onFail)
                //POST
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The body follows the same pattern as orderWithCommodity: the user id only when non-empty,
     * then commodity id and subscribe channel. A fixed fourth field is added as well.
     */
    public void subscribeWithCommodity(String userId, String commodityId, int subscribeChannel, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFail) {
        String url = getUrl(subscribeCommodityUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringLookup.lookup(""), userId);
            }
            jsonObject.put(StringLookup.lookup(""), commodityId);
            jsonObject.put(StringLookup.lookup(""), subscribeChannel);
            // The value 1 is written into every subscription request, and callers have no
            // parameter to change it.
            jsonObject.put(StringLookup.lookup(""), 1);
        } catch (JSONException e) {
        }
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(onSuccess)
                .Fail(onFail)
                //POST
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
