/*
 * Shows PrivacyAgreementDialog on a fresh activity and drives its buttons, recording which of the
 * two callbacks given to showWithCallbacks runs. The helper asserts the dialog is showing before a
 * test clicks; click idles the main looper so a dialog opened by a click is the latest one
 * ShadowDialog reports.
 */
package com.xm.ark.privacyAgreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.xm.ark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first-start privacy agreement: agreeing hands on at once; refusing asks again, and a second
 * refusal is the user's answer; agreeing on the second ask still counts as agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementDialogTest {

    /**
     * Callback record, "agree;" or "refuse;" per call, cleared between rounds.
     */
    private final StringBuilder answers = new StringBuilder();

    private PrivacyAgreementDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
        dialog.showWithCallbacks(() -> answers.append("agree;"), () -> answers.append("refuse;"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingHandsOnTheAnswer() {
        PrivacyAgreementDialog dialog = show();
        click(dialog, R.id.agree);
        assertEquals("agree;", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusingAsksAgainThenTheSecondAnswerCounts() {
        PrivacyAgreementDialog dialog = show();
        click(dialog, R.id.disagree);
        // Refusing opens a second, separate dialog and calls neither callback yet.
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        assertEquals("", answers.toString());
        // Only the second refusal calls the refuse callback.
        click(again, R.id.disagree);
        assertEquals("refuse;", answers.toString());

        answers.setLength(0);
        // A new dialog on a new activity checks that agreeing on the second ask still counts as
        // agreement.
        PrivacyAgreementDialog second = show();
        click(second, R.id.disagree);
        click(ShadowDialog.getLatestDialog(), R.id.agree);
        assertEquals("agree;", answers.toString());
    }
}
