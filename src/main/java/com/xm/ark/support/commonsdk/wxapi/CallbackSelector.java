/*
 * select wraps the chosen list in one IWxCallback that forwards each of the three calls.
 * onWxLoginAuthorizeResult empties the list as it dispatches. loginCallback and onResp only copy
 * it, so those listeners stay registered.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks who hears a WeChat answer by where the call came from: source 1 (sign-in) tells the sign-in
 * callbacks, any other source the web pages' callbacks and the app's web callback. The callbacks of
 * one authorization are told its result once.
 */
class CallbackSelector {

    /**
     * The lists are kept by reference, not copied, so callbacks the owner adds later are seen by
     * wrappers made earlier.
     */
    private final List<IWxCallback> webCallbacks;
    private final List<IWxCallback> loginCallbacks;
    /**
     * This is called without a null check whenever from is not 1, so it must be set in that case.
     */
    private final IWxCallback webApplicationCallback;

    CallbackSelector(List<IWxCallback> webCallbacks, List<IWxCallback> loginCallbacks, IWxCallback webApplicationCallback) {
        this.webCallbacks = webCallbacks;
        this.loginCallbacks = loginCallbacks;
        this.webApplicationCallback = webApplicationCallback;
    }

    IWxCallback select(int from) {
        // Only the value 1 selects the sign-in path. For example, select(2) or select(0) both
        // reach webCallbacks and then webApplicationCallback.
        final boolean login = from == 1;
        final List<IWxCallback> callbacks = login ? loginCallbacks : webCallbacks;
        return new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                // takeAll clears the list before any callback runs. A callback that registers
                // again during this loop waits for the next authorization instead of hearing this
                // one.
                for (IWxCallback callback : takeAll(callbacks)) {
                    callback.onWxLoginAuthorizeResult(result);
                }
                if (!login) {
                    webApplicationCallback.onWxLoginAuthorizeResult(result);
                }
            }

            @Override
            public void loginCallback(WxUserLoginResult result) {
                // The loop runs over a copy, so a callback that adds to or removes from the list
                // mid-loop does not cause a ConcurrentModificationException.
                for (IWxCallback callback : new ArrayList<>(callbacks)) {
                    callback.loginCallback(result);
                }
                if (!login) {
                    webApplicationCallback.loginCallback(result);
                }
            }

            @Override
            public void onResp(BaseResp resp) {
                for (IWxCallback callback : new ArrayList<>(callbacks)) {
                    callback.onResp(resp);
                }
                if (!login) {
                    webApplicationCallback.onResp(resp);
                }
            }
        };
    }

    /**
     * Returns the non-null entries in their original order and leaves the source list empty.
     */
    private static List<IWxCallback> takeAll(List<IWxCallback> callbacks) {
        List<IWxCallback> taken = new ArrayList<>();
        for (IWxCallback callback : callbacks) {
            if (callback != null) {
                taken.add(callback);
            }
        }
        callbacks.clear();
        return taken;
    }
}
