/*
 * Holds one static ready flag and forwards setReady and release to a single static ReadyListener;
 * setReady calls init whatever value it stores, and both calls do nothing while no listener is
 * held.
 */
package unnamed;

public class ReadyGate {
    private static boolean ready = false;
    private static ReadyListener listener = null;

    public static void setReady(boolean value) {
        ready = value;
        if (listener != null) {
            listener.init();
        }
    }

    public static void release() {
        if (listener != null) {
            listener.release();
        }
    }


    public interface ReadyListener {
        void init();
        void release();
    }
}
