/*
 * Exercises the base web interface of CommonWebViewActivity group by group. setUp starts the
 * activity with a single extra, finds its DWebView through PageBridge and reports load progress
 * 100 through the chrome client. call wraps one value in a one-entry JSON object under callback id
 * "cb"; tests read either its direct return or, through answer(), the value decoded from the last
 * _dsbridgeReturn script. Robolectric shadows supply notifications, permissions, package lookups,
 * toasts and started intents, which tests set beforehand or read afterwards to check each bridge
 * method's effect.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.widget.CommonActionBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wendu.dsbridge.DWebView;

/**
 * SceneSdkBaseWebInterface by group, called as a page calls the object the SDK's web screen
 * (CommonWebViewActivity) registered. The screen's extras and the calls' arguments and answers stand
 * under hidden, hence empty, keys: one extra is at once title, url, colours and extra parameters (so,
 * not being JSON, the screen loads no page).
 */
@RunWith(RobolectricTestRunner.class)
public class WebInterfaceGroupsTest {

    /**
     * A colour string, which the action bar shows as its title.
     */
    private static final String EXTRA = "#336699";
    private final Application app = RuntimeEnvironment.getApplication();
    private CommonWebViewActivity page;
    private DWebView web;

    @Before
    public void setUp() {
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("", EXTRA);
        page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        web = PageBridge.find(page.getWindow().getDecorView());
        // Reported as fully loaded before every test; the container test expects the loading view
        // GONE after this.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    }

    /**
     * Returns what the call gave back at once; answers sent later through a completion handler are
     * read with answer().
     */
    private String call(String method, Object value) throws Exception {
        return PageBridge.call(web, method, new JSONObject().put("", value), "cb");
    }

    /** The page's answer to a call through its CompletionHandler. */
    private JSONObject answer() throws Exception {
        // Checks that the last script belongs to the "cb" call before decoding it, so a stale
        // answer for another id fails here.
        assertTrue(PageBridge.lastAnswer(web).contains("\"cb\""));
        return PageBridge.answerOf(PageBridge.lastAnswer(web));
    }

    @Test
    public void containerControlDrivesTheWebScreen() throws Exception {
        CommonActionBar bar = page.findViewById(R.id.actionbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(EXTRA, bar.getTitle().getText().toString());
        View loading = page.findViewById(R.id.page_loading);
        assertEquals(View.GONE, loading.getVisibility());

        call("showLoadingPage", true);
        assertEquals(View.VISIBLE, loading.getVisibility());
        call("hideLoadingPage", true);
        assertEquals(View.GONE, loading.getVisibility());

        CommonPullToRefreshWebView refresh = page.findViewById(R.id.webView);
        call("pullToRefresh", true);
        assertTrue(refresh.isRefreshing());
        call("onRefreshComplete", true);
        assertFalse(refresh.isRefreshing());

        // The buttons list uses plain keys; the new button is the menu container's last child, and
        // clicking it loads javascript:onRules with an empty-string argument.
        PageBridge.call(web, "setActionButtons", new JSONObject("{\"buttons\":[{\"text\":\"Rules\",\"callback\":\"onRules\"}]}"), "cb");
        TextView button = (TextView) bar.getMenuContainer().getChildAt(bar.getMenuContainer().getChildCount() - 1);
        assertEquals("Rules", button.getText().toString());
        button.performClick();
        assertEquals("javascript:onRules(\"\")", shadowOf(web).getLastLoadedUrl());

        call("toast", "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // the page takes the back key: the screen stays (the page's back event is a hidden script)
        call("enableOnBackpressed", true);
        // Back goes in both by key and through the bar's back button, and neither finishes the
        // screen while the page holds back; once released, one back press finishes it.
        page.onBackPressed();
        bar.getBackButton().performClick();
        assertFalse(page.isFinishing());
        call("enableOnBackpressed", false);
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // an SDK page link goes to the launch links: this one asks to open the app
        shadowOf(app).clearNextStartedActivities();
        // The argument is a nested object, not a plain value, as the launch link expects.
        call("launchSceneSdkPage", new JSONObject().put("", true));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkCarriesTheDeviceHeadsOnlyToTheOpenedPagesHost() {
        // Sets the page's url and clears extraParams directly; a link on the same host loads with
        // extra headers, e.g. pages.example/next, while elsewhere.example loads with none.
        page.url = "https://pages.example/task";
        page.extraParams = null;
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://pages.example/next");
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().isEmpty());
        client.shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        assertEquals("https://elsewhere.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().isEmpty());
    }

    @Test
    public void environmentAndIdentityAnswerThePage() throws Exception {
        call("getNetType", true);
        // Only the presence of the answer's entry is checked, not the network type it names.
        assertTrue(answer().has(""));
        // the heads are JSON (their last value, the risk SDK's device id, may be none: keys are hidden)
        new JSONObject(call("getPheadString", true));
        new JSONObject(call("getAdheadString", true));
        // the start source the page sets is the one the SDK's heads report
        call("setSceneSdkStartFrom", "push");
        // The start source is read back from the module service to show the page's value reached
        // it.
        assertEquals("push", ModuleService.getService(IModuleSceneAdService.class).getStartFrom());

        // The app's own package counts as installed (1); an unknown package gives 0.
        call("isAppInstall", app.getPackageName());
        assertEquals(1, answer().getInt(""));
        call("isAppInstall", "no.such.app");
        assertEquals(0, answer().getInt(""));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The shadow's notification switch is flipped between the calls, so each answer follows
        // it: disabled 0, enabled 1.
        shadowOf(notifications).setNotificationsEnabled(false);
        call("isNotificationEnabled", true);
        assertEquals(0, answer().getInt(""));
        shadowOf(notifications).setNotificationsEnabled(true);
        call("isNotificationEnabled", true);
        assertEquals(1, answer().getInt(""));

        // The permission reads 0 until the shadow application grants it, then 1.
        call("checkPermission", Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals(0, answer().getInt(""));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        call("checkPermission", Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals(1, answer().getInt(""));
    }

    @Test
    public void storageKeepsAndRemovesThePagesItem() throws Exception {
        // key and value share the hidden key: the item is kept under its own value
        assertEquals("true", call("sSetItem", "coins-42"));
        // The item is read back from the same preferences file, and removal leaves no value under
        // it.
        assertEquals("coins-42", app.getSharedPreferences("", Context.MODE_PRIVATE).getString("coins-42", null));
        call("sRemoveItem", "coins-42");
        assertNull(app.getSharedPreferences("", Context.MODE_PRIVATE).getString("coins-42", null));
    }

    @Test
    public void permissionsAndSettingsPagesOpen() throws Exception {
        call("requestPermission", Manifest.permission.CAMERA);
        // The CAMERA request is answered at once with an empty value.
        assertEquals("", answer().getString(""));

        call("requestPermission", Manifest.permission.ACCESS_NETWORK_STATE);
        // The network-state request starts an asking activity, built here from the started
        // intent's class; the permission is granted on the shadow and the result callback is run
        // with request code 1, after which the page hears 1.
        Intent ask = shadowOf(app).getNextStartedActivity();
        Activity asking = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answer().getInt(""));

        call("openNotification", true);
        Intent notify = shadowOf(app).getNextStartedActivity();
        // The notification settings intent names this app's package in its extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notify.getAction());
        assertEquals(app.getPackageName(), notify.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
        // Registers a settings activity for the details intent on this package, so that intent
        // resolves when launchAppSetting starts it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details.setData(Uri.parse("package:" + app.getPackageName())), settings);
        call("launchAppSetting", true);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void appsLaunchByPackage() throws Exception {
        // A known package answers 1 and starts an intent for that package; an unknown one answers
        // 0.
        call("launchApp", app.getPackageName());
        assertEquals(1, answer().getInt(""));
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        call("launchApp", "no.such.app");
        assertEquals(0, answer().getInt(""));
    }
}
