package com.xm.ark.adcore.utils.ap;

import android.app.Application;

/** Holds the application the SDK was started with. */
public final class ApHelper {

    private static volatile Application application;

    private ApHelper() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
