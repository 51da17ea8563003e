/*
 * Runs the wifi safety check under Robolectric. The shell activity is started with the safety
 * route in its intent, and the main looper is drained so the routed page is attached before its
 * panels and the detect list's adapter are read. A shadow on the ad request config gives every ad
 * slot on the page one fixed position id. A second test recreates the shell and counts its
 * fragments. A third calls the router directly with an empty route, an unknown route and a route
 * with a query suffix.
 */
package com.xm.wifi.safedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.activity.FragmentRouter;
import com.xm.wifi.safedetect.data.DetectListAdapter;
import com.xm.wifi.safedetect.data.SafeDetectItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

import unnamed.AdRequestConfig;

/** The wifi safety check, opened in the shell activity by its route; its ad slots fail (no ad SDK started). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed", shadows = SafeDetectTest.ShadowRequestConfig.class)
public class SafeDetectTest {

    /** The page's ad position ids are hidden (empty) strings: a test id stands in for them. */
    @Implements(AdRequestConfig.class)
    public static class ShadowRequestConfig {
        /**
         * Replaces getPosId on every AdRequestConfig instance, so each ad slot asks with this id.
         * The package is listed in instrumentedPackages because Robolectric applies a shadow only
         * to classes it instruments.
         */
        @Implementation
        protected String getPosId() {
            return "safe-detect";
        }
    }

    @Test
    public void shellShowsTheSafetyCheckWhichMarksEveryItemSafe() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARouterShellActivity.class)
                .putExtra("", "/wifi/SafetyDetectFragment");
        // setup() runs create, start and resume. The idle that follows runs any work those steps
        // posted to the main looper, so the fragment list is complete before it is read.
        ARouterShellActivity activity = Robolectric.buildActivity(ARouterShellActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The routed page is expected first among the shell's fragments, at index 0.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof SafeDetectFragment);
        // The check starts without any click: the detect panel shows and the start panel is gone
        // as soon as the page is attached.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detect_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.start_panel).getVisibility());

        RecyclerView list = activity.findViewById(R.id.detect_list);
        DetectListAdapter adapter = (DetectListAdapter) list.getAdapter();
        // The adapter holds one row per item that a fresh provider returns, so adding an item to
        // the provider changes both counts together.
        assertEquals(new SafeDetectItemProvider().getItems().size(), adapter.getItemCount());
        // Advancing the paused main looper by five seconds runs the check's delayed steps. Any
        // item that is not yet safe after those five seconds fails the loop below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (SafeDetectItem item : adapter.getItems()) {
            assertEquals(SafeDetectItem.STATE_SAFE, item.getState());
        }
    }

    @Test
    public void aRecreatedShellShowsItsPageOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARouterShellActivity.class)
                .putExtra("", "/wifi/SafetyDetectFragment");
        // The controller is kept, unlike in the first test, because recreate() needs it to destroy
        // the activity and rebuild it from saved state.
        ActivityController<ARouterShellActivity> shell = Robolectric.buildActivity(ARouterShellActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shell.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of one means the restored fragment is not joined by a second copy routed again
        // from the same intent.
        assertEquals(1, shell.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void unknownOrEmptyRoutesGiveNoPage() {
        // For an empty or unmatched route the router returns null rather than throwing.
        assertNull(FragmentRouter.getFragmentByRoute(""));
        assertNull(FragmentRouter.getFragmentByRoute("/wifi/NoSuchPage"));
        // A query string after the path still selects the safety page.
        assertTrue(FragmentRouter.getFragmentByRoute("/wifi/SafetyDetectFragment?from=home") instanceof SafeDetectFragment);
    }
}
