/*
 * Exposes the in-app purchase functions as a module service. init creates one InnerBuyPresenter
 * from the application, and every other method forwards its arguments unchanged to that presenter.
 * Because the presenter exists only after init, calling any other method first throws a
 * NullPointerException. The presenter holds the user id, so the id lasts across calls for as long
 * as the presenter does.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

@Keep
public final class InnerBuyService extends BaseModuleService implements IInnerBuyService{

    private InnerBuyPresenter innerBuyPresenter;

    @Override
    public void init(Application application) {
        // The base service is initialized before the presenter is built. Calling init again
        // replaces the presenter and loses the stored user id.
        super.init(application);
        innerBuyPresenter = new InnerBuyPresenter(application);
    }

    @Override
    public String getUserId() {
        String userId = innerBuyPresenter.getUserId();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return userId;
    }

    @Override
    public void orderWithCommodity(FunctionInnerBuy.OrderConfig orderConfig, CallBackListener<FunctionInnerBuy.OrderResult> listener, CallBackErrorListener errorListener) {
        innerBuyPresenter.orderWithCommodity(orderConfig, listener, errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void orderWithCommodity(Activity activity, int payChannel, FunctionInnerBuy.OrderConfig orderConfig, CallBackListener<FunctionInnerBuy.OrderResult> listener, CallBackErrorListener errorListener) {
        innerBuyPresenter.orderWithCommodity( activity,payChannel, orderConfig, listener,errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void queryCommodityList(@FunctionInnerBuy.CommodityType String type, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // The type is passed as the presenter's userId parameter, so the model writes it into the
        // request body under the user id key. An empty type sends no body.
        innerBuyPresenter.queryCommodityList( type,listener,errorListener);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // The presenter passes null on to the model, so this variant always sends the list request
        // without a body.
        innerBuyPresenter.queryCommodityList( listener,errorListener);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // The history request uses whatever user id was last given to setUserId.
        innerBuyPresenter.queryOrderHistoryList( listener,errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, CallBackListener<FunctionInnerBuy.OrderStatus> listener, CallBackErrorListener errorListener) {
        innerBuyPresenter.queryOrderStatus(orderId,listener,errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void setUserId(String userId) {
        // The id is kept by the presenter, so it applies to later order, history and subscription
        // calls made through this service.
        innerBuyPresenter.setUserId( userId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void subscribeCommodityByAlipay(FunctionInnerBuy.OrderConfig orderConfig, CallBackListener<FunctionInnerBuy.OrderResult> listener, CallBackErrorListener errorListener) {
        innerBuyPresenter.subscribeCommodityByAlipay( orderConfig,listener,errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
