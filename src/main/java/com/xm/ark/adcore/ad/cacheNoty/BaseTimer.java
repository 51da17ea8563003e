/*
 * Posts one tick Runnable on a Handler at an absolute uptime; each tick lowers remainingMillis by
 * one interval, never below 0, and passes it to onTick. start, pause and cancel are synchronized,
 * and each removes any pending tick first, so at most one tick is ever queued.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的计时：start 后经过 countDownInterval 回调一次 onTick（传入剩余时间）；下一次由子类再次 start（见 RepeatingTimer）
 */
public abstract class BaseTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler;
    private long remainingMillis;
    private long nextTickAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: with 10000 ms in future and a 3000 ms interval, repeated starts give 7000,
            // 4000, 1000 and then 0; with 60000 and 60000 the first tick is already 0.
            remainingMillis = Math.max(0, remainingMillis - countDownInterval);
            onTick(remainingMillis);
        }
    };

    public BaseTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.remainingMillis = millisInFuture;
        // The tick runs on the creating thread's looper, or on the main looper when that thread
        // has none.
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public synchronized BaseTimer start() {
        // A timer that has reached 0 starts over at full length; a paused one keeps its remaining
        // time.
        if (remainingMillis <= 0) {
            remainingMillis = millisInFuture;
        }
        handler.removeCallbacks(tick);
        // uptimeMillis is the clock postAtTime uses, and it does not advance during deep sleep.
        nextTickAt = SystemClock.uptimeMillis() + countDownInterval;
        handler.postAtTime(tick, nextTickAt);
        return this;
    }

    public synchronized BaseTimer pause() {
        // Only removes the tick: the remaining time is kept, but the next start still waits a full
        // interval.
        handler.removeCallbacks(tick);
        return this;
    }

    public synchronized void cancel() {
        handler.removeCallbacks(tick);
        // Unlike pause, cancel also restores the full length.
        remainingMillis = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);
}
