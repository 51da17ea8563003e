/*
 * Checks the screens that can stand in front of the privacy agreement for a natural user, reusing
 * DeviceActivationTest's helpers to reset the SDK and activate against the local server.
 * naturalUserAsked returns the intent of the notice screen the activation answer started; each
 * notice test builds that activity from it and drives its buttons. The back-authorize test instead
 * opens its dialog through AdSdkInitializer and walks three rounds of clicks. click idles the main
 * looper after each click so dialogs shown or dismissed by posted work are visible to the next
 * assertion.
 */
package com.xm.ark.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.quavafen.stepaward.ToolkitServer;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.operation.AppStopOperationActivity;
import com.xm.ark.deviceActivate.operation.OperationManager;
import com.xm.ark.encode.LocalSdkServer;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementAgainDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The notices the activation answer brings before the agreement (the app has stopped operating; the
 * account is being cancelled), and the back-authorize dialog that a page or the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationNoticesTest {

    /**
     * Robolectric's application; started activities are read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final StringBuilder said = new StringBuilder();
    private LocalSdkServer sdk;

    @After
    public void tearDown() throws Exception {
        // Guarded in case a test fails before freshSdk assigns the server.
        if (sdk != null) {
            sdk.stop();
        }
    }

    /**
     * Activates a natural user with extra answer fields, asks for the agreement and returns the
     * started notice. Example: passing "isCancelAccount":true,"isCanCancel":true gives the answer
     * {"":{"activityChannel":"c","isNatureChannel":true,"isCancelAccount":true,"isCanCancel":true}}.
     */
    private Intent naturalUserAsked(String notice) throws Exception {
        sdk = DeviceActivationTest.freshSdk(app, "");
        DeviceActivationTest.activate(sdk, "{\"\":{\"activityChannel\":\"c\",\"isNatureChannel\":true," + notice + "}}", 2);
        DeviceActivationTest.askAgreement(said);
        // The listener must have received neither onSelect nor onAccept while the notice is up.
        assertEquals("no agreement while a notice shows", "", said.toString());
        assertTrue(OperationManager.getInstance().isShown());
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Idling after the click runs posted work such as showing the next dialog.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stopOperationNoticeOpensInsteadOfTheAgreementAndItsButtonExits() throws Exception {
        Intent opened = naturalUserAsked("\"isShowNotice\":true,\"noticeContent\":\"paused\"");
        assertEquals(AppStopOperationActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the very intent the SDK started, so the activity gets the notice's extras.
        ActivityController<AppStopOperationActivity> notice = Robolectric.buildActivity(AppStopOperationActivity.class, opened).setup();
        // Back is swallowed; only the exit button finishes the notice.
        notice.get().onBackPressed();
        assertFalse("back does not leave the notice", notice.get().isFinishing());
        notice.get().findViewById(R.id.operation_exit_app).performClick();
        assertTrue(notice.get().isFinishing());
        // Destroying the notice clears the manager's shown flag.
        notice.destroy();
        assertFalse(OperationManager.getInstance().isShown());
    }

    @Test
    public void cancelledAccountShowsTheLogoutHintWhoseCancelLeadsBackToTheAgreement() throws Exception {
        Intent opened = naturalUserAsked("\"isCancelAccount\":true,\"isCanCancel\":true");
        assertEquals(LogoutHintActivity.class.getName(), opened.getComponent().getClassName());

        LogoutHintActivity hint = Robolectric.buildActivity(LogoutHintActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, hint.findViewById(R.id.view_logouting).getVisibility());
        // Cancel shows the confirm panel, and that panel's cancel returns to the first one without
        // finishing the hint.
        hint.findViewById(R.id.btn_logouting_cancel).performClick();
        assertEquals(View.VISIBLE, hint.findViewById(R.id.view_cancel_confirm).getVisibility());
        hint.findViewById(R.id.btn_cancel_cancel).performClick();
        assertEquals(View.VISIBLE, hint.findViewById(R.id.view_logouting).getVisibility());

        hint.findViewById(R.id.btn_logouting_cancel).performClick();
        // Confirming sends a request, so its answer is queued first; the hint finishes only once
        // that answer is handled.
        sdk.answers.add("{\"\":{}}");
        hint.findViewById(R.id.btn_cancel_ok).performClick();
        // Waits at most 300 times 10 ms for the hint to finish.
        for (int i = 0; i < 300 && !hint.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the cancel is withdrawn: the hint closes", hint.isFinishing());
        // With the notice gone, the agreement asked earlier now shows for the natural user.
        assertEquals("and the agreement is asked", "select0;", said.toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDialog);
    }

    @Test
    public void backAuthorizeDialogKeepsTheConsentUnlessWithdrawnTwice() throws Exception {
        sdk = DeviceActivationTest.freshSdk(app, "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // First round: the back-authorize dialog opens, and disagree only closes it.
        AdSdkInitializer.openDeviceActivatePage(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BackPrivacyAgreementAuthorizeDialog && dialog.isShowing());
        click(dialog, R.id.disagree);
        assertFalse(dialog.isShowing());

        // Second round: agree on the back-authorize dialog does not withdraw at once but opens a
        // separate ask-again dialog; agree there closes both and the activity stays.
        AdSdkInitializer.openDeviceActivatePage(activity);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.agree);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue("asked again before withdrawing", again instanceof PrivacyAgreementAgainDialog);
        click(again, R.id.agree);
        assertFalse(again.isShowing());
        assertFalse(dialog.isShowing());
        assertFalse("no logout", activity.isFinishing());

        // Third round: agree, then disagree on the ask-again dialog, withdraws the consent, which
        // finishes the activity.
        AdSdkInitializer.openDeviceActivatePage(activity);
        click(ShadowDialog.getLatestDialog(), R.id.agree);
        click(ShadowDialog.getLatestDialog(), R.id.disagree);
        // withdrawn: logged out, every screen closes (the process exit that follows is taken off the queue)
        ((Handler) ToolkitServer.field(ThreadUtils.class, "UI_HANDLER").get(null)).removeCallbacksAndMessages(null);
        assertTrue(activity.isFinishing());
    }
}
