/*
 * Writes a countdown value into a TextView using a decoded format string, and hides the view once
 * the value drops below zero.
 */
package unnamed;

import android.widget.TextView;

import com.xm.ark.adcore.utils.common.ViewUtils;
import com.obraren.step_obraren.StringLookup;

public class TextCountdownRenderer extends CountdownRenderer {
    public TextCountdownRenderer(TextView textView) {
        super(textView);
    }

    @Override
    public void render(int currentSeconds) {
        final TextView textView = getTextView();
        if (textView != null) {
            textView.setText(String.format(StringLookup.decode("CFBH"), currentSeconds));
        }
        // Negative values are still formatted into the text before hiding. A null view skips the
        // text and is passed to ViewUtils.hide as it is.
        if (currentSeconds < 0) { // 隐藏倒计时，执行终了调用
            ViewUtils.hide(textView);
        }
    }
}
