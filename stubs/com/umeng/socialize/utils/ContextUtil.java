/*
 * Stand-in for the Umeng share SDK's ContextUtil (com.umeng.socialize.utils), which no registry serves:
 * the app's context and package name, taken from the running Application.
 */
package com.umeng.socialize.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class ContextUtil {

    public static Context getContext() {
        return Utils.getApp();
    }

    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }
}
