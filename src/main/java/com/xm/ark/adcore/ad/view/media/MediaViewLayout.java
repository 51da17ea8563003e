/*
 * A container holding at most one ad media view. Each set replaces any earlier child.
 * getMediaViewLayout returns that view, or the container itself when none is set.
 */
package com.xm.ark.adcore.ad.view.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包着广告源视频视图的容器
 */
public class MediaViewLayout extends FrameLayout {

    private View mediaView;

    public MediaViewLayout(Context context) {
        super(context);
    }

    public void setMediaView(View mediaView) {
        removeAllViews();
        this.mediaView = mediaView;
        if (mediaView != null) {
            addView(mediaView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public View getMediaViewLayout() {
        return mediaView != null ? mediaView : this;
    }
}
