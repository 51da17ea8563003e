package com.xm.ark.adcore.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Launch links: a link whose launch config asks to open the app opens the main screen the app gave the
 * SDK at start; a link that is not JSON opens nothing. (Its keys are hidden, hence empty here.)
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchLinkTest {

    @Test
    public void openAppLinkOpensTheMainScreenAndBadLinkNothing() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHelper.tryLaunch(app, "not json");
        assertNull(shadowOf(app).getNextStartedActivity());

        LaunchHelper.tryLaunch(app, "{\"\":{\"\":true}}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
