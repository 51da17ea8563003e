package com.xm.ark.statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.statistics.cache.repository.StatDatabaseProvider;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Statistics: an event the SDK records is cached in the stat database (Room) and kept there while
 * its upload does not get through (the report server is not reachable here).
 */
@RunWith(RobolectricTestRunner.class)
public class StatsCacheTest {

    @Test
    public void recordedEventIsCachedAndKeptWhenUploadFails() throws Exception {
        StatsReporter.getInstance(RuntimeEnvironment.getApplication()).recordSingleEvent("step_done");
        int pending = 0;
        for (int i = 0; i < 300 && pending == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // Room answers off the main thread only
            pending = Executors.newSingleThreadExecutor().submit(() -> StatDatabaseProvider.getEventDao().countPending()).get();
        }
        assertTrue("the event waits in the cache", pending > 0);
    }
}
