package com.xm.ark.adcore.web.net;

import com.xm.ark.base.net.BaseModel;

/**
 * The award the server gives a web page's task: the coins awarded and the user's coins after it.
 */
public class Award extends BaseModel {

    private int coin;
    private int userCoin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }
}
