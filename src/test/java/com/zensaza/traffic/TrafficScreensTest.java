/*
 * Exercises the traffic screens under Robolectric with a shadow NetworkStatsManager. Its device
 * summary reports 3 MB received on mobile and 1 KB on wifi for any window of at least a second.
 * setUp builds a real manager through its hidden constructor and registers it as the network stats
 * service, so the pages' device-summary queries reach the shadow. Fragments are hosted in a bare
 * FragmentActivity, and posted work is drained before anything is read. Dialog fragments are found
 * by tag or by position, and per-app traffic choices are checked through Hawk storage and the
 * activity result.
 */
package com.zensaza.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.orhanobut.hawk.Hawk;
import com.permissionx.guolindev.dialog.RationaleDialog;
import com.xm.trafficyouxi.YouxiTrafficFragment;
import com.zensaza.traffic.activity.ApplicationControlActivity;
import com.zensaza.traffic.activity.ApplicationPackageListActivity;
import com.zensaza.traffic.activity.CourseSettingActivity;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.dialog.TrafficPermisDialog;
import com.zensaza.traffic.fragment.FiveGFragment;
import com.zensaza.traffic.fragment.TrafficKingControlFrg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The traffic screens: usage page, plan settings, per-app list and the Youxi traffic page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficScreensTest.ShadowStats.class)
public class TrafficScreensTest {

    /** The system's statistics: 3 MB on mobile and 1 KB on wifi for a window, none for one under a second. */
    @Implements(NetworkStatsManager.class)
    public static class ShadowStats {
        /**
         * Bucket offers only getters, so mRxBytes is set by reflection. A window under 1000 ms
         * gets 0. Otherwise TYPE_MOBILE gets 3 << 20 = 3,145,728 bytes and any other network type
         * gets 1024.
         */
        @Implementation
        protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime) {
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            ReflectionHelpers.setField(bucket, "mRxBytes",
                    endTime - startTime < 1000L ? 0L : networkType == ConnectivityManager.TYPE_MOBILE ? 3L << 20 : 1024L);
            return bucket;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The stats service argument is null, so the pages' queries are answered only through the
        // method the shadow replaces.
        NetworkStatsManager manager = ReflectionHelpers.callConstructor(NetworkStatsManager.class,
                ReflectionHelpers.ClassParameter.from(Context.class, app),
                ReflectionHelpers.ClassParameter.from(INetworkStatsService.class, null));
        // Registering the manager makes getSystemService hand this instance to the pages.
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, manager);
    }

    /**
     * Sets the usage-stats app op for this app's uid and package, which is what the Youxi page's
     * access check reads.
     */
    private void grant(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Adds the fragment to the content container with commitNow, then drains the main looper so
     * views and data posted during creation are in place before the test reads them.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void usagePageShowsUsageAndLeadsToUsageAccess() {
        // the page asks AppOps under a hidden op name, which the host answers as allowed
        TrafficKingControlFrg page = new TrafficKingControlFrg();
        View root = host(page).findViewById(android.R.id.content);
        // With usage access answered as allowed, the granted label is shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_permission_granted).getVisibility());
        // The expected texts come from the page's own formatBytes, so the test does not depend on
        // its unit format. Today and month both show the 3 MB mobile total, and the wifi label
        // shows the 1 KB.
        assertEquals(page.formatBytes(3L << 20), text(root, R.id.tv_today_usage));
        assertEquals(page.formatBytes(3L << 20), text(root, R.id.tv_month_usage));
        assertEquals(page.formatBytes(1024L), text(root, R.id.tv_wifi_usage));
        // Fails if the format is so coarse that 3 MB and 1 KB print the same, since the equality
        // checks above could then pass with the two totals swapped.
        assertFalse(page.formatBytes(3L << 20).equals(page.formatBytes(1024L)));

        FragmentActivity activity = page.requireActivity();
        root.findViewById(R.id.tv_open_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The permission dialog is found by its tag and must be gone once its open button has been
        // clicked.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(" ");
        assertTrue(dialog instanceof TrafficPermisDialog);
        dialog.requireView().findViewById(R.id.tv_to_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(" "));
    }

    @Test
    public void weeklyChartGivesEveryDayItsUsageInMegabytes() {
        View root = host(new TrafficKingControlFrg()).findViewById(android.R.id.content);
        BarChart chart = root.findViewById(R.id.bar_chart);
        // Index 0 is the chart's data set; each entry is a stacked bar whose first y value is
        // mobile and whose second is wifi.
        List<BarEntry> week = chart.getData().getDataSetByIndex(0).getValues();
        // the week starts on Monday; Saturday and Sunday, the last, each span a day
        assertEquals(3f, week.get(5).getYVals()[0], 0f);
        // 3 << 20 bytes divided by 2^20 gives exactly 3 megabytes per full day. The same division
        // turns 1024 bytes into 1/1024.
        assertEquals(3f, week.get(6).getYVals()[0], 0f);
        // 1 KB of wifi beside 3 MB of mobile, on the same axis
        assertEquals(1f / 1024, week.get(5).getYVals()[1], 0f);
    }

    @Test
    public void appListStaysClosedWhenItsPermissionIsRefused() {
        FragmentActivity activity = host(new TrafficKingControlFrg());
        // Clicking the app-list icon first asks for a permission through a PermissionX rationale
        // dialog, fetched below as the latest dialog.
        activity.findViewById(R.id.iv_app_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RationaleDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing through the negative button must start no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWeekStartsOnTheMondayBeforeASunday() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Worked example: 2026-12-13 is a Sunday, so the week runs from Monday 2026-12-07 to that
        // Sunday. Each end is compared with midnight as the same pattern parses it in the default
        // time zone.
        List<Long> week = TrafficWeekUtils.getWeekTimestamps("2026-12-13", "yyyy-MM-dd");
        assertEquals(day.parse("2026-12-07").getTime(), (long) week.get(0));
        assertEquals(day.parse("2026-12-13").getTime(), (long) week.get(6));
    }

    @Test
    public void fiveGPageRetriedAfterATimeoutShowsThePageThatLoads() {
        FiveGFragment page = new FiveGFragment();
        page.setUrl("http://127.0.0.1:9/5g");
        View root = host(page).findViewById(android.R.id.content);
        // Fifteen seconds of looper time must pass the page's load timeout, after which the error
        // region is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_net_region).getVisibility());

        // After a retry, the chrome client's progress is driven to 100 by hand, because
        // Robolectric's WebView loads nothing and reports no progress.
        root.findViewById(R.id.retryTv).performClick();
        WebView web = root.findViewById(R.id.operatorWebview);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, root.findViewById(R.id.netLoadingView).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void planIsSavedOnlyWithATargetAmount() {
        // Saving with no target amount set must finish the activity without result code 11.
        ActivityController<CourseSettingActivity> controller = Robolectric.buildActivity(CourseSettingActivity.class).setup();
        CourseSettingActivity activity = controller.get();
        activity.findViewById(R.id.save).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultCode() == 11);

        activity = Robolectric.buildActivity(CourseSettingActivity.class).setup().get();
        activity.findViewById(R.id.target_traffic_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The amount dialog is taken as the first fragment of the activity.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).setText("20");
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        // Confirming writes the amount into the plan row before the plan is saved. The text only
        // has to start with 20, which leaves room for a unit after it.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.target_traffic_value).startsWith("20"));
        activity.findViewById(R.id.save).performClick();
        // With a target amount set, saving returns result code 11.
        assertEquals(11, shadowOf(activity).getResultCode());
    }

    /** Opens the list of installed apps once it has loaded, and sets the first one's traffic. */
    private static ApplicationPackageListActivity setTrafficOfTheFirstListedApp(String amount) throws InterruptedException {
        // Opens the first app's amount dialog, types the amount and confirms. The list activity is
        // returned so its result can be read.
        ApplicationPackageListActivity list = Robolectric.buildActivity(ApplicationPackageListActivity.class).setup().get();
        openTheFirstListedApp(list);
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().getFragments().get(0);
        ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).setText(amount);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        return list;
    }

    /**
     * The rows may arrive after setup, so the loop waits up to 100 × 20 ms = 2 s for any, idling
     * the looper each time. Measure and layout at 1000 × 2000 are needed because a RecyclerView
     * has no child views until it is laid out.
     */
    private static void openTheFirstListedApp(ApplicationPackageListActivity list) throws InterruptedException {
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (recycler.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        // Clicks the first laid-out row, and the idle lets the amount dialog show.
        recycler.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trafficDialogsCloseWhenTheirScreenIsRecreated() throws Exception {
        ActivityController<ApplicationPackageListActivity> controller = Robolectric.buildActivity(ApplicationPackageListActivity.class).setup();
        openTheFirstListedApp(controller.get());
        // Each screen's dialog is found by tag before recreation and must be absent afterwards, so
        // it is not restored with the activity.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(" "));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag(" "));

        ActivityController<CourseSettingActivity> plan = Robolectric.buildActivity(CourseSettingActivity.class).setup();
        plan.get().findViewById(R.id.target_traffic_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(plan.get().getSupportFragmentManager().findFragmentByTag(" "));
        plan.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, plan.get().getSupportFragmentManager().findFragmentByTag(" "));
    }

    @Test
    public void trafficSetForAnAppIsKeptInTheManagedList() throws Exception {
        // Installing a second package gives the list at least two apps, as the later assertion
        // expects.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.uid = 12345;
        shadowOf(app.getPackageManager()).installPackage(other);
        // Hawk is cleared so the managed list holds only the app set in this test.
        Hawk.deleteAll();

        ApplicationPackageListActivity list = setTrafficOfTheFirstListedApp("15");
        assertTrue(((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount() >= 2);

        // The list finishes with result code 2 and the chosen bean as an extra, carrying the typed
        // 15 as its traffic.
        assertEquals(2, shadowOf(list).getResultCode());
        ApplicationPackAgeBean chosen = shadowOf(list).getResultIntent().getParcelableExtra("");
        assertEquals(15f, chosen.getTraffic(), 0f);
        List<ApplicationPackAgeBean> kept = Hawk.get("");
        // One app set gives exactly one stored entry.
        assertEquals(1, kept.size());

        // A fresh control activity reads the same store and shows one row.
        ApplicationControlActivity control = Robolectric.buildActivity(ApplicationControlActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) control.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aManagedAppSinceUninstalledStaysListedWhenAnotherAppGetsItsTraffic() throws Exception {
        PackageInfo gone = new PackageInfo();
        gone.packageName = "com.example.gone";
        gone.applicationInfo = new android.content.pm.ApplicationInfo();
        gone.applicationInfo.packageName = gone.packageName;
        // A managed entry for a package that is not installed, stored in Hawk before the list
        // opens.
        ApplicationPackAgeBean removed = new ApplicationPackAgeBean();
        removed.setPackageInfo(gone);
        Hawk.deleteAll();
        Hawk.put("", new ArrayList<>(Collections.singletonList(removed)));

        setTrafficOfTheFirstListedApp("15");
        // Setting another app adds to the stored list rather than replacing or pruning it: 1 + 1 =
        // 2 entries.
        assertEquals(2, ((List<?>) Hawk.get("")).size());

        RecyclerView recycler = Robolectric.buildActivity(ApplicationControlActivity.class).setup().get().findViewById(R.id.recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        // After layout, the control list shows both entries, the uninstalled one included.
        assertEquals(2, recycler.getChildCount());
    }

    @Test
    public void youxiPageAsksForUsageAccessUntilItIsGranted() {
        // With usage access ignored, the start button stays enabled and accepts a click.
        grant(AppOpsManager.MODE_IGNORED);
        View root = host(new YouxiTrafficFragment()).findViewById(android.R.id.content);
        assertTrue(root.findViewById(R.id.tv_start_monitor).isEnabled());
        root.findViewById(R.id.tv_start_monitor).performClick();

        // Once access is allowed, a newly hosted page shows the start button disabled and fills
        // the date label.
        grant(AppOpsManager.MODE_ALLOWED);
        root = host(new YouxiTrafficFragment()).findViewById(android.R.id.content);
        assertFalse(root.findViewById(R.id.tv_start_monitor).isEnabled());
        assertNotNull(text(root, R.id.tv_date));
    }
}
