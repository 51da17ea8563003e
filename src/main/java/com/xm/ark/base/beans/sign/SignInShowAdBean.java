package com.xm.ark.base.beans.sign;

/**
 * Whether the sign-in dialog shows an ad when it closes (1: show).
 */
public class SignInShowAdBean {

    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
