/*
 * Base for drawing a countdown's remaining seconds into a text view, which subclasses fetch
 * through getTextView.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 把倒计时秒数显示到文本上
 */
public abstract class CountdownRenderer {

    /**
     * Weak reference, so the renderer does not keep the view alive; getTextView returns null once
     * the view is collected.
     */
    private final WeakReference<TextView> textViewRef;

    public CountdownRenderer(TextView textView) {
        this.textViewRef = new WeakReference<>(textView);
    }

    protected TextView getTextView() {
        return textViewRef.get();
    }

    /**
     * @param currentSeconds 剩余秒数，小于 0 表示倒计时结束
     */
    public abstract void render(int currentSeconds);
}
