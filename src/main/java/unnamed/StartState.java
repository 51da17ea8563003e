/*
 * Volatile flag written through setStarted, so that a write from any thread is visible.
 */
package unnamed;

/**
 * 是否已有界面启动过
 */
public class StartState {

    private static volatile boolean started;

    public static void setStarted(boolean isStarted) {
        started = isStarted;
    }
}
