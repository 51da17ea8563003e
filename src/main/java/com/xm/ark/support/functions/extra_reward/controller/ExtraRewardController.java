package com.xm.ark.support.functions.extra_reward.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * When the reward dialog shows by itself after a play: only while the module has awards left, and at
 * most once a day for each module (its key recorded when the dialog showed by itself).
 */
public class ExtraRewardController {

    private static final String PREFS = "scenesdk_extra_reward";
    private static volatile ExtraRewardController instance;
    private final SharedPreferences prefs;

    private ExtraRewardController(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ExtraRewardController getIns(Context context) {
        if (instance == null) {
            synchronized (ExtraRewardController.class) {
                if (instance == null) {
                    instance = new ExtraRewardController(context);
                }
            }
        }
        return instance;
    }

    public boolean needShowPlayEndDialog(AdModuleExcitationBean bean) {
        if (bean == null || bean.getUsableAwardCount() <= 0) {
            return false;
        }
        long last = prefs.getLong(String.valueOf(bean.getModuleName()), 0L);
        return last == 0L || !DateUtils.isToday(last);
    }

    public void recordLastAutoShowRewardDialogTime(String adKey) {
        prefs.edit().putLong(String.valueOf(adKey), System.currentTimeMillis()).apply();
    }
}
