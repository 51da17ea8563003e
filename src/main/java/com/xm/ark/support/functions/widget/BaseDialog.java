/*
 * Base full-screen dialog fragment with no frame or title bar. Tapping its root view closes the
 * dialog when it is cancelable and outside taps are allowed. Subclass layouts must contain a
 * ViewGroup with id fl_dialog_root, because onViewCreated casts that view and attaches the click
 * listener to it. The lifecycle and visibility overrides forward to the Sensors Data tracking
 * helpers after the framework call.
 */
package com.xm.ark.support.functions.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.support.R;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Reset to true in every onCreate, so a subclass must call setCancelOnTouchOutside(false)
     * after super.onCreate for the setting to hold.
     */
    private boolean cancelOnTouchOutside;

    /**
     * 点击dialog根View，可取消且允许点击外部关闭时关闭dialog
     */
    @SensorsDataInstrumented
    private void onRootClick(View view) {
        // Both conditions must hold: setCancelable(false) blocks dismissal even when outside taps
        // are allowed.
        if (isCancelable() && cancelOnTouchOutside) {
            dismiss();
        }
        // The click is tracked whether or not the dialog was dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with Theme_NoTitleBar lets the layout fill the whole window, so the root
        // view acts as the outside area.
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = android.R.style.Theme_NoTitleBar;
        setStyle(style, theme);
        cancelOnTouchOutside = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A layout without fl_dialog_root makes the following lookup throw NullPointerException,
        // and a non-ViewGroup view makes it throw ClassCastException.
        super.onViewCreated(view, savedInstanceState);
        ((ViewGroup) view.findViewById(R.id.fl_dialog_root)).setOnClickListener(view1 -> onRootClick(view1));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected void setCancelOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    /**
     * getDialog() is null until the dialog exists, so call this only after it is created; a
     * transparent window background lets rounded corners in the layout show.
     */
    protected void setCornerBkgEnable() {
        getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
