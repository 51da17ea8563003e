/*
 * An empty view that signals removal. Each time it is detached from its window it calls onRemoved,
 * which notifies the single listener if one is set.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.view.View;

/**
 * 空视图，从窗口上移除时通知监听
 */
public class ObservableRemoveView extends View {

    private RemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onRemoved();
    }

    /**
     * Public, so callers can also fire the listener directly. The listener runs again on every
     * call and every detach.
     */
    public void onRemoved() {
        if (removeListener != null) {
            removeListener.onRemoved();
        }
    }

    public interface RemoveListener {
        void onRemoved();
    }
}
