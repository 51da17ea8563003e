package com.xm.ark.base.beans.wx;

/**
 * Told how a WeChat payment ended.
 */
public interface IWXPayCallBack {

    void paySuccess();

    void payFail(int code, String msg);
}
