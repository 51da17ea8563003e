package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Told the results of the WeChat calls: the authorization, the sign-in with the server, and any
 * other answer of the WeChat app.
 */
public interface IWxCallback {

    void onWxLoginAuthorizeResult(WxLoginResult result);

    void loginCallback(WxUserLoginResult result);

    default void onResp(BaseResp resp) {
    }
}
