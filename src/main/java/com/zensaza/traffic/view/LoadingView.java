/*
 * A ProgressBar that adds no behavior of its own; both constructors go straight to the platform's,
 * so it looks and spins like one.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 页面加载中的转圈提示
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
