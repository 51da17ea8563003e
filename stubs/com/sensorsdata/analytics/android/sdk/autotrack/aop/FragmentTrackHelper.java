// Stand-in for the Sensors Analytics SDK's FragmentTrackHelper, the fragment hooks its auto-track
// plugin calls from instrumented code. The Sensors SDK is not started here, so page views of
// fragments are tracked by nobody: the hooks record nothing.
package com.sensorsdata.analytics.android.sdk.autotrack.aop;

import android.os.Bundle;
import android.view.View;

public class FragmentTrackHelper {

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
    }

    public static void trackFragmentResume(Object fragment) {
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }
}
