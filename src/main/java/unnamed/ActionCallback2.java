/*
 * Single-method callback that signals an action has finished, passing no result.
 */
package unnamed;

public interface ActionCallback2 {
    void onComplete();
}
