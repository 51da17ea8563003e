/*
 * Client for the coin service. Each request method resolves a looked-up path through getUrl,
 * builds a JSON body and sends it as a POST, with results delivered only to the caller's Volley
 * listeners. The two addCoin overloads and subtractCoin gather their fields in an inner object,
 * add a fresh nextSequence value, encrypt that object's text with AESUtils and send it through
 * SecurityNetRequest. getUserCoinInfo also uses SecurityNetRequest but sends its field in plain
 * form, and the remaining queries use the inherited builder. Every request method catches its own
 * exceptions and prints them instead of reaching the listeners.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringLookup;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 金币网络控制类
 */
public class CoinNetController extends BaseNetController {

    /**
     * Running counter behind nextSequence. It is seeded once per instance and shared by every
     * encrypted request this instance sends.
     */
    private long sequence;

    protected CoinNetController(Context context) {
        super(context);
        // The seed adds wall-clock millis to a random UUID's hashCode, which may be negative, so
        // separate instances are unlikely to start from the same value.
        sequence = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    }

    /**
     * Adds the current System.nanoTime() reading to the counter and returns the new total, which
     * is also kept for the next call; long addition wraps silently on overflow. Example: a counter
     * of 1000 and a reading of 500 give 1500.
     */
    private long nextSequence() {
        sequence = sequence + System.nanoTime();
        long next = sequence;
        for (int i = 0; i < 10; i++) {}
        return next;
    }

    /**
     * 加币接口
     *
     * @param resultLsn  金币结果流水
     * @param sourceType 加币来源
     * @param amount     数量，提交时保留三位小数
     * @param successRes 加币成功的回调
     * @param errorRes   加币失败的回调
     */
    public void addCoin(String resultLsn,
                        int sourceType,
                        Double amount,
                        Response.Listener<JSONObject> successRes, Response.ErrorListener errorRes) {
        // Fields are collected in result and leave the device only as the encrypted text of its
        // JSON, wrapped as the single field of params.
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject params = new JSONObject();
            JSONObject result = new JSONObject();
            result.put(StringLookup.lookup(""), sourceType);
            // A null amount omits the key. Otherwise the amount is rounded to three places and
            // sent as a string, so 0.0625 becomes "0.063".
            if (amount != null) {
                result.put(StringLookup.lookup(""), roundHalfUpCoin(amount).toString());
            }
            result.put(StringLookup.lookup(""), resultLsn);
            // Each call draws a new sequence value, so two requests with identical arguments still
            // carry different content.
            result.put(StringLookup.lookup(""), nextSequence());
            StringLookup.lookup("");
            String originalString = StringLookup.lookup("") + result.toString();
            // If encryption throws, control jumps to the catch below and no request is built.
            String encode = AESUtils.encrypt(result.toString());
            params.put(StringLookup.lookup(""), encode);
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(params)
                    .Success(successRes)
                    .Fail(errorRes)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // Build or send errors are only printed. The method still returns normally, and the
            // listeners are not called from here.
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
        return;
    }

    /**
     * 减币接口
     *
     * @param resultLsn  金币结果流水
     * @param destType   减币消耗类型
     * @param amount     数量，提交时保留三位小数
     * @param successRes 减币成功的回调
     * @param errorRes   减币失败的回调
     */
    public void subtractCoin(String resultLsn,
                             int destType,
                             Double amount,
                             Response.Listener<JSONObject> successRes,
                             Response.ErrorListener errorRes) {
        // Same flow as the short addCoin, with destType in place of sourceType and the same
        // rounding, sequence and encryption.
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject params = new JSONObject();
            JSONObject result = new JSONObject();
            result.put(StringLookup.lookup(""), destType);
            if (amount != null) {
                result.put(StringLookup.lookup(""), roundHalfUpCoin(amount).toString());
            }
            result.put(StringLookup.lookup(""), resultLsn);
            result.put(StringLookup.lookup(""), nextSequence());
            String encode = AESUtils.encrypt(result.toString());
            params.put(StringLookup.lookup(""), encode);
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(params)
                    .Success(successRes)
                    .Fail(errorRes)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rounded amount string is produced by the same roundHalfUpCoin call as in addCoin.
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return;
    }

    /**
     * 获取金币配置列表
     *
     * @param successRes 成功的回调
     * @param errorRes   失败的回调
     */
    public void getCoinConfigList(Response.Listener<JSONObject> successRes,
                                  Response.ErrorListener errorRes) {
        // The body is an empty JSON object, so the looked-up path alone determines the request.
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject params = new JSONObject();
            requestBuilder().Url(url)
                    .Json(params)
                    .Success(successRes)
                    .Fail(errorRes)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return;
    }

    /**
     * 获取金币配置明细
     *
     * @param sourceType 来源
     * @param successRes 成功的回调
     * @param errorRes   失败的回调
     */
    public void getCoinConfig(String sourceType, Response.Listener<JSONObject> successRes,
                              Response.ErrorListener errorRes) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject params = new JSONObject();
            // sourceType goes in as a plain string field through the inherited builder, not
            // encrypted.
            params.put(StringLookup.lookup(""), sourceType);
            requestBuilder().Url(url)
                    .Json(params)
                    .Success(successRes)
                    .Fail(errorRes)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return;
    }

    /**
     * 获取用户金币信息
     *
     * @param sourceType 来源
     * @param successRes 成功的回调
     * @param errorRes   失败的回调
     */
    public void getUserCoinInfo(String sourceType, Response.Listener<JSONObject> successRes,
                                Response.ErrorListener errorRes) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject params = new JSONObject();
            params.put(StringLookup.lookup(""), sourceType);
            // Same body shape as getCoinConfig, but sent through SecurityNetRequest with mContext
            // instead of the inherited builder.
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(params)
                    .Success(successRes)
                    .Fail(errorRes)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return;
    }

    /**
     * 保留三位小数，四舍五入
     */
    public BigDecimal roundHalfUpCoin(double balance) {
        // new BigDecimal(double) keeps the exact binary value of the double, so a decimal that
        // cannot be represented exactly may round differently from what its written digits
        // suggest. NaN or infinity throws NumberFormatException, which the calling request methods
        // catch and print.
        BigDecimal bigDecimal = new BigDecimal(balance);
        // Half-up at scale 3: 0.0625 becomes 0.063 and 2.5 becomes 2.500, and that toString form
        // is what the coin-changing requests send.
        BigDecimal newData = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return newData;
    }

    /**
     * 生币接口
     *
     * @param sourceType 来源
     * @param successRes 成功的回调
     * @param errorRes   失败的回调
     */
    public void generateCoin(String sourceType, int coinNum,
                             Response.Listener<JSONObject> successRes,
                             Response.ErrorListener errorRes) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject params = new JSONObject();
            // coinNum is sent as an int and sourceType as a string, both in plain form and
            // unrounded, through the inherited builder.
            params.put(StringLookup.lookup(""), coinNum);
            params.put(StringLookup.lookup(""), sourceType);
            requestBuilder().Url(url)
                    .Json(params)
                    .Success(successRes)
                    .Fail(errorRes)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
        return;
    }

    /**
     * 获取用户金币详细信息
     *
     * @param sourceType 来源
     * @param successRes 成功的回调
     * @param errorRes   失败的回调
     */
    public void getUserCoinDetailInfo(String sourceType,
                                      Response.Listener<JSONObject> successRes,
                                      Response.ErrorListener errorRes) {
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject params = new JSONObject();
            params.put(StringLookup.lookup(""), sourceType);
            // Same request shape as getCoinConfig; only the looked-up path differs.
            requestBuilder().Url(url)
                    .Json(params)
                    .Success(successRes)
                    .Fail(errorRes)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return;
    }


    /**
     * 加币接口
     *
     * @param resultLsn        金币结果流水
     * @param sourceType       加币来源
     * @param amount           数量，提交时保留三位小数
     * @param extType          外部业务方对应类型
     * @param taskRewardAmount 任务奖励数量，可为空
     * @param taskName         任务名称
     * @param extTaskId        外部自定义的任务id
     * @param taskDetails      任务详情
     * @param subTaskName      子任务名称
     * @param successRes       加币成功的回调
     * @param errorRes         加币失败的回调
     */
    public void addCoin(String resultLsn,
                        int sourceType,
                        Double amount,
                        String extType,
                        Double taskRewardAmount,
                        String taskName,
                        String extTaskId,
                        String taskDetails,
                        String subTaskName,
                        Response.Listener<JSONObject> successRes, Response.ErrorListener errorRes) {
        // Extended add-coin that sends the same encrypted, sequenced body as the short overload,
        // plus the external type and task fields.
        String url = getUrl(StringLookup.lookup(""));
        try {
            JSONObject params = new JSONObject();
            JSONObject result = new JSONObject();
            result.put(StringLookup.lookup(""), sourceType);
            if (amount != null) {
                result.put(StringLookup.lookup(""), roundHalfUpCoin(amount).toString());
            }
            // The string fields are put even when null. org.json's put removes the key for a null
            // value, so such fields are simply absent from the encrypted text.
            result.put(StringLookup.lookup(""), extType);
            if (taskRewardAmount != null) {
                // Unlike amount, taskRewardAmount is not rounded and goes in as a JSON number; a
                // null value omits the key.
                result.put(StringLookup.lookup(""), taskRewardAmount.doubleValue());
            }
            result.put(StringLookup.lookup(""), taskDetails);
            result.put(StringLookup.lookup(""), taskName);
            result.put(StringLookup.lookup(""), subTaskName);
            result.put(StringLookup.lookup(""), extTaskId);
            result.put(StringLookup.lookup(""), resultLsn);
            // The sequence value is drawn last, after all task fields, from the same counter the
            // other coin-changing calls advance.
            result.put(StringLookup.lookup(""), nextSequence());
            StringLookup.lookup("");
            String originalString = StringLookup.lookup("") + result.toString();
            String encode = AESUtils.encrypt(result.toString());
            params.put(StringLookup.lookup(""), encode);
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(params)
                    .Success(successRes)
                    .Fail(errorRes)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return;
    }

    /**
     * Overrides the base class hook, returning a string obtained from StringLookup.
     */
    @Override
    protected String getFunName() {
        String name = StringLookup.lookup("");
        for (int i = 0; i < 10; i++) {}
        return name;
    }
}
