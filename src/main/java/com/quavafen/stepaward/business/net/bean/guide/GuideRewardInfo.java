package com.quavafen.stepaward.business.net.bean.guide;

import androidx.annotation.Keep;

/**
 * The new-user guide reward state: whether the user is past the guide and what was withdrawn.
 */
@Keep
public class GuideRewardInfo {

    private boolean notNew;
    private int withdrawSum;

    public boolean notNew() {
        return notNew;
    }

    public void setNotNew(boolean notNew) {
        this.notNew = notNew;
    }

    public int getWithdrawSum() {
        return withdrawSum;
    }

    public void setWithdrawSum(int withdrawSum) {
        this.withdrawSum = withdrawSum;
    }
}
