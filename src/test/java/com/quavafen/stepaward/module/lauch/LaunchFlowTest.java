package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quavafen.stepaward.module.main.MainActivity;

import com.xm.ark.adcore.core.AdSdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @Test
    public void coldStartGoesFromLauncherThroughSplashToMain() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchAdActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertTrue("consent given (no attribution: not a natural user), the SDK started in full", AdSdkInitializer.isInitialized());

        LaunchAdActivity ad = Robolectric.buildActivity(LaunchAdActivity.class, splash).setup().get();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    /**
     * Hot start: the tracker the app registers decides on the splash when an activity comes back. With
     * the hidden (empty) activity names every activity counts as excluded (a name contains ""), so the
     * decision after more than 10 s in the background is not reached: the main screen's return only
     * clears the pause time and no splash opens.
     */
    @Test
    public void hotStartOfTheMainScreenClearsThePauseTimeWithoutASplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLifecycleTracker tracker = AppLifecycleTracker.getInstance();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        Field pause = AppLifecycleTracker.class.getDeclaredField("lastPauseTime");
        pause.setAccessible(true);
        pause.setLong(tracker, System.currentTimeMillis() - 11000L);

        tracker.onLastStop(main);
        tracker.onFirstStart(main);

        assertFalse(tracker.shouldShowAd);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0L, pause.getLong(tracker));
    }
}
