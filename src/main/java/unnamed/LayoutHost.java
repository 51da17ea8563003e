/*
 * A layout whose behavior can switch dragging on or off.
 */
package unnamed;

/**
 * 带可拖动行为的布局
 */
public interface LayoutHost {

    Behavior getBehavior();

    interface Behavior {

        void setDragEnabled(boolean enabled);
    }
}
