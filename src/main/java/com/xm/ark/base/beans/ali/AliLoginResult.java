package com.xm.ark.base.beans.ali;

/**
 * The result of an Alipay sign-in.
 */
public class AliLoginResult {

    private String aliUserId;

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
