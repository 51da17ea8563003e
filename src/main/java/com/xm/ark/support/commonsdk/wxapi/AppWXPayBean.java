package com.xm.ark.support.commonsdk.wxapi;

/**
 * The WeChat payment order the server prepared, as the WeChat app's pay request needs it.
 */
public class AppWXPayBean {

    public String appid;
    public String partnerId;
    public String prepayId;
    public String replacePackage;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
