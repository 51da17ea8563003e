/*
 * Adds an onAdShowFailed overload that carries error details, plus an extra-reward event. Both are
 * no-ops by default.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;

/**
 * 带展示失败原因与额外奖励的广告回调
 */
public interface IAdListener2 extends IAdListener {

    default void onAdShowFailed(ErrorInfo errorInfo) {
    }

    default void onAdExtraReward(PlaceholderBean placeholderBean) {
    }
}
