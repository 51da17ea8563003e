/*
 * Contract for components that can be started and later stopped.
 */
package unnamed;

public interface LifecycleCallback {

    void start();

    void stop();

}
