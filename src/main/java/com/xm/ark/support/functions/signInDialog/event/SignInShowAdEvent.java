package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInShowAdBean;

/**
 * State of the request whether to show the close ad (what) with its answer, when there is one.
 */
public class SignInShowAdEvent {

    private final int what;
    private final SignInShowAdBean data;

    public SignInShowAdEvent(int what) {
        this(what, null);
    }

    public SignInShowAdEvent(int what, SignInShowAdBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInShowAdBean getData() {
        return data;
    }
}
