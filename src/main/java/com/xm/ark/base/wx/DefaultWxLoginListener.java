package com.xm.ark.base.wx;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.web.CompletionHandlerWrapper;

/**
 * Hears how the host's WeChat sign-in ended, binds the signed-in account to the user's account and
 * answers the page with the bind result (JSON of {@link WxBindResult}).
 */
public class DefaultWxLoginListener {

    private final CompletionHandlerWrapper handler;

    public DefaultWxLoginListener(CompletionHandlerWrapper handler) {
        this.handler = handler;
    }

    public void onWxLoginSuccess(WxUserInfo wxUserInfo) {
        WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, result -> {
            if (handler != null) {
                handler.complete(JSON.toJSONString(result));
            }
        });
    }

    public void onWxLoginFail(String msg) {
        WxBindResult result = new WxBindResult();
        result.setSuccess(false);
        result.setCode(-1);
        result.setMsg(msg);
        if (handler != null) {
            handler.complete(JSON.toJSONString(result));
        }
    }
}
