/*
 * Robolectric tests of the Sensors analytics setup and the daily stores it uses. Starting without
 * data collection keeps the SDK disabled until the user is identified. A daily event is stamped
 * only once a day. The daily flag and the on/off switch keep their values.
 */
package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alpha.io.util.DailyEventTracker;
import com.alpha.io.util.SoMMKVUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.tool.utils.MmkvStore;
import com.tencent.mmkv.MMKV;
import com.velraria.io.utils.DailyFlagStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;


@RunWith(RobolectricTestRunner.class)
public class SensorsStatisticsTest {

    @Test
    public void initWithoutDataCollectKeepsTheSdkOffUntilTheUserIsIdentified() {
        Application app = RuntimeEnvironment.getApplication();
        SensorsStatistics.init(app, false, false);
        // Checked on the config options, because init has only just applied them.
        assertTrue(SensorsDataAPI.getConfigOptions().isDisableSDK());
        SensorsStatistics.identifyUser(app);
        assertFalse(SensorsDataAPI.isSDKDisabled());
    }

    @Test
    public void dailyEventIsTrackedOncePerDay() {
        String key = DailyEventTracker.lastTrackTimeKey;
        // With the first argument false nothing is tracked, so the last-track time stays at 0.
        DailyEventTracker.trackOncePerDay(false, 1, "walk", false);
        assertEquals(0L, SoMMKVUtils.get().getLong(key));

        // With true the time is recorded, so it becomes positive.
        DailyEventTracker.trackOncePerDay(true, 1, "walk", false);
        long first = SoMMKVUtils.get().getLong(key);
        assertTrue(first > 0);

        // already tracked today: not again
        DailyEventTracker.trackOncePerDay(true, 2, "walk", false);
        assertEquals(first, SoMMKVUtils.get().getLong(key));
    }

    @Test
    public void dailyFlagAndSwitchAreKept() throws Exception {
        // the toolkit's store outlives the test's app (a static); other tests' starts mark the day in it
        Field store = MmkvStore.class.getDeclaredField("kvStore");
        store.setAccessible(true);
        ((MMKV) store.get(null)).clearAll();
        assertTrue(DailyFlagStore.isNewDay());
        // After marking, the same day no longer counts as new.
        DailyFlagStore.markToday();
        assertFalse(DailyFlagStore.isNewDay());
        SensorsStatistics.setEnabled(false);
        assertFalse(SensorsStatistics.isEnabled());
        SensorsStatistics.setEnabled(true);
        assertTrue(SensorsStatistics.isEnabled());
    }
}
