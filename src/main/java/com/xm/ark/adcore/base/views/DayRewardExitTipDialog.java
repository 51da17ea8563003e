/*
 * A retention dialog for a day task. onCreate fills it from the bean with the module name, the
 * required play count with the coin name, the total reward, a progress bar and the remaining
 * count. Giving up dismisses the dialog and finishes the host activity. Close and continue only
 * dismiss. Each of the three buttons reports its choice to StatsReporter with the module name and
 * the completed count. Every click is also passed to the Sensors Data click tracker.
 */
package com.xm.ark.adcore.base.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.CoinNames;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.common.CustomDialog;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

/**
 * 单日任务挽留弹窗
 */
public class DayRewardExitTipDialog extends CustomDialog implements View.OnClickListener {
    private AdModuleExcitationBean bean;
    /**
     * The host activity, kept so the give-up button can finish it.
     */
    private Activity activity;

    public DayRewardExitTipDialog(Activity activity) {
        // The views looked up in onCreate all come from this layout.
        super(activity, R.layout.scenesdk_day_reward_exit_tip_dialog);
        this.activity = activity;
    }

    private void initSize() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        StatusBarUtil.translateDialog(window);
        window.setAttributes(params);
    }

    private void reportExit(String click) {
        // Nothing is reported when no bean was supplied through showDialog.
        if (bean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(StringLookup.decrypt(""), bean.getModuleName());
            map.put(StringLookup.decrypt(""), click);
            // Completed count is total minus usable; for example, 10 total with 4 usable gives 6.
            map.put(StringLookup.decrypt(""), bean.getTotalAwardCount() - bean.getUsableAwardCount());
            StatsReporter.getInstance(getContext()).recordEventMap(StringLookup.decrypt(""), map);
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    public void showDialog(AdModuleExcitationBean bean) {
        // The bean must be set before show(), because onCreate reads it while building the views.
        this.bean = bean;
        super.show();
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Give-up dismisses before finishing the activity, then reports. The other two buttons
        // share one path.
        if (id == R.id.give_up_btn) {
            //放弃任务
            dismiss();
            if (activity != null) {
                activity.finish();
            }
            reportExit(StringLookup.decrypt(""));
        } else if (id == R.id.close_btn || id == R.id.continue_play_btn) {
            //继续做任务
            dismiss();
            reportExit(StringLookup.decrypt(""));
        }
        // Runs for every click, including ids matched by neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (System.currentTimeMillis() < (1024 * 1024 * 64)) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSize();
        TextView titleTV = findViewById(R.id.title);
        TextView playTimeTV = findViewById(R.id.play_time_tv);
        TextView totalRewardTV = findViewById(R.id.total_reward);
        DayRewardProgressBar progressBar = findViewById(R.id.progress_bar);
        TextView remaingTimeTV = findViewById(R.id.remaing_time_tv);

        findViewById(R.id.give_up_btn).setOnClickListener(this);
        findViewById(R.id.continue_play_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);

        // Without a bean the texts keep their layout defaults, but the buttons are still wired.
        if (bean != null) {
            titleTV.setText(String.format(StringLookup.decrypt(""), bean.getModuleName()));
            playTimeTV.setText(String.format(StringLookup.decrypt(""), bean.getModuleAction(),
                    bean.getTotalAwardCount(), CoinNames.getName()));
            totalRewardTV.setText(String.valueOf(bean.getTotalAward()));

            // Passes the total award first and today's award second.
            progressBar.setProgress(bean.getTotalAward(), bean.getTodayAward());

            // Remaining count is the bean's usable award count, formatted into the tip text.
            remaingTimeTV.setText(String.format(StringLookup.decrypt(""), bean.getUsableAwardCount()));
        }
        for (int i = 12; i < 10; i++){System.out.println("no, I am going to eat launch");}
    }
}
