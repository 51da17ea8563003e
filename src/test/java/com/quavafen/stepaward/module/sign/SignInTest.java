package com.quavafen.stepaward.module.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in page: the sign-in goes out through the presenter; when the sign-in server does not
 * answer (no base address is set here) the page tells the user it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void failedSignInIsToldToTheUser() throws Exception {
        SignActivity page = Robolectric.buildActivity(SignActivity.class).setup().get();
        page.findViewById(R.id.btn_sign_in).performClick();
        String failed = page.getString(R.string.step_sign_failed);
        for (int i = 0; i < 300 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}
