/*
 * Gives static entry points to coin features. Each query or coin operation hands the caller's tag
 * id and its success and error listeners to the CoinProvider singleton; nothing is returned, and
 * results come back only through those listeners. The add and subtract methods turn a coinYuan of
 * zero into null before delegating. The two launch methods build a root JSON object that contains
 * a scenes object. The scenes object holds a URL made from NetSeverUtils.getHost2(), a looked-up
 * segment and the caller's pageUrl, plus one flag. The JSON is passed to
 * AdSdkInitializer.launchPage, and the two methods differ only in that flag's value.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.coin.CoinProvider;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionCoin {

    /**
     * 获取金币产量相关配置
     *
     * @param tagId            请求数据的标识
     * @param callBackListener 返回的数据
     * @param callBackError    错误回调
     */
    public static void getCoinConfig(String tagId, CallBackListener<CoinConfig> callBackListener, CallBackErrorListener callBackError) {
        // CoinProvider receives both listeners and decides which one is called.
        CoinProvider.getInstance().getCoinConfig(tagId, callBackListener, callBackError);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取金币产量相关配置列表
     *
     * @param callBackListener 返回的数据
     * @param callBackError    错误回调
     */
    public static void getCoinConfigList(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackError) {
        // Unlike the other queries, this one takes no tag id, and the listener receives the whole
        // list of configs.
        CoinProvider.getInstance().getCoinConfigList(callBackListener, callBackError);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取用户金币详情信息
     *
     * @param tagId            此次请求的标识
     * @param callBackListener 返回数据
     */
    public static void getUserCoinDetailInfo(String tagId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackError) {
        // The detail arrives as a raw JSONArray, not as parsed beans, so callers read its fields
        // themselves.
        CoinProvider.getInstance().getUserCoinDetailInfo(tagId, callBackListener, callBackError);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取用户当前金币信息
     *
     * @param tagId            请求数据的标识
     * @param callBackListener 返回的数据
     * @param callBackError    错误回调
     */
    public static void getUserCoinInfo(String tagId, CallBackListener<UserCoinInfo> callBackListener, CallBackErrorListener callBackError) {
        // The current balance is delivered as a UserCoinInfo through the listener.
        CoinProvider.getInstance().getUserCoinInfo(tagId, callBackListener, callBackError);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 生成等值金币
     *
     * @param tagId            请求数据的标识
     * @param coin             金币数量
     * @param callBackListener 返回的数据
     * @param callBackError    错误回调
     */
    public static void generateCoin(String tagId, int coin, CallBackListener<JSONObject> callBackListener, CallBackErrorListener callBackError) {
        // The coin count is passed through unchanged, and the reply is a raw JSONObject.
        CoinProvider.getInstance().generateCoin(tagId, coin, callBackListener, callBackError);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 增加金币
     * @param tagId            请求数据的标识
     * @param coin             金币数量
     * @param reason           加币原因
     * @param callBackListener 返回的数据
     * @param callBackError    错误回调
     */
    public static void addCoin(String tagId, int coin, double coinYuan, String reason, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackError) {
        // A coinYuan equal to 0 is sent as null; any other value is boxed and sent. For example,
        // 0.0 and -0.0 both become null because -0.0 == 0 is true, while 0.5 is sent as 0.5 and
        // NaN is sent as NaN.
        if (coinYuan == 0) {
            CoinProvider.getInstance().addCoin(tagId, coin, null, reason, callBackListener, callBackError);
        } else {
            CoinProvider.getInstance().addCoin(tagId, coin, coinYuan, reason, callBackListener, callBackError);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 增加金币
     *
     * @param tagId            请求数据的标识
     * @param coin             金币数量
     * @param callBackListener 返回的数据
     * @param callBackError    错误回调
     */
    public static void addCoin(String tagId, int coin, double coinYuan, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackError) {
        // Delegates with a null reason, so the same zero-to-null rule for coinYuan applies.
        addCoin(tagId, coin, coinYuan, null, callBackListener, callBackError);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 扣减金币
     *
     * @param tagId            请求数据的标识
     * @param coin             金币数量
     * @param coinYuan         金币对应的金额
     * @param callBackListener 返回的数据
     * @param callBackError    错误回调
     */
    public static void subtractCoin(String tagId, int coin, double coinYuan, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackError) {
        // Uses the same zero-to-null rule for coinYuan as addCoin, but subtraction takes no reason
        // argument.
        if (coinYuan == 0) {
            CoinProvider.getInstance().subtractCoin(tagId, coin, null, callBackListener, callBackError);
        } else {
            CoinProvider.getInstance().subtractCoin(tagId, coin, coinYuan, callBackListener, callBackError);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 获取所有的提现列表
     *
     * @param tagId            请求数据的标识
     * @param callBackListener 返回的列表
     * @param callBackError    错误回调
     */
    public static void getAllWithdrawList(String tagId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackError) {
        // Covers every withdraw option, while getWithdrawList below asks only for the ones
        // available now; both deliver a raw JSONArray.
        CoinProvider.getInstance().getAllWithdrawList(tagId, callBackListener, callBackError);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取当前可用的提现列表
     *
     * @param tagId            请求数据的标识
     * @param callBackListener 返回的列表
     * @param callBackError    错误回调
     */
    public static void getWithdrawList(String tagId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackError) {
        // This has the same delegation shape as getAllWithdrawList, with a different provider
        // call.
        CoinProvider.getInstance().getWithdrawList(tagId, callBackListener, callBackError);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 打开提现页面
     */
    public static void launchWithDrawActivity(Context context, String pageUrl) {
        // All JSON building and the launch sit inside this try. Any exception, whether a
        // JSONException from put or anything thrown by launchPage, is printed and swallowed, so
        // the caller gets no failure signal.
        try {
            JSONObject rootJsonObject = new JSONObject();
            JSONObject scenesJsonObject = new JSONObject();
            // The root gets one looked-up key and value, plus the scenes object under another key.
            // Scenes is filled only after it is attached, which works because the root holds a
            // reference to it and is not serialized until launchPage is called.
            rootJsonObject.put(StringLookup.lookup(""),StringLookup.lookup(""));
            rootJsonObject.put(StringLookup.lookup(""),scenesJsonObject);
            // The URL is plain string concatenation with pageUrl added as given. A null pageUrl
            // therefore becomes the text "null" at the end of the URL.
            scenesJsonObject.put(StringLookup.lookup(""), NetSeverUtils.getHost2() + StringLookup.lookup("") + pageUrl);
            // This entry is boolean true here, where the dialog variant puts the integer 1.
            scenesJsonObject.put(StringLookup.lookup(""),true);
            // The JSON is serialized only after every put, so the scenes entries are included in
            // the string.
            AdSdkInitializer.launchPage(context,rootJsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * This matches launchWithDrawActivity step for step, except the last scenes entry is the
     * integer 1 instead of true. Errors are likewise printed and swallowed.
     */
    public static void launchWithDrawDialog(Context context, String pageUrl) {
        try {
            JSONObject rootJsonObject = new JSONObject();
            JSONObject scenesJsonObject = new JSONObject();
            rootJsonObject.put(StringLookup.lookup(""),StringLookup.lookup(""));
            rootJsonObject.put(StringLookup.lookup(""),scenesJsonObject);
            scenesJsonObject.put(StringLookup.lookup(""), NetSeverUtils.getHost2() + StringLookup.lookup("") + pageUrl);
            scenesJsonObject.put(StringLookup.lookup(""),1);
            AdSdkInitializer.launchPage(context,rootJsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 申请提现
     *
     * @param tagId            请求数据的标识
     * @param withdrawId       申请提现的Id
     * @param callBackListener 返回的数据
     * @param callBackError    错误回调
     */
    public static void withdrawApplyWithdrawId(String tagId, String withdrawId, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackError) {
        // This overload identifies the withdrawal by withdrawId alone.
        CoinProvider.getInstance().withdrawApplyWithdrawId(tagId, withdrawId, callBackListener, callBackError);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 申请提现
     *
     * @param tagId            请求数据的标识
     * @param callBackListener 返回的数据
     * @param callBackError    错误回调
     */
    public static void withdrawApplyWithdrawId(int type, String tagId, String alipay, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackError) {
        // This overload passes a type and the alipay string instead of a withdraw id, and the
        // provider's reply still comes as a CommonResp.
        CoinProvider.getInstance().withdrawApplyWithdrawId(type, tagId, alipay, callBackListener, callBackError);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
