/*
 * Banner page contract: build a page view, then bind each position's data into it.
 */
package com.quavafen.stepaward.base.view.MZBanner;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    void bindView(Context context, int position, T data);

}
