/*
 * Operations a web page host offers to bridge code: switching refresh, back-key, lifecycle and
 * login-reload handling on or off, reloading or closing the page, setting an action button, and
 * giving out its Activity.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;

public interface WebContainer {
    /**
     * 开启页面刷新
     */
    void enablePullToRefresh(boolean enable);

    /**
     * 启用页面回退按键操作
     */
    void enableOnBackPressed(boolean enable);

    /**
     * 是否启用页面生命周期监听
     */
    void enableOnResumeOnPause(boolean enable);

    /**
     * 是否启用登录后刷新
     */
    void enableReloadWhenLogin(boolean enable);

    /**
     * 刷新
     */
    void reload();

    /**
     * 关闭
     */
    void close();

    /**
     * 设置操作按钮
     */
    void setActionButtons(String actionLeftIcon);

    /**
     * @return 获取Activity对象
     */
    Activity getActivity();
}
