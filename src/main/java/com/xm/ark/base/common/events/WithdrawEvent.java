package com.xm.ark.base.common.events;

import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

/**
 * State of a withdraw application (what) with the server's answer, when there is one.
 */
public class WithdrawEvent {

    private final int what;
    private final WithdrawBean data;

    public WithdrawEvent(int what) {
        this(what, null);
    }

    public WithdrawEvent(int what, WithdrawBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public WithdrawBean getData() {
        return data;
    }
}
