package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInDoubleBean;

/**
 * State of the sign-in reward doubling request (what) with its answer, when there is one.
 */
public class SignInDataEvent {

    private final int what;
    private final SignInDoubleBean data;

    public SignInDataEvent(int what) {
        this(what, null);
    }

    public SignInDataEvent(int what, SignInDoubleBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInDoubleBean getData() {
        return data;
    }
}
