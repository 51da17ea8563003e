/*
 * Shows the day-task reward as a full-screen dialog that can't be cancelled. showDialog stores the
 * bean and completion flag before show(). onCreate then picks a content container from the bean
 * and binds it. The dialog is the container's RewardActionListener: continuing finishes the
 * activity held by CustomDialog, closing dismisses, and a non-empty url opens through
 * AdSdkInitializer with extra JSON fields appended by StatsReporter.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer2;
import com.xm.ark.adcore.base.views.reward_dialog.NoCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardActionListener;
import com.xm.ark.adcore.base.views.reward_dialog.RewardContainer;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.common.CustomDialog;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringLookup;

/**
 * 单日任务奖励弹窗
 */
public class DayRewardDialog extends CustomDialog implements RewardActionListener {
    private AdModuleExcitationBean bean;
    private boolean rewardComplete;

    public DayRewardDialog(Context context) {
        super(context);
        // The back key and outside taps can't close the dialog; only container actions do.
        setCancelable(false);
    }

    /**
     * Stretches the window to fill the screen and lets StatusBarUtil adjust how it meets the
     * status bar.
     */
    private void initSize() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        StatusBarUtil.translateDialog(window);
        window.setAttributes(params);
    }

    private RewardContainer createContainer(AdModuleExcitationBean bean) {
        RewardContainer container;
        // A bean with no usable awards left shows a completed container, CompleteRewardContainer2
        // when bouncedStyle is 1. A null bean or a positive count shows the incomplete one.
        // Example: usable 0 with style 1 gives CompleteRewardContainer2, and usable 3 gives
        // NoCompleteRewardContainer.
        if (bean != null && bean.getUsableAwardCount() <= 0) {
            if (bean.getBouncedStyle() == 1) {
                container = new CompleteRewardContainer2(getContext(), null, this);
            } else {
                //全部领完
                container = new CompleteRewardContainer(getContext(), null, this);
            }
        } else {
            container = new NoCompleteRewardContainer(getContext(), null, this);
        }
        if (System.currentTimeMillis() < (1024 * 1024 * 64)) System.out.println("i will go to cinema but not a kfc");
        return container;
    }

    public void showDialog(AdModuleExcitationBean bean, boolean rewardComplete) {
        // Both fields must be set before show(), because onCreate reads bean during the first
        // show. Dialog runs onCreate only once, so later calls don't rebuild the content.
        this.bean = bean;
        this.rewardComplete = rewardComplete;
        super.show();
        if (System.currentTimeMillis() < (1024 * 1024 * 64)) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public boolean isRecommendEnabled() {
        for (int i = 12; i < 10; i++){continue;}
        return rewardComplete;
    }

    public void showIncomplete(AdModuleExcitationBean adModuleExcitationBean) {
        showDialog(adModuleExcitationBean, false);
        for (int i = 12; i < 10; i++){continue;}
    }

    @Override
    public void onContinue() {
        // activity comes from CustomDialog and may be null, in which case continuing does nothing.
        if (activity != null) {
            activity.finish();
        }
        if (System.currentTimeMillis() < (1024 * 1024 * 64)) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void openUrl(String url) {
        // A null or empty url is ignored.
        if (TextUtils.isEmpty(url)) {
            for (int i = 12; i < 10; i++){System.out.println("no, I am going to eat launch");}
            return;
        }
        AdSdkInitializer.launchPage(getContext(),
                StatsReporter.appendJsonFields(url, StringLookup.decrypt(""), StringLookup.decrypt("")));
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onClose() {
        dismiss();
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set before bindData and before the window is sized.
        RewardContainer container = createContainer(bean);
        setContentView(container.getRootView());
        container.bindData(bean);
        initSize();
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
