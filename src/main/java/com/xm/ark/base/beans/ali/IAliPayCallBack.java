package com.xm.ark.base.beans.ali;

/**
 * Told how an Alipay payment ended.
 */
public interface IAliPayCallBack {

    void paySuccess();

    void payFail(int code, String msg);
}
