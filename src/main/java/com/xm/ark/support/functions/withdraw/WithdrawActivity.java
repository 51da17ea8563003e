package com.xm.ark.support.functions.withdraw;

import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.withdraw.data.IWithdrawConstants;

/**
 * The withdraw page: the common web page on the withdraw address unless the intent names one.
 */
public class WithdrawActivity extends CommonWebViewActivity {

    @Override
    protected void readIntentParams(Intent intent) {
        super.readIntentParams(intent);
        if (TextUtils.isEmpty(url)) {
            url = NetSeverUtils.getHost2() + IWithdrawConstants.INetPath.POINTS_WITHDRAW_PAGE;
        }
    }
}
