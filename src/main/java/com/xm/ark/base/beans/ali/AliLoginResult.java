/*
 * Holds the two strings an Alipay sign-in yields, the user id and the auth code, with plain
 * getters and setters; both stay null until set.
 */
package com.xm.ark.base.beans.ali;

/**
 * The Alipay account a sign-in gave.
 */
public class AliLoginResult {

    private String aliUserId;
    private String authCode;

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
