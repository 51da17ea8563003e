/*
 * Implements FunctionInnerBuy on top of InnerBuyModel by turning the model's raw JSON callbacks
 * into CallBackListener and CallBackErrorListener calls. For orders and subscriptions, it decrypts
 * the returned pay info with AESUtils and hands it to a payment service fetched from
 * ModuleService. The user id given to setUserId is stored here, and the order, history and
 * subscription requests read it when they are made, so it must be set first to be sent. Failures
 * found locally are reported as CommonResp with code -1, while network failures are converted by
 * CommonResp.dealByVolleyError.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONArray;
import org.json.JSONObject;

public class InnerBuyPresenter implements FunctionInnerBuy {
    /**
     * The application is used for the installed-app check and for the IWeChatService pay call, and
     * it also serves as the model's context.
     */
    private Application application;
    /**
     * The user id is null until setUserId is called. Each request reads it when the request is
     * built.
     */
    private String userId;
    /**
     * One model is created in the constructor and reused by every request.
     */
    private InnerBuyModel model;

    public InnerBuyPresenter(Application application) {
        this.application = application;
        model = new InnerBuyModel(application);
    }

    @Override
    public String getUserId() {
        String currentUserId = userId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return currentUserId;
    }

    @Override
    public void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> listener, CallBackErrorListener errorListener) {
        // This overload always uses channel 1 and ActivityUtils' top activity. Channel 1 leads to
        // the IWeChatService branch, which is given the application rather than that activity.
        orderWithCommodity(ActivityUtils.getTopActivity(), 1, orderConfig, listener, errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void queryCommodityList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // The userId argument is sent in place of the stored field and is not written back to it.
        model.queryCommodityList(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optJSONArray gives null when the key is missing or does not hold an array. That
                // case is reported as error -1 rather than as an empty list.
                JSONArray jsonArray = response.optJSONArray(StringLookup.lookup(""));
                if (jsonArray != null) {
                    listener.onSuccess(jsonArray);
                } else {
                    errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // Passing null makes the model send the request with no body.
        queryCommodityList(null, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // The stored userId is used here. If setUserId was never called, the model sends an empty
        // JSON object.
        model.queryOrderHistoryList(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = response.optJSONArray(StringLookup.lookup(""));
                if (jsonArray != null) {
                    listener.onSuccess(jsonArray);
                } else {
                    errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> listener, CallBackErrorListener errorListener) {
        model.queryOrderStatus(orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // fastjson maps the whole response onto OrderStatus, and a null result is reported
                // as error -1.
                OrderStatus orderStatus = JSON.parseObject(response.toString(), OrderStatus.class);
                if (orderStatus != null) {
                    listener.onSuccess(orderStatus);
                } else {
                    errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void setUserId(String userId) {
        // Only requests built after this call see the new id. Requests already sent keep the id
        // they were built with.
        this.userId = userId;
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void subscribeCommodityByAlipay(OrderConfig orderConfig, CallBackListener<OrderResult> listener, CallBackErrorListener errorListener) {
        // The subscription is refused before any network call when AppUtils reports the looked-up
        // package as not installed.
        if (!AppUtils.isAppInstall(application, StringLookup.lookup(""))) {
            errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // The stored userId is sent, and the subscribe channel is fixed at 2.
        model.subscribeWithCommodity(userId, orderConfig.getCommodityID(), 2, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
                // Both values are read with optString, so a missing key does not throw at this
                // point.
                String payInfo = response.optString(StringLookup.lookup(""));
                String orderId = response.optString(StringLookup.lookup(""));

                // Decryption, the subscribe call and the success callback share one try block. An
                // exception from any of them, including one thrown by the caller's listener, is
                // reported as error -1.
                try {
                    payInfo = AESUtils.decrypt(payInfo);
                    ModuleService.getService(IAliSdkService.class).subscribe(AdSdkInitializer.getApplication(), payInfo);
                    OrderResult orderResult = new OrderResult();
                    orderResult.setOrderId(orderId);
                    // Success is reported as soon as subscribe returns, carrying the order id from
                    // the server response, with no payment result callback involved.
                    listener.onSuccess(orderResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, error -> {
            errorListener.onError(CommonResp.dealByVolleyError(error));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void orderWithCommodity(Activity activity, int payChannel, OrderConfig orderConfig, CallBackListener<OrderResult> listener, CallBackErrorListener errorListener) {
        // Only channels 0, 1 and 2 pass this check. For example, channel 3 is rejected with error
        // -1 and no request is sent.
        if (payChannel != 0 && payChannel != 1 && payChannel != 2) {
            errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // Channel 0 is treated as 1, so both reach the IWeChatService branch, and the server
        // receives 1.
        if (payChannel == 0) {
            payChannel = 1;
        }
        // The anonymous listener can capture only an effectively final variable, and payChannel
        // was reassigned above, so the normalized value is copied here.
        int finalPayChannel = payChannel;
        model.orderWithCommodity(userId, orderConfig.getCommodityID(), orderConfig.getCommodityNum(), payChannel, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
                // The order id is captured by the pay callbacks below and is handed to the caller
                // in OrderResult only when the payment succeeds.
                String orderId = response.optString(StringLookup.lookup(""));
                String payInfo = response.optString(StringLookup.lookup(""));
                try {
                    payInfo = AESUtils.decrypt(payInfo);
                    if (finalPayChannel == 1) {
                        // This branch passes the application, not the activity argument. payFail
                        // forwards the pay service's own error code and message unchanged.
                        ModuleService.getService(IWeChatService.class).pay(application, payInfo, new IWXPayCallBack() {
                            @Override
                            public void payFail(int errCode, String errMsg) {
                                errorListener.onError(new CommonResp(errCode, errMsg));
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }

                            @Override
                            public void paySuccess() {
                                OrderResult orderResult = new OrderResult();
                                orderResult.setOrderId(orderId);
                                listener.onSuccess(orderResult);
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                            }
                        });
                    } else if (finalPayChannel == 2) {
                        // This branch hands the activity argument to IAliSdkService, so a channel
                        // 2 caller must supply the activity used for payment.
                        ModuleService.getService(IAliSdkService.class).pay(activity, payInfo, new IAliPayCallBack() {
                            @Override
                            public void payFail(int errCode, String errMsg) {
                                errorListener.onError(new CommonResp(errCode, errMsg));
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void paySuccess() {
                                OrderResult orderResult = new OrderResult();
                                orderResult.setOrderId(orderId);
                                listener.onSuccess(orderResult);
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Only a failure while decrypting or starting payment lands here. Once a pay
                    // service has been started, its callback alone reports the result.
                    errorListener.onError(new CommonResp(-1, StringLookup.lookup("")));
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, error -> {
            // Network failures never reach a pay service and are converted straight into a
            // CommonResp.
            errorListener.onError(CommonResp.dealByVolleyError(error));
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
