package com.quavafen.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.utils.ScreenUtils2;
import com.orhanobut.hawk.Hawk;
import com.quavafen.stepaward.module.widget.StepWidgetView;
import com.xm.ark.support.functions.widget.WidgetApi;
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
        startWidgets();
    }

    // The toolkit (com.obraren.tool): app for utilcode (Utils.getApp), key-value store, then router, lifecycle, network, crash report
    private void startToolkit() {
        Utils.init(this);
        MMKV.initialize(this);
        ARouter.init(this);
        LifecycleDispatcher.init(this);
        NetworkClient.initialize(this);
        CrashReportSetup.initialize(this);
        ScreenUtils2.init(this);
    }

    // Home widgets: the app's widget view for the widget updates (WidgetApi.prepare, which also asks the SDK's
    // server for the guide config, needs the ad SDK started first); the store the traffic tools keep their app list in
    private void startWidgets() {
        WidgetApi.setWidgetViewGenerator(new StepWidgetView());
        Hawk.init(this).build();
    }
}
