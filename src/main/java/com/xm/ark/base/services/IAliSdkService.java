/*
 * Declares the Alipay operations a module provides: sign-in authorization, paying an order and
 * opening a subscription URL.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.base.IModuleService;

/**
 * Alipay: sign-in, payment and subscription.
 */
public interface IAliSdkService extends IModuleService {

    void callAliLoginAuthorize(Activity activity, boolean isNewVersion, IAliCallback callback);

    void pay(Activity activity, String orderInfo, IAliPayCallBack aliPayCallBack);

    void subscribe(Context context, String alipayUrl);
}
