package com.xm.ark.base.net;

import com.android.volley.VolleyError;

/**
 * The server answered, but with an error status instead of the success code.
 */
public class QuavafenServerError extends VolleyError {

    private int mErrorCode;
    private String mMessage;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
