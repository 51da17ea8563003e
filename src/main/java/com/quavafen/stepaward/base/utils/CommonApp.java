package com.quavafen.stepaward.base.utils;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.ext.EnvCheckKt;

/**
 * The running app as the tool pages and bridges reach it: its Application, its context, and whether
 * ads are held back on this device (the same check the launch and speed-test pages make).
 */
public class CommonApp {

    private static final CommonApp INSTANCE = new CommonApp();

    private CommonApp() {
    }

    public static CommonApp getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return Utils.getApp();
    }

    public Context getContext() {
        return Utils.getApp().getApplicationContext();
    }

    public boolean isAdBlocked() {
        return !EnvCheckKt.isDeviceSupported();
    }
}
