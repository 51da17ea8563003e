/*
 * Callback for integer progress updates and for a separate completion notice.
 */
package unnamed;

public interface ProgressCallback {
    void onProgress(int progress);
    void onFinished();
}
