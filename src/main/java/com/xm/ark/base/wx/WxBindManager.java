package com.xm.ark.base.wx;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

/**
 * Binds a WeChat account the host signed in to the user's account, and tells whether one is bound.
 */
public class WxBindManager {

    private static final WxBindManager INSTANCE = new WxBindManager();

    public static WxBindManager getInstance() {
        return INSTANCE;
    }

    public boolean isWxBind() {
        IUserService userService = ModuleService.getService(IUserService.class);
        return userService != null && userService.hasBindWxInfo();
    }

    /** Binds the WeChat account; the listener gets whether it worked, with the server's message. */
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, final Response.Listener<WxBindResult> listener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (wxUserInfo == null || userService == null) {
            notify(listener, false, -1, "");
            return;
        }
        WxLoginResult loginResult = new WxLoginResult();
        loginResult.setResultCode(0);
        loginResult.setOpenId(wxUserInfo.getOpenId());
        loginResult.setUnionId(wxUserInfo.getUnionId());
        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        userInfo.setNickName(wxUserInfo.getNickName());
        userInfo.setIconUrl(wxUserInfo.getIconUrl());
        userInfo.setSex(wxUserInfo.getSex());
        loginResult.setUserInfo(userInfo);
        userService.bindWeChatInfoToAccount(loginResult,
                response -> notify(listener, true, 0, ""),
                error -> notify(listener, false, -1, error.getMessage()));
    }

    private static void notify(Response.Listener<WxBindResult> listener, boolean success, int code, String msg) {
        if (listener == null) {
            return;
        }
        WxBindResult result = new WxBindResult();
        result.setSuccess(success);
        result.setCode(code);
        result.setMsg(msg);
        listener.onResponse(result);
    }
}
