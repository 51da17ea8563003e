package com.quavafen.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.utils.ScreenUtils2;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.quavafen.stepaward.module.lauch.AppLifecycleTracker;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.widget.StepWidgetView;
import com.xm.ark.support.functions.widget.WidgetApi;
import com.tencent.mmkv.MMKV;
import com.obraren.tool.statistics.SensorsStatistics;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.ext.SceneAdSdkExt;

import unnamed.LifecycleDispatcher;
import unnamed.UpgradeManager;
import unnamed.UserSessionStore;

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
        startModules();
        startAdSdk();
        startWidgets();
        startAccount();
    }

    // The user's session (login token and profile) that the login, settings and web pages read and write
    private void startAccount() {
        UserSessionStore.init(this);
    }

    // The ad SDK before the user's consent: its parameters (no SDK log types in this build), app proxy, stores and module services; the hot-start tracker
    private void startAdSdk() {
        AdSdkInitializer.initWithParams(this, SceneAdParams.builder()
                .mainActivityClass(MainActivity.class)
                .logConfig(new LogConfigE[0])
                .build());
        LifecycleDispatcher.addListener(AppLifecycleTracker.getInstance());
    }

    /**
     * Called by the launcher once the privacy agreement is accepted: the full SDK start and statistics.
     */
    public void startAfterConsent() {
        SceneAdSdkExt.init(this, AdSdkInitializer.getSceneParams(), null);
        SensorsStatistics.init(this, true, AdSdkInitializer.isDebug());
    }

    // The toolkit (com.obraren.tool): app for utilcode (Utils.getApp), key-value store, then router, lifecycle, network, crash report, upgrade
    private void startToolkit() {
        Utils.init(this);
        MMKV.initialize(this);
        ARouter.init(this);
        LifecycleDispatcher.init(this);
        NetworkClient.initialize(this);
        CrashReportSetup.initialize(this);
        ScreenUtils2.init(this);
        UpgradeManager.init(this, null);
    }

    // The module-init provider (ServiceRouter): the WebView set-up before any page is made
    private void startModules() {
        ServiceRouter.getInstance().getModuleInitProvider().init2(this);
    }

    // Home widgets: the app's widget view for the widget updates (WidgetApi.prepare also asks the server for the
    // guide config: the main screen's start calls it); the store the traffic tools keep their app list in (plain:
    // Hawk's default Conceal encryption is native code)
    private void startWidgets() {
        WidgetApi.setWidgetViewGenerator(new StepWidgetView());
        Hawk.init(this).setEncryption(new NoEncryption()).build();
    }
}
