/*
 * Called when a flow such as a speed test comes to an end.
 */
package unnamed;

/**
 * 一段流程（如测速）结束的回调
 */
public interface FinishCallback {

    void onFinish();
}
