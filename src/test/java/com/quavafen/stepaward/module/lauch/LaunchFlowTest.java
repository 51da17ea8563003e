package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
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
}
