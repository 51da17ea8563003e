package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInJddAwardBean;

/**
 * State of the three-time sign-in award request (what) with its answer, when there is one.
 */
public class SignInJddDataEvent {

    private final int what;
    private final SignInJddAwardBean data;

    public SignInJddDataEvent(int what) {
        this(what, null);
    }

    public SignInJddDataEvent(int what, SignInJddAwardBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInJddAwardBean getData() {
        return data;
    }
}
