/*
 * Callbacks through which reward panels close, continue, open URLs and check recommendation.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

public interface RewardActionListener {
    void onClose();
    void onContinue();
    boolean isRecommendEnabled();
    void openUrl(String url);
}
