/*
 * Delivers download progress events on the main thread. The handler is bound to the main looper,
 * and it holds its listener only through a weak reference, so a queued message does not keep the
 * listener alive. handleMessage maps each of the three message codes to one of the abstract
 * dispatch methods and passes the fields of the ProgressModel carried in msg.obj. Any other code
 * goes to the base Handler. If the listener has already been collected, the message is dropped
 * without a callback.
 */
package com.xm.wifi.speedtest.speed.interf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

    public static final int MESSAGE_PROGRESS_UPDATE = 1;
    public static final int MESSAGE_PROGRESS_START = 2;
    public static final int MESSAGE_FINISH = 3;

    /**
     * Weak so that messages waiting in the main queue do not prevent the listener from being
     * garbage collected.
     */
    private final WeakReference<ProgressListenerBase> listenerRef;

    public ProgressHandler(ProgressListenerBase listener) {
        super(Looper.getMainLooper());
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_PROGRESS_UPDATE:
                ProgressListenerBase listener = listenerRef.get();
                if (listener != null) {
                    // For these codes msg.obj must be a ProgressModel, or the cast throws
                    // ClassCastException on the main thread.
                    ProgressModel model = (ProgressModel) msg.obj;
                    dispatchUpdate(listener, model.getCurrentBytes(), model.getContentLength(), model.isDone());
                }
                break;
            case MESSAGE_PROGRESS_START:
                listener = listenerRef.get();
                if (listener != null) {
                    ProgressModel model = (ProgressModel) msg.obj;
                    dispatchStart(listener, model.getCurrentBytes(), model.getContentLength(), model.isDone());
                }
                break;
            case MESSAGE_FINISH:
                listener = listenerRef.get();
                if (listener != null) {
                    ProgressModel model = (ProgressModel) msg.obj;
                    dispatchFinish(listener, model.getCurrentBytes(), model.getContentLength(), model.isDone());
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    public abstract void dispatchUpdate(ProgressListenerBase listener, long currentBytes, long contentLength, boolean done);

    public abstract void dispatchFinish(ProgressListenerBase listener, long currentBytes, long contentLength, boolean done);

    public abstract void dispatchStart(ProgressListenerBase listener, long currentBytes, long contentLength, boolean done);
}
