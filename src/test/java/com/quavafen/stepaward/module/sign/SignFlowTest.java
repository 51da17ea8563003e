/*
 * Each test starts its own local server and queues JSON answers in the order the page will ask for
 * them. It then builds SignActivity, taps a button, and waits with ToolkitServer.await on a
 * request count, a toast or a view's text. Stopping the server in finally keeps one test's queued
 * answers from reaching the next. The sign-in tests count requests to tell whether the reward was
 * asked for. The last test builds the award dialog itself after seeing its launch intent, and uses
 * LocalSdkServer for the ad and double answers.
 */
package com.quavafen.stepaward.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.ToolkitServer;
import com.quavafen.stepaward.module.dialog.signAward.SignAwardDialogActivity;
import com.xm.ark.encode.LocalSdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in page against the sign-in server (a local one): a sign-in with its coin state set asks
 * for the reward and then for the sign-in status, one without it tells the error; the reminder switch follows the server; the page's
 * double action opens the sign award dialog, which closes its content when no ad goes with the award
 * and tells when the award could not be doubled.
 */
@RunWith(RobolectricTestRunner.class)
public class SignFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signInShowsTheDaysAndAsksForTheReward() throws Exception {
        ToolkitServer server = new ToolkitServer(app);
        try {
            // The first answer, with coinState 1, lets the sign-in go on to the reward; the wait
            // below counts three requests in all.
            server.answers.add("{\"\":true,\"data\":{\"coinState\":1,\"signCount\":3,\"signCountToday\":1}}");
            server.answers.add("{\"\":true,\"data\":{\"signCount\":3,\"signInAwardCoin\":50,\"doubleQualification\":true}}");
            SignActivity page = Robolectric.buildActivity(SignActivity.class).setup().get();
            page.findViewById(R.id.btn_sign_in).performClick();
            ToolkitServer.await(() -> server.requests.get() == 3);

            // The days text is the formatted string with signCount 3, and the absence of any toast
            // shows that no error was told.
            assertEquals(page.getString(R.string.step_sign_days, 3), ((TextView) page.findViewById(R.id.tv_sign_days)).getText().toString());
            assertEquals(3, server.requests.get());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void signInWithoutTheCoinStateShowsTheErrorAndAsksNoReward() throws Exception {
        ToolkitServer server = new ToolkitServer(app);
        try {
            // With coinState 0 the sign-in stops there. The error toast shows, the days still take
            // signCount 2, and the single request counted shows the reward was never asked for.
            server.answers.add("{\"\":true,\"data\":{\"coinState\":0,\"signCount\":2}}");
            SignActivity page = Robolectric.buildActivity(SignActivity.class).setup().get();
            page.findViewById(R.id.btn_sign_in).performClick();
            String failed = page.getString(R.string.step_sign_failed);
            ToolkitServer.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertEquals(page.getString(R.string.step_sign_days, 2), ((TextView) page.findViewById(R.id.tv_sign_days)).getText().toString());
            assertEquals(1, server.requests.get());
        } finally {
            server.stop();
        }
    }

    @Test
    public void reminderSwitchFollowsTheServerAndCloseFinishes() throws Exception {
        ToolkitServer server = new ToolkitServer(app);
        try {
            // The reminder request is answered with plain "ok" data, and the button then switches
            // to its close text.
            server.answers.add("{\"\":true,\"data\":\"ok\"}");
            SignActivity page = Robolectric.buildActivity(SignActivity.class).setup().get();
            TextView reminder = page.findViewById(R.id.btn_sign_reminder);
            reminder.performClick();
            ToolkitServer.await(() -> page.getString(R.string.step_sign_reminder_close).contentEquals(reminder.getText()));
            assertEquals(page.getString(R.string.step_sign_reminder_close), reminder.getText().toString());

            page.findViewById(R.id.btn_sign_close).performClick();
            assertTrue(page.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void signAwardDialogClosesItsContentWithoutAnAdAndTellsAFailedDouble() throws Exception {
        LocalSdkServer server = new LocalSdkServer(app);
        try {
            // With isShow 0 in this answer, the dialog built below is expected to hide its
            // content.
            server.answers.add("{\"\":{\"isShow\":0}}");
            SignActivity page = Robolectric.buildActivity(SignActivity.class).setup().get();
            page.findViewById(R.id.btn_sign_double).performClick();
            // The tap only starts the dialog through an intent, which Robolectric records rather
            // than launches, so the dialog activity is built by hand next.
            assertEquals(SignAwardDialogActivity.class.getName(),
                    org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            SignAwardDialogActivity dialog = Robolectric.buildActivity(SignAwardDialogActivity.class).setup().get();
            View content = dialog.findViewById(R.id.ll_dialog_content);
            ToolkitServer.await(() -> content.getVisibility() == View.GONE);
            assertEquals(View.GONE, content.getVisibility());

            // The coin 0 answer is queued before OK is tapped so that the double request finds it;
            // the title then shows the failed-double text.
            server.answers.add("{\"\":{\"coin\":0}}");
            TextView title = dialog.findViewById(R.id.tv_dialog_title);
            dialog.findViewById(R.id.btn_dialog_ok).performClick();
            String failed = dialog.getString(R.string.step_sign_award_double_failed);
            ToolkitServer.await(() -> failed.contentEquals(title.getText()));
            assertEquals(failed, title.getText().toString());
        } finally {
            server.stop();
        }
    }
}
