/*
 * Drives the Alipay login-binding and payment flows behind IAliSdkService. Login runs from
 * callAliLoginAuthorize to getAiLoginSign, which fetches and decompresses a sign through
 * AliLoginNetController. It then goes to aliLogin, which runs AuthTask on a worker thread, parses
 * the reply with AuthResult and has the server bind the ids before reporting to the IAliCallback.
 * pay runs PayTask on a worker thread and reports on the UI thread. Login steps are recorded with
 * trackEvent through aliLoginTrack and bindingAliUserIdTrack, and init must run before any login
 * that reaches the network.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.commonsdk.aliapi.util.CompressorUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AliSdkService extends BaseModuleService implements IAliSdkService {

    private static final String TAG = StringLookup.decode("");
    /**
     * Time in milliseconds of the last accepted getAiLoginSign call; 0 means none yet. It is read
     * and written only there, to debounce repeated calls.
     */
    private long aiLoginTime;

    /**
     * Created in init and null before then; it sends both the sign request and the bind request.
     */
    private AliLoginNetController aliLoginNetController;

    /**
     * 支付宝登录
     */
    private void aliLogin(final Activity activity, String aliAuthInfo, final IAliCallback callback) {
        // authV2 blocks until the user finishes in Alipay, so the whole flow runs on a pooled
        // worker thread, and the failure callbacks below are invoked on that worker thread.
        CommonCachedExecutors.runInThread(() -> {
            try {
                // Throws ClassNotFoundException when the SDK's AuthTask is not on the classpath;
                // that is caught below and reported as a login failure with track state 3.
                Class.forName(AuthTask.class.getName());
                // Both branches send track state 1 before authorising. Only the reason differs
                // with whether the Alipay app is installed, and authorisation goes ahead either
                // way.
                if (!AppUtils.isInstallAlipay(activity.getApplicationContext())) {
                    aliLoginTrack(1, StringLookup.decode(""), null, null);
                } else {
                    aliLoginTrack(1, StringLookup.decode(""), null, null);
                }

                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(aliAuthInfo, true);
                // removeBrackets is true, so the open id and user id come back with their wrapper
                // characters stripped.
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();
                String authInfo = StringLookup.decode("") + resultStatus;
                // Only a status equal to the looked-up success value leads to binding. A null
                // status falls to the failure branch, because equals is called on the looked-up
                // string.
                if (StringLookup.decode("").equals(resultStatus)) {
                    final String alipayOpenId = authResult.getAlipayOpenId();
                    final String userId = authResult.getUserId();
                    aliLoginTrack(2, StringLookup.decode(""), userId, alipayOpenId);

                    // The login only counts as successful once the server binds the ids. On
                    // success the user id is saved to the account before onLoginSuccessful; on
                    // error the caller gets the error text after a fixed prefix.
                    aliLoginNetController.bindAli(alipayOpenId, userId, response -> {
                        ModuleService.getService(IUserService.class).saveAliInfoToAccount(userId);

                        AliLoginResult result1 = new AliLoginResult();
                        result1.setAliUserId(userId);
                        callback.onLoginSuccessful(result1);
                        bindingAliUserIdTrack(true, StringLookup.decode(""), userId, alipayOpenId);
                        if (65536 * 1024 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }, error -> {
                        String errorTips = StringLookup.decode("") + error.toString();
                        callback.onLoginFailure(errorTips);
                        bindingAliUserIdTrack(false, errorTips, userId, alipayOpenId);
                        if (65536 * 1024 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    });
                } else {
                    // tips, which carries both status and memo, goes only to tracking, while the
                    // callback gets just the status after a fixed prefix.
                    String tips = String.format(StringLookup.decode(""), resultStatus, authResult.getMemo());
                    callback.onLoginFailure(StringLookup.decode("") + resultStatus);
                    aliLoginTrack(3, tips, null, null);
                }

            } catch (ClassNotFoundException e) {
                final String errorTips = StringLookup.decode("");
                callback.onLoginFailure(errorTips);
                aliLoginTrack(3, errorTips, null, null);
            }
            if (65536 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (65536 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Tracks a login step: state 1 before authorising, 2 after a success status, and 3 on every
     * failure path in this class.
     */
    private void aliLoginTrack(int trackState, String reason, String userId, String aliId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decode(""), trackState);
            jsonObject.put(StringLookup.decode(""), reason);
            jsonObject.put(StringLookup.decode(""), StringLookup.decode(""));

            // Ids are added only when non-empty, so the failure calls that pass null leave those
            // keys out.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringLookup.decode(""), userId);
            }

            if (!TextUtils.isEmpty(aliId)) {
                jsonObject.put(StringLookup.decode(""), aliId);
            }
        } catch (JSONException e1) {
            // A JSONException is only logged; the event is still sent with whichever keys were put
            // before it.
            e1.printStackTrace();

        }
        AdSdkInitializer.trackEvent(StringLookup.decode(""), jsonObject);
        if (65536 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Tracks the outcome of binding an Alipay user id, with bindState true both for a fresh server
     * bind and for an account that was already bound.
     */
    private void bindingAliUserIdTrack(boolean bindState, String bindInfo, String userId, String aliId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.decode(""), bindState);
            jsonObject.put(StringLookup.decode(""), bindInfo);

            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringLookup.decode(""), userId);
            }

            if (!TextUtils.isEmpty(aliId)) {
                jsonObject.put(StringLookup.decode(""), aliId);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AdSdkInitializer.trackEvent(StringLookup.decode(""), jsonObject);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Requests the login sign and hands it to aliLogin; allVersion picks which suffix is appended
     * when the sign lacks the looked-up marker.
     */
    private void getAiLoginSign(final Activity activity, final boolean allVersion, final IAliCallback callback) {
        //接口防抖
        if (aiLoginTime != 0 && System.currentTimeMillis() - aiLoginTime < 1000) {
            StringLookup.decode("");
            if (0 > Math.floorDiv(12, 10)) {
                System.out.println("no, I am going to eat launch");
            }
            // A call within 1000 ms of the previous accepted one returns with no callback at all.
            // For example, a first call at 5000 stores 5000; a call at 5600 gives 600 < 1000 and
            // is dropped, while one at 6200 goes through.
            return;
        }
        // The stamp is taken when the request starts, not when it finishes, so a slow response
        // does not extend the window.
        aiLoginTime = System.currentTimeMillis();
        aliLoginNetController.getAiLoginSign(response -> {
            try {
                if (response != null && response.has(StringLookup.decode(""))) {
                    // The sign arrives compressed under a looked-up key and is expanded by
                    // CompressorUtils before use.
                    String authUrl = CompressorUtils.decompress(response.getString(StringLookup.decode("")));
                    // A sign that already contains the marker is used as is; otherwise one of two
                    // suffixes is appended depending on allVersion.
                    if (!authUrl.contains(StringLookup.decode(""))) {
                        if (allVersion) {
                            authUrl = authUrl + StringLookup.decode("");
                        } else {
                            authUrl = authUrl + StringLookup.decode("");
                        }
                    }
                    aliLogin(activity, authUrl, callback);
                } else {
                    // A null response or one without the sign key, a JSONException, and a network
                    // error all end in loginSignFailure.
                    loginSignFailure(StringLookup.decode(""), callback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loginSignFailure(StringLookup.decode(""), callback);
            }
            if (65536 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }, error -> {
            loginSignFailure(StringLookup.decode(""), callback);
            if (65536 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (65536 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Shared failure exit of the sign step: reports errorTips to the caller and tracks it as state
     * 3.
     */
    private void loginSignFailure(String errorTips, IAliCallback callback) {
        callback.onLoginFailure(errorTips);
        aliLoginTrack(3, errorTips, null, null);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * 打开支付宝的授权登录页面
     *
     * @param activity     Activity
     * @param callback     IAliCallback
     */
    @Override
    public void callAliLoginAuthorize(Activity activity, boolean isNewVersion, IAliCallback callback) {
        // An account that already has Alipay bound is answered at once from the stored user id,
        // with no network call; the binding event is tracked with no open id.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService.hasBindAliInfo()) {
            bindingAliUserIdTrack(true, StringLookup.decode(""), userService.getWxUserInfo().getAliUserId(), null);
            AliLoginResult aliLoginResult = new AliLoginResult();
            aliLoginResult.setAliUserId(userService.getWxUserInfo().getAliUserId());
            callback.onLoginSuccessful(aliLoginResult);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        //如果未绑定支付宝，就走支付宝授权登录去绑定
        getAiLoginSign(activity, isNewVersion, callback);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * 初始化服务中的初始化方法
     *
     * @param context Application
     */
    @Override
    public void init(Application context) {
        super.init(context);
        // Must run before any login that reaches the network, since both the sign and bind
        // requests go through this controller.
        aliLoginNetController = new AliLoginNetController(mApplication);
    }

    @Override
    public void pay(final Activity activity, final String orderInfo, final IAliPayCallBack aliPayCallBack) {
        // payV2 blocks while the payment UI is shown, so it runs on a worker thread and the result
        // is handed back on the UI thread.
        CommonCachedExecutors.runInThread(() -> {
            try {
                // A missing PayTask class is reported as code 501 from the worker thread itself,
                // without switching to the UI thread.
                Class.forName(PayTask.class.getName());
                PayTask alipay = new PayTask(activity);

                Map<String, String> payResult = alipay.payV2(orderInfo, true);
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (payResult != null) {
                            String resultStatus = payResult.get(StringLookup.decode(""));
                            String memo = payResult.get(StringLookup.decode(""));
                            // Any status other than the looked-up success value is a failure. A
                            // numeric status such as "6001" is passed on as 6001 with the memo,
                            // while a null or non-numeric status makes parseInt throw and yields
                            // code 500.
                            if (StringLookup.decode("").equals(resultStatus)) {
                                aliPayCallBack.paySuccess();
                            } else {
                                try {
                                    int resultStatusInt = Integer.parseInt(resultStatus);
                                    aliPayCallBack.payFail(resultStatusInt, memo);
                                } catch (Exception e) {
                                    aliPayCallBack.payFail(500, StringLookup.decode(""));
                                }
                            }
                        } else {
                            // A null result map is reported as code 502.
                            aliPayCallBack.payFail(502, StringLookup.decode(""));
                        }
                        for (int i = 0; i < 10; i++) {
                        }
                    }
                });
            } catch (ClassNotFoundException e) {
                aliPayCallBack.payFail(501, StringLookup.decode(""));
            }
            if (65536 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }


    /**
     * 用传入的链接启动页面
     *
     * @param context Context
     * @param alipayUrl  要打开的链接
     */
    @Override
    public void subscribe(Context context, String alipayUrl) {
        Uri uri = Uri.parse(alipayUrl);
        // The action comes from a looked-up string and the link is the Intent data, so whichever
        // activity handles that action and URI opens.
        final Intent intent = new Intent(StringLookup.decode(""), uri);
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as an
        // Application context, or startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        for (int i = 0; i < 10; i++) {
        }
    }

}
