package com.xm.ark.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the SDK's full-window dialogs: shows its layout (when it has one) without a title and keeps
 * the activity it was opened from.
 */
public class CustomDialog extends Dialog {

    protected Activity activity;
    private final int layoutId;

    public CustomDialog(Context context) {
        this(context, 0);
    }

    public CustomDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestTitle();
        super.onCreate(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    private void supportRequestTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
