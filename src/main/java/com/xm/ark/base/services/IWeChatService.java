package com.xm.ark.base.services;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.base.IModuleService;

/**
 * WeChat: sign-in, payment and the answers of the WeChat app.
 */
public interface IWeChatService extends IModuleService {

    void callWxLoginAuthorize(Context context, int from, IWxCallback callback);

    void notifyOnResp(int from, BaseResp resp);

    void notifyResult(int from, WxLoginResult wxLoginResult);

    void pay(Context context, String json, IWXPayCallBack callBack);

    void setWebWxLoginCallback(IWxCallback callback);
}
