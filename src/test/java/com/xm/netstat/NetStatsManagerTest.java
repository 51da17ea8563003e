/*
 * Tests NetStatsManager's mobile-traffic queries under Robolectric, with ShadowStats answering
 * NetworkStatsManager.querySummaryForDevice. The shadow returns 1000 bytes received and 24 sent
 * for any window and records each window queried, so every expected total is 1024 and each test
 * can check the window asked for. setUp builds a real NetworkStatsManager by reflection and
 * registers it as the system service so the shadow is reached. grant() sets the usage-stats app-op
 * mode for this app before each query.
 */
package com.xm.netstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.ConnectivityManager;
import android.os.Process;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Month and day mobile usage from the system's NetworkStatsManager, behind the usage-access permission. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetStatsManagerTest.ShadowStats.class)
public class NetStatsManagerTest {

    /** The system's statistics: 1000 bytes down and 24 up for any window on mobile, and the windows asked. */
    @Implements(NetworkStatsManager.class)
    public static class ShadowStats {
        /**
         * Each entry is {networkType, start, end}; the list is static, so setUp clears it before
         * every test.
         */
        static final List<long[]> windows = new ArrayList<>();

        @Implementation
        protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime) {
            windows.add(new long[]{networkType, startTime, endTime});
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            // Bucket has no public setters, so its byte fields are set by reflection: 1000 + 24
            // gives the 1024 every test expects.
            ReflectionHelpers.setField(bucket, "mRxBytes", 1000L);
            ReflectionHelpers.setField(bucket, "mTxBytes", 24L);
            return bucket;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowStats.windows.clear();
        // The constructor is hidden, so it is called by reflection with a null service; the shadow
        // answers the queries instead of that service.
        NetworkStatsManager manager = ReflectionHelpers.callConstructor(NetworkStatsManager.class,
                ReflectionHelpers.ClassParameter.from(Context.class, app),
                ReflectionHelpers.ClassParameter.from(INetworkStatsService.class, null));
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, manager);
    }

    /**
     * Sets the usage-stats op for this app's uid and package, which decides what
     * hasUsagePermission returns below.
     */
    private void grant(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void usageIsReadOnlyWithUsageAccess() {
        // With the op ignored, no query is made at all and the traffic reads 0.
        grant(AppOpsManager.MODE_IGNORED);
        assertFalse(NetStatsManager.hasUsagePermission(app));
        assertEquals(0L, NetStatsManager.getMobileTraffic(app, 0L, 1000L));
        assertTrue(ShadowStats.windows.isEmpty());

        grant(AppOpsManager.MODE_ALLOWED);
        assertTrue(NetStatsManager.hasUsagePermission(app));
        // With access, the shadow's 1000 + 24 bytes come back as 1024, and the query was made on
        // TYPE_MOBILE.
        assertEquals(1024L, NetStatsManager.getMobileTraffic(app, 0L, 1000L));
        assertEquals(ConnectivityManager.TYPE_MOBILE, ShadowStats.windows.get(0)[0]);
    }

    @Test
    public void dailyTrafficCoversTheWholeChosenDay() {
        grant(AppOpsManager.MODE_ALLOWED);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NetStatsManager.hasUsagePermission(activity);
        Calendar day = Calendar.getInstance();
        // An afternoon time; the window checked below must run from that day's midnight to 24
        // hours later.
        day.set(2026, Calendar.MARCH, 5, 15, 30, 0);
        long[] total = {-1};
        NetStatsManager.queryDailyTraffic(activity, day, bytes -> {
            total[0] = bytes;
            return kotlin.Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 5000;
        // Idles the main looper for up to five seconds until the callback replaces the -1
        // sentinel.
        while (total[0] < 0 && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
        }
        assertEquals(1024L, total[0]);
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.MARCH, 5, 0, 0, 0);
        start.set(Calendar.MILLISECOND, 0);
        // The last window recorded belongs to the daily query.
        long[] window = ShadowStats.windows.get(ShadowStats.windows.size() - 1);
        assertEquals(start.getTimeInMillis(), window[1]);
        assertEquals(start.getTimeInMillis() + 24L * 3600 * 1000, window[2]);
    }

    @Test
    public void aDateChosenInAnEarlierMonthGivesThatMonthsUsage() {
        grant(AppOpsManager.MODE_ALLOWED);
        NetStatsManager.refresh(app);
        Calendar chosen = Calendar.getInstance();
        // Two months back on day 10, so the expected month window lies before the current month.
        chosen.add(Calendar.MONTH, -2);
        chosen.set(Calendar.DAY_OF_MONTH, 10);
        try {
            NetStatsManager.setSelectedDate(chosen);
            Calendar start = (Calendar) chosen.clone();
            // Expected window: midnight on the first day of that month up to midnight on the first
            // of the next month.
            start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1, 0, 0, 0);
            start.set(Calendar.MILLISECOND, 0);
            Calendar next = (Calendar) start.clone();
            next.add(Calendar.MONTH, 1);
            long[] window = ShadowStats.windows.get(ShadowStats.windows.size() - 1);
            assertEquals(start.getTimeInMillis(), window[1]);
            assertEquals(next.getTimeInMillis(), window[2]);
        } finally {
            // Restores the selected date to now so later tests see the current month.
            NetStatsManager.setSelectedDate(Calendar.getInstance());
        }
    }
}
