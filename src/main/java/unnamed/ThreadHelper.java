package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a background thread.
 */
public class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    /**
     * Runs on the main thread: at once when called there, unless {@code postToHandler} asks for a
     * later turn of the main loop.
     */
    public static void runOnUiThread(Runnable runnable, boolean postToHandler) {
        if (!postToHandler && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
