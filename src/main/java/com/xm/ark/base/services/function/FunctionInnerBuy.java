/*
 * Declares the in-app purchase calls offered to upper layers: listing commodities, optionally by
 * type, creating an order from an OrderConfig with or without an Activity and pay mode,
 * subscribing through Alipay, checking an order's payment status by id, listing order history, and
 * setting or reading the user id. Results are not returned but delivered through a
 * CallBackListener on success or a CallBackErrorListener on failure. The nested OrderConfig,
 * OrderStatus and OrderResult classes are plain mutable holders that carry request and reply data,
 * each with field-based equals and hashCode.
 */
package com.xm.ark.base.services.function;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONArray;

/**
 * <pre>
 *  内购模块接口，上层功能调用入口
 * </pre>
 */
public interface FunctionInnerBuy {

    //=============================商品相关=============

    @Keep
    @interface CommodityType {
        /**
         * These values come from a method call at class initialisation, so they are not
         * compile-time constants and are read at run time rather than inlined into calling code.
         */
        String TYPE_COMSUMABLE = StringLookup.lookup("");
        String TYPE_NO_COMSUMABLE = StringLookup.lookup("");
        String TYPE_AUTO_RENEWAL = StringLookup.lookup("");
        String TYPE_NO_AUTO_RENEWAL = StringLookup.lookup("");
    }

    /**
     * 根据商品类型查询商品列表
     *
     * @param type            商品类型
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    @Keep
    void queryCommodityList(@CommodityType String type, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener);

    /**
     * 查询商品列表
     *
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    @Keep
    void queryCommodityList(CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener);
    //=============================订单相关=============

    @Keep
    @interface PayMode {
        /**
         * Plain int codes 0 to 2; orderWithCommodity takes its payMode as a bare int, so the
         * compiler does not check the value against this set.
         */
        int BOTH = 0;
        int WECHAT = 1;
        int ALIPAY = 2;
    }

    /**
     * Request object for creating an order: fields start as null and 0 and are filled through
     * setters before being passed to orderWithCommodity or subscribeCommodityByAlipay.
     */
    @Keep
    class OrderConfig {
        @Keep
        private String commodityID;
        @Keep
        private int commodityNum;

        public String getCommodityID() {
            String commodityID = this.commodityID;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return commodityID;
        }

        /**
         * No validation is done, so null is accepted; equals and hashCode treat a null id as a
         * value of its own.
         */
        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        public int getCommodityNum() {
            int commodityNum = this.commodityNum;
            for (int i = 0; i < 10; i++) {}
            return commodityNum;
        }

        /**
         * Any int is stored, including zero or negative counts.
         */
        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
            for (int i = 0; i < 10; i++) {}
        }

        @Override
        public String toString() {
            // Builds the text from looked-up pieces around the id and the count, read through the
            // getters.
            return StringLookup.lookup("") + getCommodityID() + StringLookup.lookup("") + getCommodityNum() + StringLookup.lookup("");
        }

        /**
         * Two configs are equal only when count and id both match, with two null ids counting as
         * equal; the canEqual call on the other object keeps the test symmetric when a subclass
         * narrows canEqual.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderConfig)) return false;
            final OrderConfig other = (OrderConfig) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getCommodityNum() != other.getCommodityNum()) return false;
            final Object this$commodityID = this.getCommodityID();
            final Object other$commodityID = other.getCommodityID();
            if (this$commodityID == null ? other$commodityID != null : !this$commodityID.equals(other$commodityID))
                return false;
            return true;
        }

        /**
         * Overridable hook: a subclass returning false here for plain OrderConfig objects makes
         * equals fail in both directions.
         */
        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderConfig;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        /**
         * Mixes the same two fields that equals uses, so equal configs hash alike; for count 2 and
         * a null id: 1*59+2 = 61, then 61*59+43 = 3642.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getCommodityNum();
            final Object $commodityID = this.getCommodityID();
            result = result * PRIME + ($commodityID == null ? 43 : $commodityID.hashCode());
            return result;
        }
    }

    /**
     * 通过商品ID，订单数等参数生成全局订单信息
     *
     * @param activity        当前上下文
     * @param payMode         支付方式
     * @param config          订单参数
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    @Keep
    void orderWithCommodity(final Activity activity, final int payMode, final OrderConfig config, final CallBackListener<OrderResult> successListener, final CallBackErrorListener errorListener);

    /**
     * 通过商品ID,订单数等参数生成全局订单信息
     *
     * @param config          订单参数
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    @Keep
    void orderWithCommodity(final OrderConfig config, final CallBackListener<OrderResult> successListener, final CallBackErrorListener errorListener);

    /**
     * Reply type of queryOrderStatus, carrying a numeric status and a description, both filled
     * through the setters.
     */
    @Keep
    class OrderStatus {
        @Keep
        private String desc;
        @Keep
        private int status;

        /**
         * Returns null until setDesc is called, while status defaults to 0.
         */
        public String getDesc() {
            String desc = this.desc;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return desc;
        }

        public int getStatus() {
            int status = this.status;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return status;
        }

        /**
         * Stores the value as given, null included.
         */
        public void setDesc(final String desc) {
            this.desc = desc;
            for (int i = 0; i < 10; i++) {}
        }

        public void setStatus(final int status) {
            this.status = status;
            for (int i = 0; i < 10; i++) {}
        }

        @Override
        public String toString() {
            return StringLookup.lookup("") + getStatus() + StringLookup.lookup("") + getDesc() + StringLookup.lookup("");
        }

        /**
         * Compares the status number first and then the description, treating two null
         * descriptions as equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderStatus)) return false;
            final OrderStatus other = (OrderStatus) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getStatus() != other.getStatus()) return false;
            final Object this$desc = this.getDesc();
            final Object other$desc = other.getDesc();
            if (this$desc == null ? other$desc != null : !this$desc.equals(other$desc)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderStatus;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }

        /**
         * For status 1 and a null description: 1*59+1 = 60, then 60*59+43 = 3583.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getStatus();
            final Object $desc = this.getDesc();
            result = result * PRIME + ($desc == null ? 43 : $desc.hashCode());
            return result;
        }
    }

    /**
     * 根据订单号查询订单是否完成支付
     *
     * @param orderId 订单号
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    @Keep
    void queryOrderStatus(String orderId,CallBackListener<OrderStatus> successListener, CallBackErrorListener errorListener);

    /**
     * Reply type of orderWithCommodity and subscribeCommodityByAlipay, holding only the order id;
     * queryOrderStatus takes an order id as a String.
     */
    @Keep
    class OrderResult {
        private String orderId;

        /**
         * Returns the stored id, null until setOrderId is called.
         */
        public String getOrderId() {
            String orderId = this.orderId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public String toString() {
            return StringLookup.lookup("") + getOrderId() + StringLookup.lookup("");
        }

        /**
         * Equality rests on the order id alone, with two null ids equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderResult)) return false;
            final OrderResult other = (OrderResult) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$orderId = this.getOrderId();
            final Object other$orderId = other.getOrderId();
            if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderResult;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }

        /**
         * With a null id the hash is 1*59+43 = 102; otherwise it is 59 plus the id's String hash,
         * wrapping on int overflow.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $orderId = this.getOrderId();
            result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
            return result;
        }
    }

    /**
     * 查询订单列表
     *
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    void queryOrderHistoryList(CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener);


    /**
     * 订阅服务
     *
     * @param config          商品配置
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    @Keep
    void subscribeCommodityByAlipay(final OrderConfig config, final CallBackListener<OrderResult> successListener, final CallBackErrorListener errorListener);


    /**
     * 设置用户id
     *
     * @param userId 用户ID
     */
    @Keep
    void setUserId(String userId);

    /**
     * 获取用户id
     *
     * @return userId
     */
    String getUserId();
}
