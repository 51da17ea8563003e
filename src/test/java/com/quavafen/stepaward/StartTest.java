/*
 * Checks startup. The object the manifest makes is the same instance the application's static
 * accessor returns. The launcher query resolves LaunchActivity first. LaunchActivity, driven
 * through setup, reaches resumed and shows the app name.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.quavafen.stepaward.module.lauch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndLauncherShowsItsScreen() {
        StepAwardApplication app = (StepAwardApplication) RuntimeEnvironment.getApplication();
        // assertSame compares identity, so the static holder must hold this exact object, not just
        // an equal one.
        assertSame(app, StepAwardApplication.getInstance());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Only the first launcher match is compared; any further matches are not checked.
        assertEquals(LaunchActivity.class.getName(), launchers.get(0).activityInfo.name);

        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        // RESUMED is the highest lifecycle state, so isAtLeast here passes only when the activity
        // is exactly resumed.
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        TextView name = activity.findViewById(R.id.tv_launch_name);
        // The label must equal the app_name resource, so changing the layout binding or that
        // string breaks this check.
        assertEquals(app.getString(R.string.app_name), name.getText().toString());
    }
}
