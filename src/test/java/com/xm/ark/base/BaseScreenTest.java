/*
 * Drives LogoutHintActivity through its lifecycle with an ActivityController and tracks its
 * loading dialog through ShadowDialog.getLatestDialog. It checks show, a repeated show, hide, and
 * the behaviour after destroy.
 */
package com.xm.ark.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.xm.ark.adcore.logout.LogoutHintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SDK's base screen (BaseActivity, here under the account-cancellation page): its loading dialog
 * shows once however often it is asked for, hides, and goes with the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @Test
    public void loadingDialogShowsOnceHidesAndGoesWithTheScreen() {
        ActivityController<LogoutHintActivity> controller = Robolectric.buildActivity(LogoutHintActivity.class).setup();
        LogoutHintActivity page = controller.get();

        page.showDialog();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A second show must reuse the first dialog, so the latest dialog the shadow recorded
        // stays the same object.
        page.showDialog();
        assertTrue(loading.isShowing());
        assertTrue("asked twice, still one dialog", loading == ShadowDialog.getLatestDialog());

        page.hideDialog();
        assertFalse(loading.isShowing());

        page.showDialog();
        assertTrue(loading.isShowing());
        // Destroying the screen while the dialog is showing must dismiss it. After that, isDestory
        // stops later showDialog calls from showing it again.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
        assertTrue(page.isDestory());
        page.showDialog();
        assertFalse("a destroyed screen shows no dialog", loading.isShowing());
    }
}
