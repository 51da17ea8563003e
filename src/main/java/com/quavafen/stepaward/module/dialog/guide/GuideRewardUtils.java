package com.quavafen.stepaward.module.dialog.guide;

import com.quavafen.stepaward.business.utils.SpUtils;

/**
 * Whether the user has finished the new-user guide (and its reward).
 */
public class GuideRewardUtils {

    private static final String KEY_FINISH_GUIDE = "guide_reward_finished";

    public static boolean isFinishGuide() {
        return SpUtils.getBoolean2(KEY_FINISH_GUIDE, false);
    }

    public static void setIsFinishGuide(boolean finished) {
        SpUtils.putBoolean2(KEY_FINISH_GUIDE, finished);
    }
}
