// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.XNativeView: the media view of a feed ad;
// render() shows a plain placeholder with the ad's title.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    private NativeResponse nativeItem;
    private boolean showProgress;
    private int progressBarColor;
    private int progressBackgroundColor;
    private int progressHeightInDp;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        nativeItem = item;
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    public void setProgressBarColor(int color) {
        progressBarColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
    }

    public void setProgressHeightInDp(int height) {
        progressHeightInDp = height;
    }

    public void render() {
        removeAllViews();
        if (nativeItem != null) {
            addView(StandInAd.body(getContext(), nativeItem.getTitle(), null));
        }
    }
}
