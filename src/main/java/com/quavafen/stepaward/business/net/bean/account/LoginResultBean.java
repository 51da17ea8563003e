package com.quavafen.stepaward.business.net.bean.account;

import androidx.annotation.Keep;

/**
 * The answer of a login: the kind of login and the token it gave.
 */
@Keep
public class LoginResultBean {

    private int type;
    private String token;

    public LoginResultBean() {
    }

    public LoginResultBean(int type, String token) {
        this.type = type;
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
