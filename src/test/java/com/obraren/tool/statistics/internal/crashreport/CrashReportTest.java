/*
 * Checks the crash reporter that is installed as the default uncaught-exception handler. A crash
 * posts one notification and is passed to the handler that was there before. The auto-report
 * preference removes the reporter and reinstalls it. A further test checks the log level filter's
 * threshold.
 */
package com.obraren.tool.statistics.internal.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obraren.tool.statistics.CrashReportSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void uncaughtCrashIsNotifiedAndHandedOn() {
        Application app = RuntimeEnvironment.getApplication();
        CrashReportConfig config = CrashReportConfig.getInstance();
        // Stopped first so that previous, set next, becomes the handler it wraps.
        config.stop();
        List<Throwable> handedOn = new ArrayList<>();
        // Records whatever the reporter hands on, which proves the chain to the earlier handler.
        Thread.UncaughtExceptionHandler previous = (t, e) -> handedOn.add(e);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        CrashReportSetup.initialize(app);
        assertSame(config, Thread.getDefaultUncaughtExceptionHandler());

        RuntimeException crash = new RuntimeException("boom");
        // Calling uncaughtException directly keeps the test thread alive. Exactly one hand-off and
        // one notification are expected.
        config.uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // turning the auto-report preference off, even after a garbage collection, stops the report and
        // gives the handler back
        System.gc();
        // commit() writes synchronously, so the listener has run before the next assert.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", false).commit();
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", true).commit();
        assertSame(config, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void logLevelFilterPassesOnlyFromItsLevelUp() {
        LogLevelFilter filter = new LogLevelFilter();
        // ASSERT (7) passes while ERROR (6) and DEBUG (3) do not, so the threshold lies above
        // ERROR.
        assertTrue(filter.isLoggable(Log.ASSERT));
        assertFalse(filter.isLoggable(Log.ERROR));
        assertFalse(filter.isLoggable(Log.DEBUG));
    }
}
