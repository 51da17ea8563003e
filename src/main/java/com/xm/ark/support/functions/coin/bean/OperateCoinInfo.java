package com.xm.ark.support.functions.coin.bean;

/**
 * The result of adding or subtracting coins: the coins moved, the user's coins after it and the money it was worth.
 */
public class OperateCoinInfo {

    private int coin;
    private int userCoin;
    private double actualCoin;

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

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
