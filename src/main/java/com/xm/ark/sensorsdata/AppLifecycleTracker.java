/*
 * Reports an app-start event to SensorsDataTracker once per session, using Android's activity
 * lifecycle callbacks, which fire only after registration with the Application. Each pause stamps
 * the current time into sessionTimer. Each later start compares that stamp with now, and when the
 * gap exceeds the store's validity period it does three things: saves an install time if none is
 * stored, clears the first-launch flag, and tracks an event. The event holds the started
 * activity's class name and whether this instance had already reported a start.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheTimeStore;
import unnamed.FirstLaunchStore;
import unnamed.InstallTimeStore;
import unnamed.TimeFormatUtils;

/**
 * 跟踪应用生命周期
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String LIFECYCLE_EVENT_NAME = StringLookup.decode("");

    /**
     * 记录app启动事件,程序退到后台,再回来,不重新记录启动事件
     */
    private boolean appStartReported = false;

    /**
     * app安装时间缓存
     */
    private InstallTimeStore installStore = new InstallTimeStore();

    /**
     * 是否首次启动
     */
    private FirstLaunchStore firstLaunchFlag = new FirstLaunchStore();

    /**
     * app会话时间缓存，用于判断一个会话是否结束
     */
    private CacheTimeStore sessionTimer = new CacheTimeStore();

    /**
     * 判断app会话是否过期
     */
    private boolean isSessionExpired() {
        // now is never below the fixed lower bound, whatever the system clock returns.
        long now = Math.max(System.currentTimeMillis(), 946656000000L);
        long later = sessionTimer.getCachedTime();
        // 确保安全性，除了用户修改系统时间，不然基本不存在系统时钟被回拨的情况
        long delta = Math.abs(now - later);
        // A gap equal to the validity period still counts as live: with a 30000 ms period, a pause
        // 30000 ms ago keeps the session, and 30001 ms expires it.
        boolean expired = delta > sessionTimer.getValidityPeriod();
        String message = StringLookup.decode("") + expired;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return expired;
    }

    /**
     * 保存app第一次安装时间
     */
    private void saveInstallTimeIfAbsent() {
        // Writes only while the stored install time is empty, so later expired sessions leave the
        // first saved value unchanged.
        if (TextUtils.isEmpty(installStore.getInstallTime())) {
            String time = TimeFormatUtils.formatTime(System.currentTimeMillis(),
                    StringLookup.decode(""));
            installStore.setInstallTime(time);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause overwrites the stamp, so the gap is measured from the most recent pause, not
        // the first one.
        sessionTimer.setCachedTime(System.currentTimeMillis());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // Moving from one activity to another pauses one and starts the next within moments,
            // so the gap stays small and no event is tracked.
            if (isSessionExpired()) {
                saveInstallTimeIfAbsent();
                if (firstLaunchFlag.isFirstLaunch()) {
                    firstLaunchFlag.setFirstLaunch(false);
                }
                // 会话过期，记录应用启动事件用
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringLookup.decode(""), appStartReported);
                try {
                    // Has its own catch, so a failure here still lets the event be tracked without
                    // the class name.
                    jsonObject.put(StringLookup.decode(""), activity.getClass().getName());
                } catch (Exception e) {
                }

                SensorsDataTracker.getInstance().track(StringLookup.decode(""), jsonObject);
                appStartReported = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
