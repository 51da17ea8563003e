package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

/**
 * Posted on the EventBus when the login state changes (3: logged in, 4: logged out).
 */
public class LoginStateEvent {

    private final int what;
    private final LoginResultBean data;

    public LoginStateEvent(int what) {
        this(what, null);
    }

    public LoginStateEvent(int what, LoginResultBean data) {
        this.what = what;
        this.data = data;
    }
}
