/*
 * Runs a countdown through BaseTimer and restarts it after each tick, either forever or for a set
 * number of repeats. Each tick lands in onTick. If repeats remain, onTick calls scheduleNext,
 * which cancels and then starts the timer again, and then reports the count to onRepeat. When the
 * count runs out, onTick reports 0 and calls onFinish. The running flag is shared by start, pause,
 * cancel and onFinish, and it makes start a no-op while a run is already in progress.
 */
package com.xm.ark.adcore.ad.cacheNoty;

public class RepeatingTimer extends BaseTimer {
    /**
     * Set only by start and cleared by pause, cancel and onFinish; while true, start returns early
     * without restarting the base timer.
     */
    private boolean running = false;
    /**
     * Repeats still allowed; Integer.MAX_VALUE is a sentinel meaning unlimited and is never
     * decremented.
     */
    private int remaining;

    public RepeatingTimer(long millisInFuture, long countDownInterval) {
        // Passes Integer.MAX_VALUE as the repeat count, so this timer repeats until it is paused
        // or cancelled.
        this(millisInFuture, countDownInterval, Integer.MAX_VALUE);
    }

    /**
     * A repeatCount of 1 or less finishes on the first tick, because the first decrement already
     * reaches 0 or below.
     */
    public RepeatingTimer(long millisInFuture, long countDownInterval, int repeatCount) {
        super(millisInFuture, countDownInterval);
        remaining = repeatCount;
    }

    /**
     * reset方法
     * <p>
     * 功能描述：清空定时器
     * 调用pause方法
     */
    public void reset() {
        // Clearing the timer is just a pause, so running becomes false and the remaining repeat
        // count is kept as it is.
        pause();
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * scheduleNext方法
     * <p>
     * 功能描述：定时器控制
     */
    private void scheduleNext() {
        // cancel must come first because it clears running; without it, start would see running
        // still true and return without restarting the base timer.
        cancel();
        start();
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * public方法
     * <p>
     * 功能描述：开启定时器
     */
    @Override
    public final synchronized BaseTimer start() {
        // Makes repeated start calls idempotent: a second call while running returns this without
        // restarting the base timer.
        if (running) {
            if (System.currentTimeMillis() < 67108864) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }
        running = true;
        BaseTimer res = super.start();
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return res;
    }

    /**
     * public方法
     * <p>
     * 功能描述：暂停定时器
     */
    @Override
    public final synchronized BaseTimer pause() {
        // Clears running before delegating, so a later start call is allowed to run the base timer
        // again.
        running = false;
        BaseTimer res = super.pause();
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return res;
    }

    /**
     * cancel方法
     * <p>
     * 功能描述：取消定时器
     */
    @Override
    public final synchronized void cancel() {
        // running is cleared after the base cancel, which lets scheduleNext's following start call
        // go through.
        super.cancel();
        running = false;
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * onTick方法
     * <p>
     * 功能描述：更新定时器计时
     *
     * @param millisUntilFinished millisUntilFinished
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        // Example with repeatCount 3: the first tick leaves 2, reschedules and reports
        // onRepeat(2); the second leaves 1 and reports onRepeat(1); the third reaches 0, reports
        // onRepeat(0) and calls onFinish without rescheduling.
        if (remaining == Integer.MAX_VALUE) {
            scheduleNext();
            onRepeat(Integer.MAX_VALUE);
        } else {
            remaining--;
            if (remaining <= 0) {
                onRepeat(0);
                onFinish();
            } else {
                scheduleNext();
                onRepeat(remaining);
            }
        }
        if (android.os.Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * onFinish方法
     * <p>
     * 功能描述：计时结束
     */
    protected void onFinish() {
        // Clears running so the timer can be started again after it finishes.
        running = false;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * onRepeat方法
     * <p>
     * 功能描述：每次重复时回调，子类需覆盖
     *
     * @param count 剩余重复次数
     */
    protected void onRepeat(int count) {
        // The base version throws a NullPointerException, so every subclass must override onRepeat
        // before any tick reaches it.
        throw null;
    }
}
