package com.xm.ark.adcore.utils.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Drives the web page's task view: while a listener is set and the page is in front,
 * it ticks on the main thread and hands on the milliseconds passed since the last tick.
 */
public class TaskViewAnimator {

    public interface ProgressListener {
        void onProgress(int value);
    }

    private static final long TICK_MILLIS = 500;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static ProgressListener listener;
    private static boolean paused;
    private static long lastTick;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            ProgressListener current = listener;
            if (current == null || paused) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            int delta = (int) (now - lastTick);
            lastTick = now;
            current.onProgress(delta);
            HANDLER.postDelayed(this, TICK_MILLIS);
        }
    };

    public static void setProgressListener(ProgressListener progressListener) {
        listener = progressListener;
        restart();
    }

    static void setPaused(boolean pause) {
        paused = pause;
        restart();
    }

    private static void restart() {
        HANDLER.removeCallbacks(TICK);
        if (listener != null && !paused) {
            lastTick = SystemClock.elapsedRealtime();
            HANDLER.postDelayed(TICK, TICK_MILLIS);
        }
    }
}
