/*
 * Builds, in code, a vertical centered layout with a tip text and a refresh button, both taken
 * from string resources. The view does not reload anything itself; the host passes the click
 * handler through setRefrshBtClickListner.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.R;

/**
 * The page shown when a web page fails to load, with a button that loads it again.
 */
public class CommonErrorView extends LinearLayout {

    private final Button refreshButton;

    /**
     * Passes null attributes to the two-argument constructor, so both constructors build the same
     * children.
     */
    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView tip = new TextView(context);
        tip.setText(R.string.scenesdk_common_error_tip);
        addView(tip);
        refreshButton = new Button(context);
        // The fixed resource id lets the button be found with findViewById.
        refreshButton.setId(R.id.scenesdk_common_error_refresh);
        refreshButton.setText(R.string.scenesdk_common_error_refresh);
        addView(refreshButton);
    }

    /**
     * Replaces any listener set earlier on the button.
     */
    public void setRefrshBtClickListner(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }
}
