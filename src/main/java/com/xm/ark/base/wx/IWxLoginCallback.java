package com.xm.ark.base.wx;

/**
 * The host's WeChat sign-in: starts it and hands out the signed-in WeChat account.
 */
public interface IWxLoginCallback {

    WxUserInfo getWxUserInfo();

    void startWxLogin(DefaultWxLoginListener listener);
}
