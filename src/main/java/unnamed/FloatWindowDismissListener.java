/*
 * Subclasses act here when the traffic floating window is dismissed.
 */
package unnamed;

/**
 * 流量悬浮窗被关闭时的回调
 */
public abstract class FloatWindowDismissListener {

    public abstract void onDismiss();
}
