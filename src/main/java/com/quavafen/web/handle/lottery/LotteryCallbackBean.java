package com.quavafen.web.handle.lottery;

import androidx.annotation.Keep;

/**
 * The lottery result handed to the web page: 0 with the signature, or 1 with an error message.
 */
@Keep
public class LotteryCallbackBean {

    private int code;
    private String error_message;
    private String signE;

    public void setCode(int code) {
        this.code = code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setSignE(String signE) {
        this.signE = signE;
    }
}
