/*
 * Holds the withdrawable-amount data for the withdrawal screen as a plain Serializable bean of
 * getter and setter pairs. The setters do no validation and store exactly what they are given,
 * including null. Because it is Serializable, an instance can be passed whole inside an Intent or
 * Bundle.
 */
package com.xm.ark.support.functions.withdraw.data;

import android.os.Build;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 提现界面所需要的的可提现额度信息
 */
public class WithdrawBean implements Serializable {
    /**
     * BigDecimal keeps the money amount exact in decimal, with no binary floating-point rounding;
     * it stays null until setExtractableMoney is called.
     */
    private BigDecimal extractableMoney;// 可提现金额
    private String msg;
    /**
     * Primitive int, so it reads 0 until a value is set.
     */
    private int remainderCoin;

    public BigDecimal getExtractableMoney() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return extractableMoney;
    }

    public String getMsg() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return msg;
    }

    public int getRemainderCoin() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return remainderCoin;
    }

    public void setExtractableMoney(BigDecimal extractableMoney) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        this.extractableMoney = extractableMoney;
    }

    public void setMsg(String msg) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        this.msg = msg;
    }

    public void setRemainderCoin(int remainderCoin) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        this.remainderCoin = remainderCoin;
    }
}
