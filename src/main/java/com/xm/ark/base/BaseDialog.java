/*
 * Base dialog fragment that reports its lifecycle and visibility changes to the Sensors Data
 * fragment tracker and provides a class-name tag. Each overridden callback first runs the
 * DialogFragment behaviour and only then notifies the tracker. Subclasses that override these
 * callbacks should call super to keep tracking working.
 */
package com.xm.ark.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class BaseDialog extends DialogFragment {

    /**
     * 默認返回類名，可根據需要重寫該方法返回tag
     */
    public String getCustomTag() {
        // The tag is the simple class name, so every instance of one dialog class shares the same
        // tag.
        String simpleName = getClass().getSimpleName();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return simpleName;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports hide and show changes so that tracking follows dialogs toggled through fragment
        // transactions.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Pause and resume are reported as a pair, each after the fragment's own handling.
        FragmentTrackHelper.trackFragmentPause(this);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The resume report comes after DialogFragment has finished resuming.
        FragmentTrackHelper.trackFragmentResume(this);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the new view and saved state to the tracker once the fragment has its view.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints, as used by pagers, are reported in addition to hidden changes.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
