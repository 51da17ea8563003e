/*
 * Holds one money value as a String, with a getter and setter.
 */
package com.zensaza.traffic.bean;

/**
 * 流量页展示的可提现金额（服务端返回）
 */
public class Cash {

    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
