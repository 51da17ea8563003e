/*
 * Schedules delayed, one-shot empty messages to a Handler. Each call to schedule creates its own
 * Timer and records it in a static map under a key made of the handler's identity and the message
 * id. Scheduling again with the same pair cancels the earlier timer, so only the latest one fires.
 * cancel stops the recorded timer and removes its entry.
 */
package com.xm.wifi.speedtest.speed.interf;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimerScheduler {
    private static Map<TimerKey, Timer> timers = new HashMap<>();

    public static void schedule(final Handler handler, final int id, long delayMillis) {

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside the task ends this Timer's background thread after its
                // single run; without it, the thread would stay alive.
                timer.cancel();
                Handler messageHandler = handler;
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(id);
                }
            }
        }, delayMillis);

        TimerKey key = new TimerKey(handler, id);
        // The timer it replaces is cancelled even if it has already fired; cancelling a finished
        // Timer has no further effect.
        Timer previous = timers.put(key, timer);
        if (previous != null) {
            previous.cancel();
        }
    }

    public static void cancel(Handler handler, int id) {
        // A null handler is ignored here, so an entry scheduled with a null handler cannot be
        // removed through this method.
        if (handler != null) {
            TimerKey key = new TimerKey(handler, id);
            Timer timer = timers.get(key);
            if (timer != null) {
                timer.cancel();
            }
            timers.remove(key);
        }
    }

    static class TimerKey {
        public Handler handler;
        public int id;

        public TimerKey(Handler handler, int id) {
            this.handler = handler;
            this.id = id;
        }

        // Keys match by handler identity and message id
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TimerKey)) {
                return false;
            }
            TimerKey key = (TimerKey) other;
            return handler == key.handler && id == key.id;
        }

        @Override
        public int hashCode() {
            // Uses identity hashing to match the == comparison in equals, so two keys that are
            // equal always produce the same hash.
            return 31 * System.identityHashCode(handler) + id;
        }
    }
}
