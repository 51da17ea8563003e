package com.xm.ark.base.net;

/**
 * Base of the answers read by {@link RequestUtil}: whether the server handled the call, and its code when not.
 */
public class BaseModel {

    private boolean success;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
