/*
 * Implements the coin and withdrawal service as a single shared instance that turns each public
 * request into an HTTP call through two Volley-based net controllers, one for coin operations and
 * one for withdrawals. Every public method wraps its work in runWithLogin, so the request is only
 * sent once a user ID is known or an ad-header login attempt has finished. Each request has a pair
 * of private handlers: a success handler pulls the payload out of the JSON response, parses it
 * with fastjson where a bean is needed, and hands it to notifySuccess, while an error handler
 * passes the VolleyError to reportError. Both paths deliver through ThreadUtils.runInUIThread and
 * skip a listener that is null. Withdrawals add a binding step that may first start a WeChat or
 * Alipay login before the request is sent.
 */
package com.xm.ark.support.functions.coin;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-request state: the only fields are the two net controllers, and every callback
 * captures its own listeners, so concurrent requests do not share anything besides those
 * controllers.
 */
public class CoinProvider implements ICoinService {

    /**
     * Lazy holder: the JVM initializes this nested class, and so builds the instance, only on the
     * first getInstance() call, and class initialization makes that creation thread-safe without
     * explicit locking.
     */
    private static class InnerCoinProvider {
        private static final CoinProvider instance = new CoinProvider();
    }

    /**
     * Returns the same instance on every call; the first call triggers creation of the instance
     * and its two controllers.
     */
    public static CoinProvider getInstance() {
        return InnerCoinProvider.instance;
    }

    /**
     * Both controllers are built once, with whatever AdSdkInitializer.getApplication() returns
     * when the instance is first created, and are reused for every later request.
     */
    private final CoinNetController mCoinNetController = new CoinNetController(AdSdkInitializer.getApplication());
    private final WithdrawNetController mWithdrawNetController = new WithdrawNetController(AdSdkInitializer.getApplication());

    /**
     * Chooses between two server calls: if statistics for adId are cached, the ad's placement,
     * position type, eCPM, source and position ID travel with the request; otherwise a plain
     * add-coin request is sent. Either way the request waits for runWithLogin.
     */
    @Override
    public void addCoin(final String userId, final int coinType, final Double actualCoin, final String adId, final CallBackListener<OperateCoinInfo> callBackListener, final CallBackErrorListener
            callBackErrorListener) {
        // The cache is queried before adId is null-checked, so the lookup also happens with a null
        // adId; the result only matters when adId is non-null.
        final StatisticsAdBean statisticsAdBean = StatisticsAdCache.getInstance().getBean(adId);
        // Either a missing adId or an uncached bean sends the request without ad data, so an ad ID
        // that was never recorded still credits coins through the plain endpoint.
        if (adId == null || statisticsAdBean == null) {
            runWithLogin(new Runnable() {
                @Override
                public void run() {
                    addCoinDirect(userId, coinType, actualCoin, callBackErrorListener, callBackListener);
                }
            });
        } else {
            // ad data is read now, before the login wait
            final String placementId = statisticsAdBean.getPlacementId();
            // The ad position type is turned into a String because doAddCoinWithAd and the
            // controller take adType as text.
            final String adType = String.valueOf(statisticsAdBean.getAdPositionType());
            final double trueEcpm = statisticsAdBean.getTrueEcpm();
            final String sourceId = statisticsAdBean.getSourceId();
            final String adPosId = statisticsAdBean.getAdPosId();
            runWithLogin(new Runnable() {
                @Override
                public void run() {
                    // Argument order maps the locals onto differently named parameters: adId
                    // becomes extraData, sourceId becomes ideaId and adPosId becomes aliasId.
                    doAddCoinWithAd(userId, coinType, actualCoin, adId, trueEcpm, placementId, adType, sourceId,
                            adPosId, callBackErrorListener, callBackListener);
                }
            });
        }
    }



    /**
     * Looks up the coin balance for openId once login is settled; the response text under a key is
     * parsed into a UserCoinInfo by fetchUserCoinInfo.
     */
    @Override
    public void getUserCoinInfo(String openId, CallBackListener<UserCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWithLogin(new Runnable() {
            @Override
            public void run() {
                fetchUserCoinInfo(openId, callBackErrorListener, callBackListener);
            }
        });
    }

    /**
     * Fetches the withdrawal page through pointsWithdrawPage; unlike getAllWithdrawList, which
     * calls pointsAllWithdrawPage, the listener receives only the JSONArray found under one key of
     * the response.
     */
    @Override
    public void getWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWithLogin(new Runnable() {
            @Override
            public void run() {
                fetchWithdrawList(userId, callBackErrorListener, callBackListener);
            }
        });

    }

    /**
     * Fetches the coin detail records for openId and delivers them as the raw JSONArray from the
     * response, with no bean parsing.
     */
    @Override
    public void getUserCoinDetailInfo(final String openId, final CallBackListener<JSONArray> callBackListener, final CallBackErrorListener callBackErrorListener) {
        runWithLogin(new Runnable() {
            @Override
            public void run() {
                fetchUserCoinDetail(openId, callBackErrorListener, callBackListener);
            }
        });
    }



    /**
     * Deducts coins with the same response handling as addCoin: the listener gets an
     * OperateCoinInfo whose actualCoin may be overwritten from the response's nested object.
     */
    @Override
    public void subtractCoin(String openId, int coinType, Double actualCoin, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWithLogin(new Runnable() {
            @Override
            public void run() {
                doSubtractCoin(openId, coinType, actualCoin, callBackErrorListener, callBackListener);
            }
        });

    }

    /**
     * Loads every coin configuration; the array text under one response key is parsed into a list
     * of CoinConfig beans.
     */
    @Override
    public void getCoinConfigList(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWithLogin(new Runnable() {
            @Override
            public void run() {
                fetchCoinConfigList(callBackErrorListener, callBackListener);
            }
        });
    }

    /**
     * Loads a single configuration by configId, parsed from a nested object rather than from text
     * as the list variant does.
     */
    @Override
    public void getCoinConfig(String configId, CallBackListener<CoinConfig> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWithLogin(new Runnable() {
            @Override
            public void run() {
                fetchCoinConfig(configId, callBackErrorListener, callBackListener);
            }
        });
    }

    /**
     * Asks the server to generate count coins for userId; the whole response JSONObject is handed
     * to the listener without any extraction or parsing.
     */
    @Override
    public void generateCoin(final String userId, final int coin, CallBackListener<JSONObject> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWithLogin(new Runnable() {
            @Override
            public void run() {
                doGenerateCoin(userId, coin, callBackErrorListener, callBackListener);
            }
        });
    }

    /**
     * Withdrawal without a source: it only checks the WeChat binding and calls the controller's
     * endpoint that takes no source value.
     */
    @Override
    public void withdrawApplyWithdrawId(String userId, String amount, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWithLogin(new Runnable() {
            @Override
            public void run() {
                withdrawWithWxBinding(userId, amount, callBackListener, callBackErrorListener);
            }
        });
    }

    /**
     * Withdrawal with a source: the source value picks which account binding is checked and is
     * also forwarded to the controller.
     */
    @Override
    public void withdrawApplyWithdrawId(int source, String userId, String amount, CallBackListener<CommonResp> callBackListener,
                                        CallBackErrorListener callBackErrorListener) {
        runWithLogin(new Runnable() {
            @Override
            public void run() {
                withdrawWithBinding(source, userId, amount, callBackListener, callBackErrorListener);
            }
        });
    }

    /**
     * Fetches the full withdrawal list for userId, delivered as the JSONArray under one response
     * key.
     */
    @Override
    public void getAllWithdrawList(final String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        runWithLogin(new Runnable() {
            @Override
            public void run() {
                fetchAllWithdrawList(userId, callBackErrorListener, callBackListener);
            }
        });
    }




    /**
     * Plain add-coin request; the response becomes an OperateCoinInfo via notifyAddCoinResult and
     * any network failure goes to reportDirectAddError.
     */
    private void addCoinDirect(final String userId, final int coinType, final Double actualCoin, final CallBackErrorListener callBackErrorListener, final CallBackListener<OperateCoinInfo> callBackListener) {
        mCoinNetController.addCoin(userId, coinType, actualCoin, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                notifyAddCoinResult(callBackErrorListener, callBackListener, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                reportDirectAddError(callBackErrorListener, volleyError);
            }
        });
    }


    /**
     * Sends the ad-attributed add-coin request; all ad values arrive already copied from the
     * cached statistics bean, so this method never reads the cache itself.
     */
    private void doAddCoinWithAd(String userId, int coinType, Double actualCoin, String extraData,
                                 double trueEcpm, String placementId, String adType,
                                 String ideaId, String aliasId, final CallBackErrorListener callBackErrorListener, final CallBackListener<OperateCoinInfo> callBackListener) {

        mCoinNetController.addCoin(userId, coinType, actualCoin, extraData, trueEcpm, placementId, adType, ideaId, aliasId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                notifyAdAddCoinResult(callBackErrorListener, callBackListener, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                reportAdAddError(callBackErrorListener, volleyError);
            }
        });
    }


    /**
     * Sends the deduction request; success and failure are routed to the subtraction-specific
     * handlers, which behave like the add-coin ones.
     */
    private void doSubtractCoin(String openId, int coinType, Double actualCoin, final CallBackErrorListener callBackErrorListener, final CallBackListener<OperateCoinInfo> callBackListener) {
        mCoinNetController.subtractCoin(openId, coinType, actualCoin, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                notifySubtractResult(callBackErrorListener, callBackListener, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                reportSubtractError(callBackErrorListener, volleyError);
            }
        });
    }

    /**
     * Gate for every public request: runs the action straight away when a WeChat user ID is
     * already present, otherwise triggers loginByAdHead first.
     */
    private void runWithLogin(final Runnable runnable) {
        // If no IUserService is registered, neither branch below runs, so the action is not
        // executed and neither listener is called.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            WxUserLoginResult result = userService.getWxUserInfo();
            // A login counts as missing when there is no stored result or the result carries no
            // user ID.
            if (result == null || result.getUserId() == null) {
                // the action runs whether the login succeeds or fails
                userService.loginByAdHead(loginResult -> runnable.run(), error -> runnable.run());
            } else {
                runnable.run();
            }
        }
    }

    /**
     * Reads the configuration as a nested JSON object, then turns it back into text because
     * fastjson parses beans from a string, not from an org.json object.
     */
    private void fetchCoinConfig(String configId, final CallBackErrorListener callBackErrorListener, final CallBackListener<CoinConfig> callBackListener) {
        mCoinNetController.getCoinConfig(configId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                JSONObject jsonObject = response.optJSONObject(StringLookup.decode(""));
                // jsonObject is dereferenced without a check, so this line relies on the nested
                // object being present in the response.
                CoinConfig coinConfig = JSON.parseObject(jsonObject.toString(), CoinConfig.class);

                notifySuccess(coinConfig, callBackErrorListener, callBackListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportError(error, callBackErrorListener);
            }
        });

    }


    /**
     * The type parameter ties the payload to the listener, so a CoinConfig can only reach a
     * CallBackListener<CoinConfig>. The call is handed to ThreadUtils.runInUIThread and only the
     * success listener is called.
     */
    private <T> void notifySuccess(final T response, final CallBackErrorListener
            callBackErrorListener, final CallBackListener<T> callBackListener) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (callBackListener != null) {
                    callBackListener.onSuccess(response);
                }
            }
        });
    }

    /**
     * Loads all configurations; the payload is array text, so fastjson parseArray builds the list
     * directly from the string.
     */
    private void fetchCoinConfigList(final CallBackErrorListener
                                             callBackErrorListener, final CallBackListener<List<CoinConfig>> callBackListener) {
        mCoinNetController.getCoinConfigList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                List<CoinConfig> coinConfigs = JSON.parseArray(response.optString(StringLookup.decode("")), CoinConfig.class);
                notifySuccess(coinConfigs, callBackErrorListener, callBackListener);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportError(error, callBackErrorListener);
            }
        });

    }

    /**
     * Every failure path in this class ends here: the VolleyError is converted by
     * CommonResp.dealByVolleyError and delivered through ThreadUtils.runInUIThread, skipped when
     * the error listener is null.
     */
    private void reportError(final VolleyError error, final CallBackErrorListener callBackErrorListener) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (callBackErrorListener != null) {
                    callBackErrorListener.onError(CommonResp.dealByVolleyError(error));
                }
            }
        });
    }


    /**
     * Generation request; success passes the raw response through notifyObjectSuccess and failure
     * goes through reportGenerateError.
     */
    private void doGenerateCoin(final String userId, final int count, final CallBackErrorListener callBackErrorListener, final CallBackListener<JSONObject> callBackListener) {
        mCoinNetController.generateCoin(userId, count,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        notifyObjectSuccess(callBackErrorListener, callBackListener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        reportGenerateError(callBackErrorListener, error);
                    }
                });

    }


    /**
     * Sends the withdrawal at once when WeChat is already bound; otherwise it starts a WeChat
     * login and only continues when authorization succeeds.
     */
    private void withdrawWithWxBinding(final String userId, final String amount, final CallBackListener<CommonResp> callBackListener,
                                       final CallBackErrorListener callBackErrorListener) {
        if (ModuleService.getService(IUserService.class).hasBindWxInfo()) {
            applyWithdraw(userId, amount, callBackListener, callBackErrorListener);
        } else {
            // Of the three callbacks only onWxLoginAuthorizeResult acts; loginCallback and onResp
            // are left empty, so only the authorization result decides whether the withdrawal
            // proceeds.
            AdSdkInitializer.loginWx(AdSdkInitializer.getApplication(), new IWxCallback() {
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                }

                @Override
                public void onResp(BaseResp baseResp) {

                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    // A null result and any result code other than ERR_OK are both treated as a
                    // failed authorization.
                    if (wxLoginResult != null && wxLoginResult.getResultCode() == BaseResp.ErrCode.ERR_OK) {
                        applyWithdraw(userId, amount, callBackListener, callBackErrorListener);
                    } else {
                        // The authorization failure is wrapped in a new VolleyError so it reaches
                        // the caller through the same reportError conversion as a network error.
                        reportError(new VolleyError(StringLookup.decode("")), callBackErrorListener);
                    }
                }
            });
        }
    }


    /**
     * Sends the source-less withdrawal request; the reply is reduced to a CommonResp holding only
     * the server's status code.
     */
    private void applyWithdraw(String userId, String amount, final CallBackListener<CommonResp> callBackListener, final CallBackErrorListener callBackErrorListener) {
        mWithdrawNetController.withdrawApplyWithdrawId(userId, amount,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        notifyWithdrawResult(callBackErrorListener, callBackListener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        reportWithdrawIdError(callBackErrorListener, error);
                    }
                });
    }


    /**
     * Binds the chosen account before withdrawing. A source other than 1 or 2 reaches neither
     * branch, so no request is sent and no listener is called.
     */
    private void withdrawWithBinding(final int source, final String userId, final String amount, final CallBackListener<CommonResp> callBackListener,
                                     final CallBackErrorListener callBackErrorListener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // source 1 withdraws to WeChat, source 2 to Alipay
        if (source == 1) {
            // Same WeChat flow as withdrawWithWxBinding, except the request that follows carries
            // the source value.
            if (userService.hasBindWxInfo()) {
                applyWithdrawById(source, userId, amount, callBackListener, callBackErrorListener);
            } else {
                AdSdkInitializer.loginWx(AdSdkInitializer.getApplication(), new IWxCallback() {
                    @Override
                    public void onResp(BaseResp baseResp) {

                    }

                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                    }

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                        if (wxLoginResult != null && wxLoginResult.getResultCode() == BaseResp.ErrCode.ERR_OK) {
                            applyWithdrawById(source, userId, amount, callBackListener, callBackErrorListener);
                        } else {
                            reportError(new VolleyError(StringLookup.decode("")), callBackErrorListener);
                        }
                    }
                });
            }
        } else if (source == 2) {
            // Alipay binding is checked separately from WeChat, so a user bound only to WeChat
            // still goes through the Alipay login here.
            if (userService.hasBindAliInfo()) {
                applyWithdrawById(source, userId, amount, callBackListener, callBackErrorListener);
            } else {
                // loginAli needs a foreground activity; without one, an error is reported and the
                // method returns before any login or request is attempted.
                if (ActivityUtils.getTopActivity() == null) {
                    reportError(new VolleyError(StringLookup.decode("")), callBackErrorListener);
                    return;
                }
                // The top activity is read a second time here rather than reusing the value
                // checked above.
                AdSdkInitializer.loginAli(ActivityUtils.getTopActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult result) {
                        applyWithdrawById(source, userId, amount, callBackListener, callBackErrorListener);
                    }

                    @Override
                    public void onLoginFailure(String desc) {
                        // The login failure description is appended to the error message so the
                        // caller can see why the Alipay login failed.
                        reportError(new VolleyError(StringLookup.decode("") + desc),
                                callBackErrorListener);
                    }
                });
            }
        }
    }

    /**
     * Sends the withdrawal including source; the success handler turns the reply into a CommonResp
     * carrying the server code.
     */
    private void applyWithdrawById(int source, String userId, String amount, final CallBackListener<CommonResp> callBackListener, final CallBackErrorListener callBackErrorListener) {
        mWithdrawNetController.withdrawApplyWithdrawId(source, userId, amount,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        notifyCommonResult(callBackErrorListener, callBackListener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        reportWithdrawApplyError(callBackErrorListener, error);
                    }
                });
    }


    /**
     * Passes the whole response object through unchanged, which is why generateCoin's listener is
     * typed to JSONObject.
     */
    private void notifyObjectSuccess(final CallBackErrorListener callBackErrorListener,
                                     final CallBackListener<JSONObject> callBackListener,
                                     final JSONObject response) {
        notifySuccess(response, callBackErrorListener, callBackListener);
    }

    /**
     * Thin forwarder kept per request so each call site has its own named error handler; behaviour
     * is that of reportError.
     */
    private void reportGenerateError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        reportError(error, callBackErrorListener);
    }


    /**
     * Builds the bean in two steps: fastjson parses the text under one key, then actualCoin is
     * overwritten from a nested object when that object exists. If the object exists but lacks the
     * value, actualCoin becomes -1.0; if the object is absent, the parsed value is kept.
     */
    private void notifyAdAddCoinResult(final CallBackErrorListener callBackErrorListener,
                                       final CallBackListener<OperateCoinInfo> callBackListener,
                                       final JSONObject response) {
        final OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringLookup.decode("")), OperateCoinInfo.class);
        JSONObject jsonObject = response.optJSONObject(StringLookup.decode(""));
        if (jsonObject != null) {
            operateCoinInfo.setActualCoin(jsonObject.optDouble(StringLookup.decode(""), -1.0));
        }
        notifySuccess(operateCoinInfo, callBackErrorListener, callBackListener);
    }

    private void reportAdAddError(final CallBackErrorListener callBackErrorListener,
                                  final VolleyError volleyError) {
        reportError(volleyError, callBackErrorListener);
    }

    /**
     * Same two-step build as the ad variant: for example, a nested object without the coin field
     * gives actualCoin -1.0, while a missing nested object leaves the value fastjson parsed.
     */
    private void notifyAddCoinResult(final CallBackErrorListener callBackErrorListener, final
    CallBackListener<OperateCoinInfo> callBackListener, final JSONObject jsonObject) {
        OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringLookup.decode("")), OperateCoinInfo.class);
        JSONObject data = jsonObject.optJSONObject(StringLookup.decode(""));
        if (data != null) {
            operateCoinInfo.setActualCoin(data.optDouble(StringLookup.decode(""), -1.0));
        }

        notifySuccess(operateCoinInfo, callBackErrorListener, callBackListener);
    }

    private void reportDirectAddError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        reportError(volleyError, callBackErrorListener);
    }


    /**
     * Mirrors the add-coin handlers, so a deduction reply is shaped exactly like an addition
     * reply, including the -1.0 default.
     */
    private void notifySubtractResult(final CallBackErrorListener callBackErrorListener, final CallBackListener<OperateCoinInfo> callBackListener, final JSONObject jsonObject) {
        OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringLookup.decode("")), OperateCoinInfo.class);
        JSONObject data = jsonObject.optJSONObject(StringLookup.decode(""));
        if (data != null) {
            operateCoinInfo.setActualCoin(data.optDouble(StringLookup.decode(""), -1.0));
        }

        notifySuccess(operateCoinInfo, callBackErrorListener, callBackListener);
    }

    private void reportSubtractError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        reportError(volleyError, callBackErrorListener);
    }


    /**
     * Parses the balance bean from the text under one key; no nested field is patched afterwards,
     * unlike the add and subtract replies.
     */
    private void fetchUserCoinInfo(String openId, final CallBackErrorListener callBackErrorListener, final CallBackListener<UserCoinInfo> callBackListener) {
        mCoinNetController.getUserCoinInfo(openId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        UserCoinInfo t = JSON.parseObject(response.optString(StringLookup.decode("")), UserCoinInfo.class);

                        notifySuccess(t, callBackErrorListener, callBackListener);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        reportVolleyError(callBackErrorListener, error);
                    }
                });
    }



    private void reportVolleyError(CallBackErrorListener callBackErrorListener, VolleyError
            error) {
        reportError(error, callBackErrorListener);
    }


    /**
     * Requests the withdrawal page; the reply is reduced to a single array by notifyWithdrawList.
     */
    private void fetchWithdrawList(String userId, final CallBackErrorListener callBackErrorListener, final CallBackListener<JSONArray> callBackListener) {
        mWithdrawNetController.pointsWithdrawPage(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                notifyWithdrawList(callBackErrorListener, callBackListener, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportWithdrawListError(callBackErrorListener, error);
            }
        });
    }

    private void reportWithdrawListError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        reportError(error, callBackErrorListener);
    }

    /**
     * optJSONArray yields null when the key is missing or not an array, and that null is delivered
     * to the success listener as is.
     */
    private void notifyWithdrawList(final CallBackErrorListener callBackErrorListener, final
    CallBackListener<JSONArray> callBackListener, final JSONObject response) {
        final JSONArray list = response.optJSONArray(StringLookup.decode(""));
        notifySuccess(list, callBackErrorListener, callBackListener);
    }


    /**
     * Requests coin detail records; the reply becomes an array via notifyUserCoinDetail and
     * failures go through reportDetailError.
     */
    private void fetchUserCoinDetail(String openId, final CallBackErrorListener callBackErrorListener, final CallBackListener<JSONArray> callBackListener) {
        mCoinNetController.getUserCoinDetailInfo(openId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                notifyUserCoinDetail(callBackErrorListener, callBackListener, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportDetailError(callBackErrorListener, error);
            }
        });

    }

    private void reportDetailError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        reportError(error, callBackErrorListener);
    }

    /**
     * Like notifyWithdrawList, a missing or non-array value reaches the listener as null rather
     * than as an error.
     */
    private void notifyUserCoinDetail(final CallBackErrorListener callBackErrorListener, final
    CallBackListener<JSONArray> callBackListener, final JSONObject response) {
        JSONArray list = response.optJSONArray(StringLookup.decode(""));
        notifySuccess(list, callBackErrorListener, callBackListener);
    }


    /**
     * A reply the server rejects still goes to the success listener: only its code is kept,
     * defaulting to -2 when the key is missing or not numeric, and the message is always empty, so
     * callers must check the code.
     */
    private void notifyWithdrawResult(final CallBackErrorListener callBackErrorListener, final
    CallBackListener<CommonResp> callBackListener, final JSONObject response) {
        final int code = response.optInt(StringLookup.decode(""), -2);
        notifySuccess(new CommonResp(code, ""), callBackErrorListener, callBackListener);
    }


    private void reportWithdrawIdError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        reportError(error, callBackErrorListener);
    }

    /**
     * Same reduction as notifyWithdrawResult: for example, a reply without the code key yields
     * CommonResp(-2, "") on the success path.
     */
    private void notifyCommonResult(final CallBackErrorListener callBackErrorListener, final
    CallBackListener<CommonResp> callBackListener, final JSONObject response) {
        final int code = response.optInt(StringLookup.decode(""), -2);
        notifySuccess(new CommonResp(code, ""), callBackErrorListener, callBackListener);
    }


    private void reportWithdrawApplyError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        reportError(error, callBackErrorListener);
    }




    /**
     * Requests the complete withdrawal list through pointsAllWithdrawPage, which differs from the
     * paged call used by fetchWithdrawList.
     */
    private void fetchAllWithdrawList(String userId, final CallBackErrorListener callBackErrorListener, final CallBackListener<JSONArray> callBackListener) {
        mWithdrawNetController.pointsAllWithdrawPage(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                notifyArraySuccess(callBackErrorListener, callBackListener, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportWithdrawError(callBackErrorListener, error);
            }
        });

    }

    private void reportWithdrawError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        reportError(error, callBackErrorListener);
    }


    /**
     * Extracts the array under one key and delivers it, passing null to the listener when the key
     * is absent.
     */
    private void notifyArraySuccess(final CallBackErrorListener callBackErrorListener, final CallBackListener<JSONArray> callBackListener, final JSONObject response) {
        JSONArray jsonArray = response.optJSONArray(StringLookup.decode(""));
        notifySuccess(jsonArray, callBackErrorListener, callBackListener);
    }


}
