/*
 * View callback that the reward presenter fires after a reward request returns, whether it
 * succeeded or failed.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import com.quavafen.stepaward.base.activity.BaseView;

public interface RewardView extends BaseView {
    /**
     * 奖励完成
     */
    void onRewardFinished();
}
