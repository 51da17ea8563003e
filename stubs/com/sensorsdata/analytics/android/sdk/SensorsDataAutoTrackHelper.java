// Stand-in for the Sensors Analytics SDK's SensorsDataAutoTrackHelper, the hooks its auto-track
// plugin calls from instrumented code. The Sensors SDK is not started here, so a click is tracked
// by nobody: the hook records nothing.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }
}
