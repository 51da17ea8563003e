/*
 * Schedules PermissionStatementLauncher's banner and advances the main looper's clock to see
 * whether PermissionStatementActivity is started. Cancelling before the delay drops the pending
 * launch; after a one-second idle the launch fires, the activity is built from the started intent,
 * and a second cancelLaunch finishes the open banner once the looper runs.
 */
package com.xm.ark.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xm.ark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The permission statement banner: scheduled, it opens after its delay with the text it was given;
 * cancelled before then it does not open, and an open banner closes on the cancel's event.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionStatementTest {

    @Test
    public void bannerOpensAfterItsDelayAndClosesOnCancel() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionStatementLauncher launcher = new PermissionStatementLauncher();

        launcher.scheduleLaunch("location, for nearby wifi");
        launcher.cancelLaunch();
        // One second is long enough for the launch, as the second round shows, so nothing started
        // here means the cancel removed it.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull("cancelled before its delay", shadowOf(app).getNextStartedActivity());

        launcher.scheduleLaunch("location, for nearby wifi");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionStatementActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the started intent, so the banner shows the text passed to scheduleLaunch.
        PermissionStatementActivity banner = Robolectric.buildActivity(PermissionStatementActivity.class, opened).setup().get();
        assertEquals("location, for nearby wifi", ((TextView) banner.findViewById(R.id.text)).getText().toString());
        assertFalse(banner.isFinishing());
        launcher.cancelLaunch();
        // Idled so any work the cancel posts has run before the banner is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner.isFinishing());
    }
}
