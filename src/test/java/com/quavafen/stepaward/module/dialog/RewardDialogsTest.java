/*
 * Builds each dialog activity through setup and clicks its button with performClick. The listener
 * runs synchronously, so finishing, result codes read through the shadow, and any started intent
 * can be asserted at once. Only the permission dialog needs setup beforehand: a resolvable
 * app-details settings intent.
 */
package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.sign.SignInResultDialogActivity;
import com.quavafen.stepaward.module.main.dialog.PermissionAwardDialogActivity;
import com.quavafen.stepaward.module.redpacket_rain.ShowAwardDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    @Test
    public void signInResultConfirmsWithOkAndClosesWithCancel() {
        SignInResultDialogActivity confirmed = Robolectric.buildActivity(SignInResultDialogActivity.class).setup().get();
        confirmed.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(confirmed.isFinishing());
        // OK must set RESULT_OK before finishing, and the close button must set RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(confirmed).getResultCode());

        // A new instance, since the first one is already finishing.
        SignInResultDialogActivity closed = Robolectric.buildActivity(SignInResultDialogActivity.class).setup().get();
        closed.findViewById(R.id.btn_dialog_close).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void redPacketRainAwardClosesOnItsAction() {
        ShowAwardDialogActivity award = Robolectric.buildActivity(ShowAwardDialogActivity.class).setup().get();
        award.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(award.isFinishing());
    }

    @Test
    public void permissionAwardOpensTheAppSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers an activity for the app-details intent with this package's URI, so that a
        // package-manager lookup for that intent finds a match; the package and class names are
        // arbitrary test values.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + app.getPackageName())), settings);
        PermissionAwardDialogActivity dialog = Robolectric.buildActivity(PermissionAwardDialogActivity.class).setup().get();
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // Checks the action of the intent that was started, then that the dialog closed itself.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(dialog.isFinishing());
    }
}
