/*
 * Declares asynchronous coin calls. Each method hands its typed result to a CallBackListener and
 * takes a separate CallBackErrorListener. Some results are typed beans; others arrive as raw
 * JSONObject or JSONArray for the caller to parse.
 */
package com.xm.ark.support.functions.coin;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The coin functions: balances, adding and subtracting, settings and withdraw lists and applications.
 */
public interface ICoinService {

    /**
     * Identifies the user by userId, while subtractCoin takes an openId. actualCoin is a boxed
     * Double, so a null can be passed.
     */
    void addCoin(String userId, int coinType, Double actualCoin, String adId, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    void subtractCoin(String openId, int coinType, Double actualCoin, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Takes a whole-number coin count and a tagId, and returns the server's answer as an unparsed
     * JSONObject.
     */
    void generateCoin(String tagId, int coin, CallBackListener<JSONObject> callBackListener, CallBackErrorListener callBackErrorListener);

    void getUserCoinInfo(String openId, CallBackListener<UserCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Unlike getUserCoinInfo, the detail comes back as a raw JSONArray.
     */
    void getUserCoinDetailInfo(String openId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener);

    void getCoinConfig(String configId, CallBackListener<CoinConfig> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Returns every CoinConfig, where getCoinConfig fetches one by its configId.
     */
    void getCoinConfigList(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackErrorListener);

    void getWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Has the same signature and result type as getWithdrawList. Which list each returns depends
     * on the implementation.
     */
    void getAllWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * The amount is passed as a String.
     */
    void withdrawApplyWithdrawId(String userId, String amount, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Has the same form with a leading source int. The two-argument form does not show which
     * source it uses.
     */
    void withdrawApplyWithdrawId(int source, String userId, String amount, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener);
}
