/*
 * Holds the process-wide Application passed to init and returns its application context from
 * getContext. init must run before any call to getContext. Until then getContext throws
 * IllegalStateException instead of returning null.
 */
package com.xm.ark.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringLookup;

/**
 * @description: application proxy
 */
public class BaseApplicationProxy {

    private static Application sApplication;

    public static Context getContext() {

        if (sApplication == null) {
            IllegalStateException exception = new IllegalStateException(StringLookup.lookup(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw exception;
        } else {
            Context applicationContext = sApplication.getApplicationContext();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return applicationContext;
        }
    }

    public static void init(Application application) {
        // A later call replaces the stored application; nothing checks for an earlier value.
        sApplication = application;
    }

}
