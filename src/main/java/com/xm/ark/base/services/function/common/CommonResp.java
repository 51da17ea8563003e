package com.xm.ark.base.services.function.common;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.QuavafenServerError;

/**
 * A function call's result code and message.
 */
public class CommonResp {

    /** Code of a request that reached no server (no connection, time-out). */
    public static final int CODE_NETWORK_ERROR = -1;

    private int code;
    private String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * The failure of a request: the server's own code where it refused the call, else the HTTP status
     * where a server answered, else a network error.
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error == null) {
            return new CommonResp(CODE_NETWORK_ERROR, "");
        }
        if (error instanceof QuavafenServerError) {
            return new CommonResp(((QuavafenServerError) error).getErrorCode(), error.getMessage());
        }
        NetworkResponse response = error.networkResponse;
        String message = error.getMessage() != null ? error.getMessage() : error.toString();
        return new CommonResp(response != null ? response.statusCode : CODE_NETWORK_ERROR, message);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
