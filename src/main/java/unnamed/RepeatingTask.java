/*
 * Runs a Runnable on a Handler chain, where each run schedules the next one an interval later. The
 * first run waits the initial delay, and its success is saved in shared preferences, so later
 * instances start with the interval instead. start hands off to stopTask, which begins the chain.
 * resumeTask cancels the chain, and runTask runs the task at once.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

class RepeatingTask {

    private Runnable task;
    private long initialDelayMillis;
    private long intervalMillis;
    private Handler handler = new TaskHandler();

    private SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.decode(""));
    /**
     * Read once at construction, so a run completed by an earlier instance makes stopTask choose
     * the interval path instead of the initial-delay path.
     */
    private boolean completed = prefs.getBoolean(StringLookup.decode(""), false);
    private boolean active = true;

    // 0: restart at the interval, 1: first run after the initial delay,
    // 2: repeat at the interval, 3: run the task and schedule the next run
    private class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    removeMessages(3);
                    sendEmptyMessageDelayed(3, intervalMillis);
                    break;
                case 1:
                    Message message = Message.obtain();
                    message.what = 3;
                    // arg1 tags only the first run, since later runs are empty messages with arg1
                    // 0. For example, with delay 5000 and interval 60000, the run at 5 s carries
                    // 5000 and marks completion, and the runs after it follow every 60 s.
                    message.arg1 = (int)initialDelayMillis;
                    sendMessageDelayed(message, initialDelayMillis);
                    break;
                case 2:
                    sendEmptyMessageDelayed(3, intervalMillis);
                    break;
                case 3:
                    task.run();
                    if (msg.arg1 == initialDelayMillis) {
                        markCompleted();
                    }
                    sendEmptyMessageDelayed(3, intervalMillis);
                    break;
            }
        }
    }

    public RepeatingTask() {
    }

    private void markCompleted() {
        completed = true;
        prefs.putBoolean(StringLookup.decode(""), true);
    }

    /**
     * Schedules only while active and then clears active, so repeated calls without resumeTask do
     * not start a second parallel chain.
     */
    void stopTask() {
        if (active) {
            if (!completed) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
        StringLookup.decode("");
        StringLookup.decode("");
        active = false;
    }

    void resumeTask() {
        // Removing the pending message 3 ends the chain, because only a handled 3 schedules the
        // next one.
        handler.removeMessages(3);
        StringLookup.decode("");
        StringLookup.decode("");
        active = true;
    }

    void start(Runnable task, long initialDelayMillis, long intervalMillis) {
        this.task = task;
        this.initialDelayMillis = initialDelayMillis;
        this.intervalMillis = intervalMillis;
        stopTask();
    }

    /**
     * Cancels the chain, runs the task immediately and records completion, so the next start waits
     * the interval and not the initial delay.
     */
    void runTask() {
        resumeTask();
        task.run();
        if (!completed) {
            markCompleted();
        }
    }

}
