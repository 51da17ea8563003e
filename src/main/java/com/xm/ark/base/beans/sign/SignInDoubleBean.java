/*
 * Two ints from the doubling answer, the coins given and the user's coin total, each with a getter
 * and setter and 0 until set; unlike the dialog beans, it is not Serializable.
 */
package com.xm.ark.base.beans.sign;

/**
 * The answer to doubling a sign-in reward.
 */
public class SignInDoubleBean {

    private int coin;
    private int userCoin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }
}
