package com.xm.ark.statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.encode.LocalSdkServer;
import com.xm.ark.statistics.cache.net.StatCacheNetController;
import com.xm.ark.statistics.cache.repository.StatDatabaseProvider;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Statistics: an event the SDK records is cached in the stat database (Room) and kept there while
 * its upload does not get through (the report server is not reachable here); a flush sends the cached
 * events in one gzip batch, and a batch the server refused waits again at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsCacheTest {

    private static int pending() throws Exception {
        // Room answers off the main thread only
        return Executors.newSingleThreadExecutor().submit(() -> StatDatabaseProvider.getEventDao().countPending()).get();
    }

    /** Waits until at least the given number of events wait (0: until none waits). */
    private static int awaitPending(int least) throws Exception {
        int pending = pending();
        for (int i = 0; i < 300 && (least == 0 ? pending > 0 : pending < least); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            pending = pending();
        }
        return pending;
    }

    @Test
    public void recordedEventIsCachedAndKeptWhenUploadFails() throws Exception {
        StatsReporter.getInstance(RuntimeEnvironment.getApplication()).recordSingleEvent("step_done");
        assertTrue("the event waits in the cache", awaitPending(1) > 0);
    }

    @Test
    public void flushSendsTheCachedBatchAndARefusedOneWaitsAgainAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalSdkServer sdk = new LocalSdkServer(app);
        try {
            StatsReporter.getInstance(app).recordSingleEvent("step_done");
            StatsReporter.getInstance(app).recordSingleEvent("coin_done");
            int cached = awaitPending(2);

            StatsReporter.getInstance(app).flushPendingEvents(false);
            assertTrue("taken for the upload", awaitPending(0) < cached);
            for (int i = 0; i < 300 && sdk.statsUploads == 0; i++) {
                Thread.sleep(10);
            }
            // a slow answer may be sent again by the request queue's retry: at least the one batch
            assertTrue("the batch reached the server", sdk.statsUploads >= 1);

            new StatCacheNetController(app);
            assertTrue("the refused batch waits again", awaitPending(cached) >= cached);
        } finally {
            sdk.stop();
        }
    }
}
