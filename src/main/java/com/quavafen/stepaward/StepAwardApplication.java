package com.quavafen.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.utils.ScreenUtils2;
import com.tencent.mmkv.MMKV;

import unnamed.LifecycleDispatcher;

/**
 * The app's Application: starts the parts of the program that are in the build.
 */
public class StepAwardApplication extends Application {

    private static StepAwardApplication instance;

    public static StepAwardApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startToolkit();
    }

    // The toolkit (com.obraren.tool): key-value store first, then router, lifecycle, network, crash report
    private void startToolkit() {
        MMKV.initialize(this);
        ARouter.init(this);
        LifecycleDispatcher.init(this);
        NetworkClient.initialize(this);
        CrashReportSetup.initialize(this);
        ScreenUtils2.init(this);
    }
}
