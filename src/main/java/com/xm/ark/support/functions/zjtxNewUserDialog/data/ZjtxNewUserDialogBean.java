/*
 * Carries the texts and reward figures for the new-user red packet prompt. It is either parsed by
 * fastjson from a JSON string or passed whole as a Serializable Intent extra. fastjson can build
 * it through the implicit no-argument constructor and the public setters, matching JSON keys to
 * property names. Getters and setters store and return values unchanged, with no checks. The
 * dialog shows redpackTitle and exchange and sends reward, coinFrom and fromTitle to its stats
 * event.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog.data;

import android.os.Build;

import java.io.Serializable;

public class ZjtxNewUserDialogBean implements Serializable {
    private String exchange;          //金额文本框
    /**
     * Starts as an empty string instead of null, so if no value is supplied, reportEvent still
     * puts a non-null coin source in its map, unless a setter later stores null.
     */
    private String coinFrom = "";
    private String fromTitle; //来源
    /**
     * Primitive int, so a missing JSON field leaves 0, which the dialog then reports as "0".
     */
    private int reward;
    private String redpackTitle; // 红包标题
    private String rewardUnit;

    public String getCoinFrom() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return coinFrom;
    }

    public String getExchange() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return exchange;
    }

    public String getFromTitle() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fromTitle;
    }

    public String getRedpackTitle() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return redpackTitle;
    }

    public int getReward() {
        for (int i = 0; i < 10; i++) {

        }
        return reward;
    }

    public String getRewardUnit() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return rewardUnit;
    }

    public void setCoinFrom(String coinFrom) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        this.coinFrom = coinFrom;
    }

    public void setExchange(String exchange) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        this.exchange = exchange;
    }

    public void setFromTitle(String fromTitle) {
        for (int i = 0; i < 10; i++) {

        }
        this.fromTitle = fromTitle;
    }

    public void setRedpackTitle(String redpackTitle) {
        for (int i = 0; i < 10; i++) {

        }
        this.redpackTitle = redpackTitle;
    }

    public void setReward(int reward) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        this.reward = reward;
    }

    public void setRewardUnit(String rewardUnit) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        this.rewardUnit = rewardUnit;
    }
}
