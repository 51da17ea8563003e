/*
 * Hosts one routed fragment full-screen. onCreate reads a route from the launching Intent,
 * resolves it through FragmentRouter, optionally sets a boolean flag in the fragment's arguments,
 * and places the fragment in android.R.id.content. Once that transaction commits, setupTitleBar
 * finds the title bar and wires its back button. The button records an event, sets the exit-ad
 * flags of two fragments, then goes through onBackPressed. If the route resolves to nothing, no
 * fragment is added.
 */
package com.xm.wifi.activity;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.wifi.R;
import com.xm.wifi.safedetect.SafeDetectFragment;
import com.xm.wifi.speedtest.SpeedTestFragment;
import com.xm.wifi.view.BaseCustomTitleBar;
import com.obraren.step_obraren.StringLookup;

import unnamed.ShortcutLauncher;

public class ARouterShellActivity extends BaseTransparentActivity {

    /**
     * Static, so it is shared by all instances; it is the first argument to trackEvent on a back
     * click and stays empty until assigned.
     */
    public static String trackName = "";
    /**
     * Kept as a field so runOnCommit receives the same Runnable on every creation.
     */
    private final Runnable titleBarSetupTask = this::setupTitleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String route = getIntent().getStringExtra(StringLookup.lookup(""));
        currentFragment = FragmentRouter.getFragmentByRoute(route);
        // Existing arguments are kept and only the flag is added; a new Bundle is used when the
        // fragment has none.
        if (currentFragment != null && getIntent().getBooleanExtra(StringLookup.lookup(""), false)) {
            Bundle args = currentFragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putBoolean(StringLookup.lookup(""), true);
            currentFragment.setArguments(args);
        }
        if (currentFragment != null) {
            // commit only schedules the transaction, so the title bar lookup is deferred to
            // runOnCommit, when the fragment has been added.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, currentFragment).runOnCommit(titleBarSetupTask).commit();
        }
    }


    private void setupTitleBar() {
        BaseCustomTitleBar titleBar = findViewById(R.id.base_title_bar);
        // Fragments whose views lack this title bar simply get no back handler.
        if (titleBar != null) {
            titleBar.setOnBackClickListener(this::onBackClicked);
        }
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        ShortcutLauncher.trackEvent(trackName, StringLookup.lookup(""));
        // Both static flags are set before onBackPressed, so they are in place during the back
        // path.
        SpeedTestFragment.exitAdShown = true;
        SafeDetectFragment.exitAdShown = true;
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returning false makes BaseActivity request a light status bar.
     */
    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
