/*
 * Describes a withdrawal failure as an error code, a message, or both, depending on which
 * constructor is used; there are no setters, so the values are fixed once built.
 */
package com.xm.ark.support.functions.withdraw.data;

public class WithdrawError {
    private int code;
    private String message;

    /**
     * With only a code, getMessage returns null.
     */
    public WithdrawError(int code) {
        this.code = code;
    }

    public int getCode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return code;
    }

    public String getMessage() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return message;
    }

    /**
     * With only a message, getCode returns 0, which looks the same as an explicit code of 0.
     */
    public WithdrawError(String message) {
        this.message = message;
    }

    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
