package com.quavafen.stepaward.business.net.bean.sign;

import androidx.annotation.Keep;

/**
 * The answer of a sign-in: whether coins are due (coinState 1), the days signed and today's count.
 */
@Keep
public class SignResponseData {

    private int coinState;
    private int signCount;
    private int signCountToday;

    public int getCoinState() {
        return coinState;
    }

    public void setCoinState(int coinState) {
        this.coinState = coinState;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignCountToday() {
        return signCountToday;
    }

    public void setSignCountToday(int signCountToday) {
        this.signCountToday = signCountToday;
    }
}
