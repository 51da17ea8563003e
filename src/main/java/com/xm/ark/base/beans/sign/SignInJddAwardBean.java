package com.xm.ark.base.beans.sign;

/**
 * The extra coins a sign-in earns.
 */
public class SignInJddAwardBean {

    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}
