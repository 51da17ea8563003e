/*
 * Screen contract through which a tabbed main view receives its tab list, a loading state, the
 * selected tab and the refresh indicator.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

public interface MainTabView {

    void showTabs(final List<MainTabBean> beans, boolean force);

    void showLoading();

    void selectTab(int tabId);

    void setRefreshing(boolean refreshing);
}
