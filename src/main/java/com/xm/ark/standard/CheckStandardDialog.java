/*
 * Shows a fixed-width, dimmed dialog that only its two buttons can close, with a result text that
 * can be supplied before it appears. showWithText stores the text and shows the dialog. onCreate
 * sizes the window, wires both buttons to onClick and copies the stored text into the result view,
 * so the text must be set before the dialog is created.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.common.CustomDialog;

public class CheckStandardDialog extends CustomDialog implements View.OnClickListener {

    private String resultText;

    public CheckStandardDialog(Context context) {
        super(context, R.layout.scenesdk_standard_auto_check_dialog);
    }

    private void initSize() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 305 dp converted to pixels, and a dim amount of 0.8 darkens whatever is
        // behind the dialog by 80%.
        params.width = PxUtils.dip2px(305f);
        params.dimAmount = 0.8f;
        window.setAttributes(params);
    }

    public void showWithText(String resultText) {
        this.resultText = resultText;
        // The field is assigned before show so that onCreate can read it when the dialog is
        // created.
        super.show();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onBackPressed() {
        // 无法点返回退出
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ok_btn) {
            dismiss();
        } else if (viewId == R.id.close_btn) {
            dismiss();
        }
        // The click is reported for every view passed in, whether or not it matched a button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSize();
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        // A null text leaves whatever text the layout defines.
        if (resultText != null) {
            ((TextView)findViewById(R.id.result)).setText(resultText);
        }
        setCancelable(false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
