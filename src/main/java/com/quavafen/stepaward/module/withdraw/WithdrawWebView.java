package com.quavafen.stepaward.module.withdraw;

import com.xm.ark.base.common.IBaseWebViewContainer;

public interface WithdrawWebView extends IBaseWebViewContainer {
	/**
	 * 加载页面
	 *
	 * @param touTiaoUrl
	 */
	void loadPage(String touTiaoUrl);

	/**
	 * 发送刷新余额的事件
	 */
	void refreshBalance();

	/**
	 * 获取用户的账户id
	 */
	String getAccountId();

	/**
	 * 登录
	 */
	void login();

	/**
	 * 展示提现结果
	 * @param fromType
	 * @param resultMsg
	 * @param money
	 */
	void showCashResult(float fromType, String resultMsg, long money);
}
