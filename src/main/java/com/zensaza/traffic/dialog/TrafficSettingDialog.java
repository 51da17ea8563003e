/*
 * A bottom dialog for editing one traffic setting, whose title and unit depend on a numeric type.
 * Before showing it, the caller passes the type and current value with setTrafficValue and a
 * callback with setListener. onViewCreated labels the dialog by type and pre-fills the input.
 * Confirm returns the raw text together with the same type. A recreated fragment that has lost its
 * listener closes itself before binding any view.
 */
package com.zensaza.traffic.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quavafen.stepaward.base.utils.ToastHelper;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringLookup;

public class TrafficSettingDialog extends DialogFragment {

    private TextView cancelButton;
    private TextView confirmButton;
    private EditText trafficInput;
    private TextView titleText;
    private TextView unitText;
    private Context context;

    /**
     * This holds one of the types switched on in onViewCreated; if it is never set it stays 0,
     * which matches no case and leaves the layout's own texts in place.
     */
    private int dialogType;
    private OnTrafficSettingListener listener;
    /**
     * The value is shown as float text, so setTrafficValue(1, 500f) pre-fills the input with
     * "500.0".
     */
    private float initialValue = 0;

    private void bindViews(View view) {
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        trafficInput = view.findViewById(R.id.et_traffic_num);
        titleText = view.findViewById(R.id.tv_dialog_title_text);
        unitText = view.findViewById(R.id.tv_unit);

        confirmButton.setOnClickListener(v -> {

            // TextUtils.isEmpty also treats null as empty; any other text, spaces included, goes
            // to the listener unparsed.
            if (TextUtils.isEmpty(trafficInput.getText().toString())) {
                ToastHelper.showToast(context, StringLookup.lookup(""));
                return;
            }

            // The dialog stays open after confirm unless the listener closes it.
            listener.onConfirm(trafficInput.getText().toString(), dialogType);
        });

        cancelButton.setOnClickListener(v -> {

            dismiss();

        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        View mView = inflater.inflate(R.layout.dialog_traffic_setting, container, false);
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
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a dialog recreated by the system has lost the listener its screen set
        if (listener == null) {
            dismiss();
            return;
        }
        bindViews(view);

        // Type 1 sets both the title and the unit, while types 3 and 4 set only the title, so the
        // layout's unit text stays. Any other type, including 2, changes neither.
        switch (dialogType) {
            case 1:
                titleText.setText(StringLookup.lookup(""));
                unitText.setText(StringLookup.lookup(""));
                break;
            case 3:
                titleText.setText(StringLookup.lookup(""));
                break;
            case 4:
                titleText.setText(StringLookup.lookup(""));
                break;
        }

        StringLookup.lookup("");
        String valueText = "" + initialValue;

        // With saving turned off, the EditText does not restore its old text over the preset value
        // when the view is recreated, so the input starts at initialValue.
        trafficInput.setSaveEnabled(false);
        trafficInput.setText(initialValue+"");

    }


    public void setListener(OnTrafficSettingListener listener) {
        this.listener = listener;
    }

    /**
     * @param type  设置项：1 目标流量，3 提醒流量，4 限制流量
     * @param value 当前值
     */
    public void setTrafficValue(int type, float value) {
        // This only stores the values, which take effect the next time onViewCreated runs, so it
        // must be called before the dialog is shown.
        dialogType = type;
        initialValue = value;
    }

    public interface OnTrafficSettingListener {
        void onConfirm(String num, int dialogType);
    }
}
