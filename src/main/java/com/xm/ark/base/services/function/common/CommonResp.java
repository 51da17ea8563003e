package com.xm.ark.base.services.function.common;

import com.android.volley.VolleyError;
import com.xm.ark.base.net.QuavafenServerError;

/**
 * The code and message of a failed call.
 */
public class CommonResp {

    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The server's own code when it answered with an error, else -1 and the error's message.
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error instanceof QuavafenServerError) {
            return new CommonResp(((QuavafenServerError) error).getErrorCode(), error.getMessage());
        }
        return new CommonResp(-1, error != null ? error.getMessage() : null);
    }
}
