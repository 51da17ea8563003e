/*
 * Drives the StepNotificationHelper singleton against Robolectric's notification manager, always
 * looking the notification up by id 30. The tests post and close the notification, let
 * ToolkitServer answer the two requests behind an update, map click codes to intents and layout
 * codes to layouts, and check the refresh gate kept in MmkvStore. The update test changes static
 * PrefsCache state, so its finally block puts that state back.
 */
package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obraren.tool.utils.MmkvStore;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.ToolkitServer;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.lauch.LaunchAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsCache;

/** The resident step notification: content, click targets, close, refresh interval. */
@RunWith(RobolectricTestRunner.class)
public class StepNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationIsPostedAndItsCloseTargetRemovesIt() {
        StepNotificationHelper helper = StepNotificationHelper.INSTANCE;
        // Code 13 selects the traffic layout, and views built on it are posted as they are.
        int layout = helper.resolveLayoutId(13);
        assertEquals(R.layout.layout_traffic_notification, layout);
        helper.postNotification(app, new RemoteViews(app.getPackageName(), layout));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification posted = shadowOf(manager).getNotification(30);
        assertNotNull(posted);
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Code 14 aims at NotifyTransplantActivity; building that activity with this intent runs
        // the close, so the notification is cancelled and the activity finishes itself.
        Intent close = helper.createLaunchIntent(14, app);
        assertEquals(NotifyTransplantActivity.class.getName(), close.getComponent().getClassName());
        Activity transplant = Robolectric.buildActivity(NotifyTransplantActivity.class, close).setup().get();
        assertNull(shadowOf(manager).getNotification(30));
        assertTrue(transplant.isFinishing());
    }

    @Test
    public void theServersRemainAndGuideAnswersPostTheNotification() throws Exception {
        ToolkitServer server = new ToolkitServer(app);
        // the server's status unflagged: the notification is allowed
        PrefsCache.setFlagVisible(false);
        try {
            // The answers are queued in the order the update is expected to ask: the remain value
            // first, then the guide state with notNew set.
            server.answers.add("{\"\":true,\"data\":{\"remain\":\"8.8\"}}");
            server.answers.add("{\"\":true,\"data\":{\"notNew\":true,\"withdrawSum\":0}}");
            StepNotificationHelper.INSTANCE.updateNotification(app);
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            ToolkitServer.await(() -> shadowOf(manager).getNotification(30) != null);
            // With a remain value and notNew set, the update picks the cash layout, the same one
            // that code 11 gives below.
            assertEquals(R.layout.layout_step_notification_cash, shadowOf(manager).getNotification(30).contentView.getLayoutId());
        } finally {
            // PrefsCache's fields are static and last for the whole process, so the flag and the
            // enabled state are reset for the tests that follow.
            PrefsCache.setFlagVisible(true);
            ToolkitServer.field(PrefsCache.class, "enabled").setBoolean(null, false);
            server.stop();
        }
    }

    @Test
    public void eachClickOpensItsTarget() {
        StepNotificationHelper helper = StepNotificationHelper.INSTANCE;
        // Code 0 opens LaunchActivity and carries 30, the notification's id, under extraKey; code
        // 1 goes to the same activity and code 2 goes to LaunchAdActivity.
        Intent content = helper.createLaunchIntent(0, app);
        assertEquals(LaunchActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(30, content.getIntExtra(StepNotificationHelper.extraKey, 0));
        assertEquals(LaunchActivity.class.getName(), helper.createLaunchIntent(1, app).getComponent().getClassName());
        assertEquals(LaunchAdActivity.class.getName(), helper.createLaunchIntent(2, app).getComponent().getClassName());
        assertEquals(R.layout.layout_step_notification_cash, helper.resolveLayoutId(11));
        assertEquals(R.layout.layout_step_notification_new_people, helper.resolveLayoutId(10));
        assertEquals(R.layout.layout_step_notification, helper.resolveLayoutId(99));
    }

    @Test
    public void refreshRunsOnlyOnceTheIntervalHasPassed() {
        StepNotificationHelper helper = StepNotificationHelper.INSTANCE;
        // A stored time of 5 is long past, so the first call runs and writes a later time.
        MmkvStore.putLong("notify_refresh", 5L);
        helper.runIfIntervalElapsed(app, "notify_refresh", 60000L, true);
        long ran = MmkvStore.getLong("notify_refresh");
        assertTrue(ran > 5L);
        // Moving the stored time one second back keeps it inside the 60000 ms interval, so the
        // second call does nothing and the value stays as set.
        MmkvStore.putLong("notify_refresh", ran - 1000L);
        helper.runIfIntervalElapsed(app, "notify_refresh", 60000L, true);
        assertEquals(ran - 1000L, MmkvStore.getLong("notify_refresh"));
    }
}
