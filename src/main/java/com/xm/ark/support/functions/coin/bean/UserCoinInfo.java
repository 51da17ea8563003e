package com.xm.ark.support.functions.coin.bean;

/**
 * The user's coins: the balance, the coins earned today and in all, and what they are worth.
 */
public class UserCoinInfo {

    private int coin;
    private int todayCoin;
    private int totalCoin;
    private double money;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
