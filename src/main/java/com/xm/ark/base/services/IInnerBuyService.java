/*
 * Joins the purchase functions to the module service contract. The nested EmptyService answers
 * every query, order and subscription by failing at once, while keeping only a user id in memory.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.app.Application;

import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;

import org.json.JSONArray;

/**
 * In-app purchases as a module service.
 */
public interface IInnerBuyService extends FunctionInnerBuy, IModuleService {

    /**
     * Stands in when the purchase module is not there: every call fails, nothing is bought or paid.
     */
    class EmptyService implements IInnerBuyService {

        /**
         * Kept only in this object; init does not read it and nothing else stores it.
         */
        private String mUserId;

        /**
         * The error listener gets a CommonResp made from -1 and null; when the listener is null,
         * the caller is told nothing.
         */
        private static void fail(CallBackErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onError(new CommonResp(-1, null));
            }
        }

        @Override
        public void init(Application application) {
        }

        @Override
        public String getUserId() {
            return mUserId;
        }

        @Override
        public void setUserId(String userId) {
            mUserId = userId;
        }

        @Override
        public void queryCommodityList(String type, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
            // The success listener is never called by any method of this class; each failure is
            // reported in the same call, before it returns.
            fail(errorListener);
        }

        @Override
        public void queryCommodityList(CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void orderWithCommodity(Activity activity, int payMode, OrderConfig config, CallBackListener<OrderResult> successListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void orderWithCommodity(OrderConfig config, CallBackListener<OrderResult> successListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> successListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void queryOrderHistoryList(CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void subscribeCommodityByAlipay(OrderConfig config, CallBackListener<OrderResult> successListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }
    }
}
