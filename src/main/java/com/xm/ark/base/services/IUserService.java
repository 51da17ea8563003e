package com.xm.ark.base.services;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;

import org.json.JSONObject;

/**
 * The user's account: sign-in, user info, coins and the WeChat and Alipay bindings.
 */
public interface IUserService extends IModuleService {

    void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> requestListener);

    void subtractCoin(int coin, int duration, String tag);

    void addCoin(int videoCoin, int duration, String uniqueId, IAddCoinCallback coinCallback);

    void updateUserCdid(String reportMd, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    long getUserAttributionTime();

    void saveUserSecondAttributionTime(long secondTime);

    long getUserInfoCTime();

    void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener);

    boolean hasBindWxInfo();

    WxUserLoginResult getWxUserInfo();

    void bindWeChat(String openId, String unionId, String name, String icon);

    boolean hasBindAliInfo();

    void saveAliInfoToAccount(String aliName);

    boolean hasBindIntegralWallInfo();

    /**
     * Told how adding coins ended.
     */
    interface IAddCoinCallback {

        void onSuccess(UserInfoBean userInfoBean);

        void onFail(String message);
    }
}
