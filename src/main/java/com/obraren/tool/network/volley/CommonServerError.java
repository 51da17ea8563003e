/*
 * VolleyError for a failure the server reports in its reply, carrying a code, an error code and a
 * message to show; only code has a getter, and unset ints stay 0.
 */
package com.obraren.tool.network.volley;

import com.android.volley.VolleyError;

/**
 * 服务端返回业务失败时的错误
 */
public class CommonServerError extends VolleyError {

    private int code;
    private int errorCode;
    private String toastMsg;

    public CommonServerError(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
