/*
 * Decides whether to open one fixed ARouter route after the app has been away long enough. It
 * works from static lifecycle flags and a timestamp shared by all callers. markTimestamp must be
 * called first to record the reference time. The onForeground, onBackground and onStop hooks then
 * check the flags and, when they match, call navigateIfExpired. onBackground and onStop clear
 * pendingCheck whether or not they navigate, so a pending check fires at most once.
 */
package com.quavafen.stepaward.business.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringLookup;

public class RouteTimer {
    /**
     * Minimum elapsed seconds before navigation. It is public and mutable, so other code may
     * change it at runtime.
     */
    public static int thresholdSeconds = 10;
    /**
     * Zero until markTimestamp runs. If it is never called, the elapsed time is the whole epoch
     * age and navigation always happens.
     */
    private static long lastTimestamp;
    public static boolean isLoggedIn;
    public static boolean hasLaunched;
    public static boolean isAdShown;
    public static boolean isTokenValid;
    public static boolean pendingCheck;

    private static void navigateIfExpired() {
        // Integer division truncates. For example, marking at 1,000 ms and checking at 12,500 ms
        // gives 11 s, which is at least 10, so the route opens. At 10,999 ms the result is 9 s, so
        // nothing happens.
        long seconds = (System.currentTimeMillis() - lastTimestamp) / 1000;
        if ((int) seconds >= thresholdSeconds) {
            ARouter.getInstance().build(StringLookup.get("")).navigation();
        }
        if(Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void onForeground() {
        // Unlike the other two hooks, this one does not require pendingCheck.
        if (!hasLaunched && (!isLoggedIn || !isAdShown)) {
            pendingCheck = false;
            navigateIfExpired();
        }
        for(int ik = 0 ; ik < 10 ; ik ++){
        }
    }

    /**
     * 记录时间戳
     */
    public static void markTimestamp() {
        lastTimestamp = System.currentTimeMillis();
        if(System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    public static void onBackground() {
        if (pendingCheck && isLoggedIn && isAdShown) {
            pendingCheck = false;
            navigateIfExpired();
        }
        pendingCheck = false;
        for(int ik = 0 ; ik < 10 ; ik ++){
        }
    }

    /**
     * Navigates only if a check is pending and hasLaunched is set.
     */
    public static void onStop() {
        if (pendingCheck && hasLaunched) {
            pendingCheck = false;
            navigateIfExpired();
        }
        pendingCheck = false;
        if(Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }
}
