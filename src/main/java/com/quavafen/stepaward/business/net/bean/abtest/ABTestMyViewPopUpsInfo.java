package com.quavafen.stepaward.business.net.bean.abtest;

import androidx.annotation.Keep;

/**
 * A/B test answer for the bubble on the "mine" tab: whether it pops up and its number.
 */
@Keep
public class ABTestMyViewPopUpsInfo {

    private boolean popUps;
    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
