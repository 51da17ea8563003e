/*
 * Holds one user's sign-in state for the sign-in welfare feature: the number of days already
 * signed, an int receive-coin time value, and whether sign-in has already been done. Getters and
 * setters read and write the fields directly with no checks. Because the class is Serializable, a
 * whole instance can be written out and read back, for example as a Bundle extra.
 */
package com.xm.ark.support.functions.sign_fuli.data;

import android.os.Build;

import java.io.Serializable;

public class SignInfoBean implements Serializable {
    /**
     * 已签到天数
     */
    private int signCount;
    /**
     * Held as an int, so the largest value it can carry is Integer.MAX_VALUE, which as
     * milliseconds is about 24.8 days; a long value must be narrowed before it is passed to the
     * setter.
     */
    private int receiveCoinTimeMillis;
    /**
     * Starts as false until setAlreadySignIn changes it.
     */
    private boolean alreadySignIn;

    public int getReceiveCoinTimeMillis() {
        int receiveCoinTimeMillis1 = receiveCoinTimeMillis;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return receiveCoinTimeMillis1;
    }

    public int getSignCount() {
        int signCount1 = signCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return signCount1;
    }

    public boolean isAlreadySignIn() {
        boolean alreadySignIn1 = alreadySignIn;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return alreadySignIn1;
    }

    public void setAlreadySignIn(boolean alreadySignIn) {
        this.alreadySignIn = alreadySignIn;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setReceiveCoinTimeMillis(int receiveCoinTimeMillis) {
        this.receiveCoinTimeMillis = receiveCoinTimeMillis;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
