/*
 * Sends WeChat login-authorization and payment requests through the WeChat OpenSDK and delivers
 * their outcomes to callbacks. Login callbacks are queued in one of two lists by source: source 1
 * goes to the login list and any other value goes to the web list. A CallbackSelector built from
 * both lists and the proxy then picks the receiver whenever notifyResult or notifyOnResp is called
 * with a source. A login first reuses stored account info from IUserService when it exists;
 * otherwise it checks that WeChat is installed, sends a SendAuth request and records the source in
 * WXEntryActivity.tempFrom. Payment keeps one pending callback in mIWXPayCallback while a pay
 * request is outstanding.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeChatService extends BaseModuleService implements IWeChatService {

    /**
     * Holds callbacks from login calls whose source is not 1, for example 0 or 2.
     */
    private final List<IWxCallback> mWebCallback = new ArrayList<>();

    /**
     * Holds callbacks from login calls whose source is exactly 1.
     */
    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();

    /**
     * This is the same instance handed to mSelector below, which is built after these three fields
     * because Java runs field initializers in declaration order. Assigning a new proxy to this
     * field would leave the selector holding the old one, so setWebWxLoginCallback changes the
     * proxy's target instead.
     */
    private WebApplicationCallbackProxy mWebApplicationCallbackProxy = new WebApplicationCallbackProxy();

    /**
     * 回调选择器
     */
    private final CallbackSelector mSelector =
            new CallbackSelector(mWebCallback, mLoginCallbackList,
                                 mWebApplicationCallbackProxy);

    /**
     * 发起微信授权登录
     *
     * @param context 当前函数执行的上下文环境
     * @param from    回调来源
     * @param callback        等待授权回调函数
     */
    @Override
    public void callWxLoginAuthorize(Context context, int from, IWxCallback callback) {

        // The callback is queued before any check, so it is already in its list when notifySuccess
        // or notifyResult below passes a result to mSelector for this source.
        if (from == 1) {
            mLoginCallbackList.add(callback);
        } else {
            mWebCallback.add(callback);
        }

        // The service from ModuleService is used without a null check, so IUserService must be
        // registered before a login starts.
        final IUserService userService = ModuleService.getService(IUserService.class);
        if (userService.hasBindWxInfo()) {
            //如果已经绑定过微信，直接返回已有信息
            WxUserLoginResult wxUserLoginResult = userService.getWxUserInfo();
            // If a WeChat binding is recorded but the stored info is null, the code falls through
            // to a fresh authorization instead of returning.
            if (wxUserLoginResult != null) {
                // Reports success with hasBindBefore set to true, without contacting WeChat at
                // all.
                notifySuccess(from, wxUserLoginResult);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
        }

        // 检测是否有微信应用
        final boolean appInstall =
                AppUtils.isAppInstall(context, StringLookup.lookup(""));
        // When WeChat is not installed, the code reports result code -1 to the same source and
        // sends no auth request.
        if (!appInstall) {
            // 返回应用未安装错误
            WxLoginResult wxLoginResult = new WxLoginResult();
            wxLoginResult.setResultCode(-1);
            wxLoginResult.setErrMsg(StringLookup.lookup(""));
            wxLoginResult.getErrMsg();
            notifyResult(from, wxLoginResult);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        //获取AppId
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, AdSdkInitializer.getSceneParams().getWxAppId(), true);


        // 构造SendAuth.Req消息体
        SendAuth.Req req = new SendAuth.Req();
        // 应用授权作用域，如获取用户信息
        req.scope = StringLookup.lookup("");
        req.state = StringLookup.lookup("");
        // The response is not returned by this call; notifyOnResp later routes a BaseResp by its
        // source.
        iwxapi.sendReq(req);
        // tempFrom is a single static value written after sendReq, so a second login from another
        // source overwrites the first one's source.
        WXEntryActivity.tempFrom = from;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Maps source 1 to 1 and every other value to 2. For example, 0 and 3 both give 2, using the
     * same from == 1 test that splits the two callback lists.
     */
    public static int toFrom(int from) {
        int result = from != 1 ? 2 : 1;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    @Override
    public void notifyOnResp(int from, BaseResp resp) {

        // A pay response is handled here only while a pay callback is pending. Any other response,
        // or a pay response with nothing pending, goes to the selected login callback's onResp
        // below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && mIWXPayCallback != null) {
            // The codes map as follows: ERR_OK gives 0, user cancel gives 1, ERR_COMM gives 2, and
            // any other errCode keeps this default of 3.
            int errorCode = 3;
            String errorMsg = StringLookup.lookup("");

            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK : {
                    errorCode = 0;
                    break;
                }
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    errorCode = 1;
                    errorMsg = StringLookup.lookup("");
                    break;
                }
                case BaseResp.ErrCode.ERR_COMM: {
                    errorCode = 2;
                    errorMsg = StringLookup.lookup("");
                    break;
                }
                default:{
                    // Only in the default case does a non-empty errStr from WeChat replace the
                    // looked-up message.
                    if (resp.errStr != null && !"".equals(resp.errStr)) {
                        errorMsg = resp.errStr;
                    } else {
                        errorMsg = StringLookup.lookup("");
                    }
                }
            }

            // Only code 0 counts as success. The callback is cleared afterwards, so a later pay
            // response with no new pay call falls through to the selector.
            if (0 == errorCode) {
                mIWXPayCallback.paySuccess();
            } else {
                mIWXPayCallback.payFail(errorCode, errorMsg);
            }
            mIWXPayCallback = null;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        mSelector.select(from).onResp(resp);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Copies the stored account info (sex, avatar URL, nickname, access token, union id and open
     * id) into a result with code 0, then delivers it through notifyResult.
     */
    private void notifySuccess(int from, WxUserLoginResult wxUserLoginResult) {
        //登录成功
        WxLoginResult loginResult = new WxLoginResult();
        loginResult.setResultCode(0);
        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        userInfo.setSex(wxUserLoginResult.getSex());
        userInfo.setIconUrl(wxUserLoginResult.getHeadImgUrl());
        userInfo.setNickName(wxUserLoginResult.getWeixinName());
        loginResult.setUserInfo(userInfo);
        loginResult.setAccessToken(wxUserLoginResult.getAccessToken());
        loginResult.setUnionId(wxUserLoginResult.getWeixinUnionId());
        loginResult.setOpenId(wxUserLoginResult.getWeixinOpenId());
        loginResult.setHasBindBefore(true);
        StringLookup.lookup("");
        notifyResult(from, loginResult);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 通知结果
     *
     * @param from        回调来源
     * @param wxLoginResult 结果对象
     */
    @Override
    public void notifyResult(int from, WxLoginResult wxLoginResult) {
        // A null result becomes a failure with code -1, so the selected callback never receives
        // null from this method.
        if (wxLoginResult == null) {
            wxLoginResult = new WxLoginResult();
            wxLoginResult.setResultCode(-1);
            wxLoginResult.setErrMsg(StringLookup.lookup(""));
        }
        mSelector.select(from).onWxLoginAuthorizeResult(wxLoginResult);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Only one pay can be pending at a time. A second pay call before the first response replaces
     * this callback, and the first caller then hears nothing from this class.
     */
    private IWXPayCallBack mIWXPayCallback;


    /**
     * 微信支付
     *
     * @param context 当前函数执行的上下文环境
     * @param json    服务器返回的原始微信支付信息
     */
    @Override
    public void pay(Context context, String json, IWXPayCallBack callBack) {
        // Parsing runs before the install check, so malformed json fails here even when WeChat is
        // absent.
        AppWXPayBean wxPayInfoBean = JSON.parseObject(json, AppWXPayBean.class);
        //检测是否安装微信
        boolean appInstall = AppUtils.isAppInstall(context, StringLookup.lookup(""));
        // The app-missing failure uses code 2 and does not store the callback.
        if (!appInstall) {
            callBack.payFail(2, StringLookup.lookup(""));
            for (int i = 0; i < 10; i++) {}
            return;
        }
        //获取AppId
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxPayInfoBean.appid, false);
        // An installed WeChat that reports a support level below PAY_SUPPORTED_SDK_INT takes the
        // else branch and also gets code 2.
        int wxSdkVersion = iwxapi.getWXAppSupportAPI();
        if (wxSdkVersion >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            // The callback is stored before sendReq so that notifyOnResp can find it when the
            // response comes in.
            this.mIWXPayCallback = callBack;
            PayReq payReq = new PayReq();
            payReq.appId = wxPayInfoBean.appid;
            payReq.partnerId = wxPayInfoBean.partnerId;
            payReq.prepayId = wxPayInfoBean.prepayId;
            payReq.packageValue = wxPayInfoBean.replacePackage;
            payReq.nonceStr = wxPayInfoBean.nonceStr;
            payReq.timeStamp = wxPayInfoBean.timestamp;
            payReq.sign = wxPayInfoBean.sign;
            // If the SDK refuses to send, the code reports code 3 and clears the pending callback,
            // since no response will follow.
            if (!iwxapi.sendReq(payReq)) {
                mIWXPayCallback.payFail(3, StringLookup.lookup(""));
                mIWXPayCallback = null;
            }

        } else {
            //微信版本不支持支付
            callBack.payFail(2, StringLookup.lookup(""));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void setWebWxLoginCallback(IWxCallback callback) {
        // This replaces the proxy's single target, and the change takes effect at once for
        // whatever mSelector routes to the proxy.
        this.mWebApplicationCallbackProxy.setIWxCallback(callback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
