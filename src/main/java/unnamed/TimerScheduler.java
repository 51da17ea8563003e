/*
 * Delivers an empty Handler message after a delay, using one java.util.Timer per handler-and-what
 * pair. The pairs are tracked in a static map, so scheduling the same pair again cancels the
 * earlier timer, and cancelMessage can stop a pending one. MessageKey compares handlers by
 * identity, not by equals.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimerScheduler {
    private static  Map<MessageKey, Timer> timers = new HashMap<>();
    public static void scheduleMessage(final Handler handler, int what, long delay) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer cancels itself when it fires, which ends its thread. Its map entry
                // stays until it is replaced or cancelled.
                timer.cancel();
                if (handler!=null) {
                    handler.sendEmptyMessage(what);
                }
            }
        }, delay);
        MessageKey  key = new MessageKey(handler, what);
        // The new timer takes the key first, and then the displaced one is cancelled. Scheduling
        // what=1 twice for one handler keeps only the second delay pending.
        Timer previous = timers.put(key, timer);
        if (previous != null) {
            previous.cancel();
        }
    }

    public static void cancelMessage(Handler handler, int what) {
        // A null handler is ignored here, although scheduleMessage accepts one.
        if (handler!=null) {
            MessageKey  key = new MessageKey(handler, what);
            Timer timer = timers.get(key);
            if (timer != null) {
                timer.cancel();
            }
            timers.remove(key);
        }
    }

    static class  MessageKey {
        public Handler handler;
        public int what;

        public MessageKey(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        // Keys built from the same handler and message must match in the map
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MessageKey)) return false;
            MessageKey key = (MessageKey) o;
            return what == key.what && handler == key.handler;
        }

        @Override
        public int hashCode() {
            // Uses the identity hash to agree with the == test in equals, and adds what so that
            // different messages on one handler get different hashes.
            return 31 * System.identityHashCode(handler) + what;
        }
    }
}
