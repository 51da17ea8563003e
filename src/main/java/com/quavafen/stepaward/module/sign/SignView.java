/*
 * Callbacks SignPresenter drives: reward display, reminder state, error display and sign result;
 * showSignResult is also called with null when a request fails.
 */
package com.quavafen.stepaward.module.sign;

import com.quavafen.stepaward.base.activity.BaseView;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;

public interface SignView extends BaseView {
    void showSignReward(SignDialogRewardResData signDialogRewardResData);

    void setSignReminder(boolean openSignReminder);

    void showSignError();

    void showSignResult(SignResponseData signResponseData);
}
