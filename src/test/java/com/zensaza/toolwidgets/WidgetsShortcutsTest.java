/*
 * Checks the home-screen widgets and shortcut entries under Robolectric. The shadow
 * AppWidgetManager fetched in setUp creates each widget's provider and inflated views. The click
 * helper presses a widget's root and returns whatever activity that press started. Other tests
 * build a pending intent for different shortcut types, drive WidgetPinHelper before and after the
 * shadow reports pin support, and recreate an activity that shows the widget guide dialog. Every
 * test reads started intents from the application's shadow, so each click is followed by a read of
 * the next started activity or service.
 */
package com.zensaza.toolwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.step_obraren.R;
import com.quavafen.stepaward.business.shortcut.ShortcutHelper;
import com.quavafen.stepaward.business.shortcut.ShortcutParcel;
import com.quavafen.stepaward.business.shortcut.ShortcutType;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.widget.StepWidgetView;
import com.xm.ark.support.functions.widget.AppWidgetUpdateService;
import com.xm.ark.support.functions.widget.EmptyWidget;
import com.xm.ark.support.functions.widget.WidgetGuideDialog;
import com.zensaza.toolwidgets.widgets.WifiWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.WidgetPinHelper;

/** Home widgets built by the system's update broadcast, their clicks, shortcut parcels, widget pinning and its guide. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsShortcutsTest {

    /**
     * Taken from RuntimeEnvironment in setUp, so each test starts from Robolectric's fresh
     * application.
     */
    private Application app;
    /**
     * createWidget on this shadow instantiates the provider and inflates its views; getViewFor
     * returns those views, which is how the tests reach each widget's click handlers.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * Presses a widget's root view and returns the next activity the application started, or null
     * if there was none. The assertion fails with a message first when the root has no listener,
     * because performClick would otherwise do nothing and the failure would only show later as a
     * null intent.
     */
    private Intent click(int widgetId) {
        View root = widgets.getViewFor(widgetId).findViewById(R.id.widget_root);
        assertTrue("widget has no click", root.hasOnClickListeners());
        root.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void widgetViewsOpenTheAppOrGoThroughTheUpdateService() {
        // the view generator the application hands WidgetApi: its widget opens the app
        RemoteViews generated = new StepWidgetView().generateWidgetView(app);
        // apply() inflates the RemoteViews into a real view under a throwaway parent, so its click
        // can be performed the way a widget host would perform it.
        View view = generated.apply(app, new FrameLayout(app));
        view.findViewById(R.id.widget_root).performClick();
        // Only the component is compared, because the started intent may carry flags or extras
        // that the launch intent lacks.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());

        // the 1x1 widget's click is handed to the update service
        int id = widgets.createWidget(EmptyWidget.class, R.layout.new_app_widget);
        widgets.getViewFor(id).findViewById(R.id.widget_root).performClick();
        // The 1x1 widget starts a service rather than an activity, so its intent is read from the
        // started services.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppWidgetUpdateService.class.getName(), service.getComponent().getClassName());
        // The captured intent is replayed into the service. startCommand with flags 0 and start id
        // 1 runs onStartCommand, and the test passes only if that does not throw.
        Robolectric.buildService(AppWidgetUpdateService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void toolWidgetClickOpensTheEntryWithItsParcel() {
        // The Wifi widget is created with the same layout as the 1x1 widget; its provider class is
        // what makes the root open the launch activity.
        int id = widgets.createWidget(WifiWidget.class, R.layout.new_app_widget);
        Intent opened = click(id);
        assertEquals(LaunchActivity.class.getName(), opened.getComponent().getClassName());
        // The parcel is read back from the started intent's extras, and its name is expected to
        // equal the type's enum name.
        ShortcutParcel parcel = ShortcutHelper.getParcelFromIntent(opened);
        assertEquals(ShortcutType.WIDGET_WIFI, parcel.getType());
        assertEquals(ShortcutType.WIDGET_WIFI.name(), parcel.getName());
    }

    @Test
    public void onlyWidgetAndNotificationEntriesGetAPendingIntent() {
        // A widget type gets a non-null pending intent. The last argument, -1, goes to the parcel
        // constructor as it stands.
        assertNotNull(ShortcutHelper.createPendingIntent(app,
                new ShortcutParcel(ShortcutType.WIDGET_TRAFFIC_RED_PACKET, "t", "", "", -1)));
        try {
            // A plain shortcut type must throw IllegalArgumentException; if the call returns
            // instead, fail() ends the test.
            ShortcutHelper.createPendingIntent(app, new ShortcutParcel(ShortcutType.SHORTCUT_WIFI, "w", "", "", -1));
            fail("a plain shortcut type has no request code");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void pinningStopsWhenTheDeviceIsNotSupportedOrWidgetsWereShown() {
        // A lambda can only capture effectively final locals, so a one-element array lets it
        // record that the finish callback ran.
        boolean[] done = new boolean[1];
        WidgetPinHelper helper = new WidgetPinHelper();
        // Pin support has not been enabled on the shadow yet, so the callback must run during this
        // call.
        helper.pinWidgetsIfForeground(app, false, () -> {
            done[0] = true;
            return null;
        });
        assertTrue("an unsupported device gets no widget", done[0]);

        done[0] = false;
        // From here on the shadow reports that pinning app widgets is supported.
        widgets.setRequestPinAppWidgetSupported(true);
        // With the second argument true, the callback must not run, which the assertion reads as a
        // pin having been requested. The following call passes false, and the callback must run.
        helper.tryPinWidgets(app, true, () -> {
            done[0] = true;
            return null;
        });
        assertFalse("a widget pin was requested", done[0]);
        helper.tryPinWidgets(app, false, () -> {
            done[0] = true;
            return null;
        });
        assertTrue("a forced pin is shown once", done[0]);
    }

    @Test
    public void theWidgetGuideStaysShownWhenItsScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The guide is shown through the fragment manager, which makes it a fragment that the
        // activity restores when it is rebuilt.
        WidgetGuideDialog.show(screen.get().getSupportFragmentManager(), new WidgetGuideDialog.Builder().setTitle("Add"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and builds a new one from saved state. The idle
        // afterwards lets the restored dialog fragment create and show its dialog.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The guide is looked up by its class's simple name, which is the tag the assertion
        // expects show() to use.
        DialogFragment guide = (DialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag(WidgetGuideDialog.class.getSimpleName());
        assertTrue(guide.getDialog().isShowing());
    }
}
