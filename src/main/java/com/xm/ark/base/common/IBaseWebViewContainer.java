/*
 * Lists what a page's JavaScript bridge may ask of its host: the activity and the ad container
 * views, closing, reloading and pull-to-refresh, loading page and dialog, action buttons, a tip
 * status, and reward views built from an ad module bean. The enable methods switch host behaviours
 * on or off.
 */
package com.xm.ark.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * A screen or view holding a web page, as the page's JavaScript bridge drives it.
 */
public interface IBaseWebViewContainer {

    Activity getActivity();

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();

    void close();

    void reload();

    void pullToRefresh();

    void onRefreshComplete();

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void setActionButtons(String buttonsJson);

    void updateTipStatus(int status);

    void showRewardView(AdModuleExcitationBean bean);

    void showExitRewardView(AdModuleExcitationBean bean);
}
