/*
 * Shows only a default ProgressBar spinner, centered in the frame and built in code rather than
 * from a layout.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading page shown while a web page loads.
 */
public class CommonPageLoading extends FrameLayout {

    /**
     * Passes null attributes to the two-argument constructor, so both constructors add the
     * spinner.
     */
    public CommonPageLoading(Context context) {
        this(context, null);
    }

    public CommonPageLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
