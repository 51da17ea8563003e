/*
 * Declares the two calls SignAwardPresenter makes on its view: one carries the parsed ad bean with
 * the isDouble flag, and the other signals the double-award outcome.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import com.quavafen.stepaward.base.activity.BaseView;
import com.xm.ark.base.beans.sign.SignInShowAdBean;

public interface SignAwardView extends BaseView {
    void showSignInAd(SignInShowAdBean showAdBean, boolean isDouble);
    void showDoubleAwardFailed();
}
