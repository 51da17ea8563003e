/*
 * Forwards login responses to at most one IWxCallback, which can be swapped at any time. onResp
 * and onWxLoginAuthorizeResult pass through only while a target is set and are dropped otherwise;
 * loginCallback forwards nothing.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.os.Build;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

class WebApplicationCallbackProxy implements IWxCallback {


    /**
     * This stays null until setIWxCallback is called, and passing null there stops forwarding.
     */
    private IWxCallback wxCallback;

    /**
     * Unlike the other two callbacks, this one is never passed on to wxCallback.
     */
    @Override
    public void loginCallback(WxUserLoginResult wxUserInfo) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // The null check lets responses arrive before any target has been set.
        if (this.wxCallback != null) {
            this.wxCallback.onResp(resp);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
        if (this.wxCallback != null) {
            this.wxCallback.onWxLoginAuthorizeResult(wxLoginResult);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    public void setIWxCallback(IWxCallback wxCallback) {
        this.wxCallback = wxCallback;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
