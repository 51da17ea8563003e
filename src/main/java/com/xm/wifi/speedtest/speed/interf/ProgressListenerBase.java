/*
 * Turns raw progress calls, which may arrive on any thread, into start, throttled update and
 * finish callbacks on the main thread. onProgress posts each event as a ProgressModel message to
 * an internal handler, and that handler calls back onStart, onUpdate or onFinish. Subclasses must
 * implement onUpdate; onStart and onFinish are empty by default. Because the messages share one
 * main-looper queue, they are delivered in the order they were sent.
 */
package com.xm.wifi.speedtest.speed.interf;

import android.os.Handler;
import android.os.Message;

public abstract class ProgressListenerBase implements ProgressListener {

    /**
     * Never assigned, so the handler below is built with 0, and every callback receives index 0.
     */
    private int progressIndex;
    private boolean started = false;
    /**
     * Reset on the first onProgress call, so the throttle counts from the start event and not from
     * construction.
     */
    private long lastReportTime = System.currentTimeMillis();
    private boolean done = false;
    /**
     * The handler holds this listener weakly; this field holds the handler strongly, so the
     * handler lives as long as the listener.
     */
    private final Handler handler = new WeakProgressHandler(this, progressIndex);

    public boolean isDone() {
        return done;
    }

    public void onStart(int index, long currentBytes, long contentLength, boolean done) {
    }

    public abstract void onUpdate(int index, long currentBytes, long contentLength, boolean done);

    public void onFinish(int index, long currentBytes, long contentLength, boolean done) {
    }

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        if (isDone()) {
            return;
        }

        // The first call always sends START and then sets lastReportTime to now, so that same call
        // sends no UPDATE unless the clock moves 100 ms in between.
        if (!started) {
            started = true;
            lastReportTime = System.currentTimeMillis();

            Message message = Message.obtain();
            ProgressModel model = new ProgressModel(currentBytes, contentLength, done);
            message.obj = model;
            message.what = ProgressHandler.MESSAGE_PROGRESS_START;
            handler.sendMessage(message);
        }

        // Throttle updates to at most one every 100 ms
        if (System.currentTimeMillis() - lastReportTime >= 100) {
            lastReportTime = System.currentTimeMillis();
            Message message = Message.obtain();
            ProgressModel model = new ProgressModel(currentBytes, contentLength, done);
            message.obj = model;
            message.what = ProgressHandler.MESSAGE_PROGRESS_UPDATE;
            handler.sendMessage(message);
        }

        // FINISH is sent regardless of the throttle, so the final byte count is always delivered,
        // even right after an UPDATE from the same call.
        if (done) {
            Message message = Message.obtain();
            ProgressModel model = new ProgressModel(currentBytes, contentLength, done);
            message.obj = model;
            message.what = ProgressHandler.MESSAGE_FINISH;
            handler.sendMessage(message);
        }
    }

    /**
     * Static, so it keeps no implicit reference to the outer listener; the only link back is the
     * weak reference held by ProgressHandler.
     */
    private static class WeakProgressHandler extends ProgressHandler {

        private final int messageId;

        public WeakProgressHandler(ProgressListenerBase listener, int messageId) {
            super(listener);
            this.messageId = messageId;
        }

        @Override
        public void dispatchUpdate(ProgressListenerBase listener, long currentBytes, long contentLength, boolean done) {
            if (listener != null) {
                listener.onUpdate(messageId, currentBytes, contentLength, done);
            }
        }

        @Override
        public void dispatchFinish(ProgressListenerBase listener, long currentBytes, long contentLength, boolean done) {
            if (listener != null) {
                listener.onFinish(messageId, currentBytes, contentLength, done);
            }
        }

        @Override
        public void dispatchStart(ProgressListenerBase listener, long currentBytes, long contentLength, boolean done) {
            if (listener != null) {
                listener.onStart(messageId, currentBytes, contentLength, done);
            }
        }
    }
}
