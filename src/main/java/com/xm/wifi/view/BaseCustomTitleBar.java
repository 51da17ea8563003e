/*
 * Frame layout that builds its own back control in code, a large "<" text view sized to wrap its
 * content, and passes click listeners on to it.
 */
package com.xm.wifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左侧返回键
 */
public class BaseCustomTitleBar extends FrameLayout {

    private final TextView backView;

    public BaseCustomTitleBar(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here with null attrs, so the back view is built the
     * same way whether the bar is inflated from XML or created in code.
     */
    public BaseCustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new TextView(context);
        backView.setText("<");
        backView.setTextSize(20);
        backView.setPadding(24, 12, 24, 12);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
