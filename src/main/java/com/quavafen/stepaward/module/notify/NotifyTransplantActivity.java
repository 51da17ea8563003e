/*
 * A page with no layout that cancels the step notification and finishes within onCreate; the
 * static showing flag is true from onCreate until onDestroy and is read through isShowing.
 */
package com.quavafen.stepaward.module.notify;

import android.app.Activity;
import android.os.Bundle;

/**
 * 通知栏关闭按钮的中转页：收起常驻通知后立即关闭自己
 */
public class NotifyTransplantActivity extends Activity {

    /**
     * Shared by every instance: any instance's onDestroy sets it back to false.
     */
    private static boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = true;
        StepNotificationHelper.INSTANCE.cancelNotification(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showing = false;
    }
}
