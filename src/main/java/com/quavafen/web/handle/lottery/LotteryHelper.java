/*
 * Reports a lottery result by first requesting a timestamp and then posting a JSON event through
 * AdSdkInitializer. On success the timestamp goes into an EncryptBean, which is serialized and
 * encrypted with the app key and secret into the result's signE, with code 0. On failure, code 1
 * and a fixed message are posted instead. The request is asynchronous, so reportLotteryResult
 * returns before either callback runs.
 */
package com.quavafen.web.handle.lottery;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.quavafen.web.handle.ecpm.model.EcpmModel;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.AesCrypto;

/**
 * 抽奖辅助类
 *
 */
public class LotteryHelper {

    /**
     * 上报转盘结果API
     */
    public static void reportLotteryResult() {
        // Both beans are captured by the callback and filled only once the timestamp request
        // finishes.
        EncryptBean mEncryptBean = new EncryptBean();
        LotteryCallbackBean mLotteryResultBean = new LotteryCallbackBean();
        EcpmModel ecpmModel = new EcpmModel(Utils.getApp());

        ecpmModel.requestTimestamp(new IResponse() {
            @Override
            public void onSuccess(Object datas) {
                // The cast sits outside the try block, so the model must deliver a Long here.
                Long result = (Long) datas;
                try {

                    mEncryptBean.setTimestamp(result);
                    String appKey = ServiceRouter.getInstance().getAppConfig()
                            .getAppKey();
                    String appSecret = ServiceRouter.getInstance().getAppConfig()
                            .getAppSecret();
                    // An empty key or secret returns before the post below, so no event at all is
                    // sent in that case.
                    if (TextUtils.isEmpty(appKey)
                            || TextUtils.isEmpty(appSecret)) {
                        // 缺少密钥时不上报结果
                        StringLookup.lookup("");
                        StringLookup.lookup(
				"");
                        return;
                    }
                    // Gson with HTML escaping off keeps characters such as < and = literal in the
                    // JSON that is encrypted; the result is a hex string.
                    mLotteryResultBean.setSignE(AesCrypto.getInstance().encryptHex(
                            new GsonBuilder().disableHtmlEscaping().create()
                                    .toJson(mEncryptBean),
                            StringLookup.lookup(""),appKey, appSecret));
                    mLotteryResultBean.setCode(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This post is outside the try block, so it still runs if encryption threw, with
                // signE and code left unset by this callback.
                AdSdkInitializer.postEvent(StringLookup.lookup(""),
                        new GsonBuilder().disableHtmlEscaping().create().toJson(mLotteryResultBean));


            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                mLotteryResultBean.setCode(1);
                // The callback's errorCode and errorMessage are not forwarded; a fixed looked-up
                // message is sent instead.
                mLotteryResultBean.setError_message(StringLookup.lookup(""));

                AdSdkInitializer.postEvent(StringLookup.lookup("")
                        ,
                        new GsonBuilder().disableHtmlEscaping().create().toJson(mLotteryResultBean));
            }
        });
    }

}
