/*
 * A dialog pinned to the bottom of the screen that shows one installed app's icon and label and
 * lets the user type a traffic amount for that app. The caller passes the app with setAppInfo and
 * the callback with setListener before showing it. onCreateView sizes the window, and
 * onViewCreated wires the buttons and fills in the app. Confirm hands the typed text and the same
 * app object back to the listener. If the fragment comes back without its app, it closes itself
 * before any view is bound.
 */
package com.zensaza.traffic.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.quavafen.stepaward.base.utils.ToastHelper;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringLookup;

public class AppTrafficSetDialog extends DialogFragment {

    private ImageView iconView;
    private TextView appNameText;
    private EditText trafficInput;
    private TextView cancelButton;
    private TextView confirmButton;
    private Context context;

    /**
     * This is set only by setAppInfo and is not written to the fragment's saved state, so it is
     * null after the system recreates the dialog.
     */
    private ApplicationPackAgeBean appInfo;
    private OnAppTrafficConfirmListener listener;

    private void bindViews(View view) {
        iconView = view.findViewById(R.id.iv_app_img);
        appNameText = view.findViewById(R.id.tv_title_text);
        trafficInput = view.findViewById(R.id.et_traffic_num);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);

        cancelButton.setOnClickListener(v -> {
            dismiss();
        });

        confirmButton.setOnClickListener(v -> {
            // Only an exactly empty string is rejected, so text made of spaces reaches the
            // listener unparsed.
            if (trafficInput.getText().toString().equals("")) {
                ToastHelper.showToast(context, StringLookup.lookup(""));
                return;
            }

            // Confirm does not dismiss the dialog; it stays open until the listener or the user
            // closes it.
            listener.onConfirm(trafficInput.getText().toString(), appInfo);
        });
    }

    public void setAppInfo(ApplicationPackAgeBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setListener(OnAppTrafficConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View mView = inflater.inflate(R.layout.dialog_app_traffic_set, container, false);
        // The transparent window background lets the layout's own shape show through, and bottom
        // gravity with full width pins the sheet to the lower edge of the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set again once the dialog has started, giving a full-width window whose
        // height wraps the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a dialog recreated by the system has lost the app it was opened for
        if (appInfo == null) {
            dismiss();
            return;
        }
        bindViews(view);

        // The icon and label come from the PackageInfo held by appInfo and are resolved through
        // this context's PackageManager; the icon Drawable is then handed to Glide to set on the
        // ImageView.
        Glide.with(context)
                .load(appInfo.getPackageInfo().applicationInfo.loadIcon(context.getPackageManager()))
                .into(iconView);

        appNameText.setText(appInfo.getPackageInfo().applicationInfo.loadLabel(context.getPackageManager()));

    }

    /**
     * 应用流量设置弹窗确认监听
     */
    public interface OnAppTrafficConfirmListener {
        void onConfirm(String num, ApplicationPackAgeBean appInfo);
    }



}
