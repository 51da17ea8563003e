/*
 * Single-method callback that receives the expanded and collapsed flags together in one call.
 */
package unnamed;

/**
 * AppBarLayout 位置变化：是否完全展开、是否完全收起
 */
public interface OffsetCallback {

    void onOffsetChanged(boolean expanded, boolean collapsed);
}
