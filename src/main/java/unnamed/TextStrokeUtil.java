/*
 * Thickens TextView text by drawing its glyphs with both fill and stroke.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

public class TextStrokeUtil {

    // 设置描边
    public static void setBoldStroke(TextView textView) {
        setStrokeWidth2(textView, 2);
    }

    // 设置描边的宽度
    public static void setStrokeWidth2(TextView textView, int strokWidth) {
        // 最小为0
        strokWidth = strokWidth < 0 ? 0 : strokWidth;
        // With plain FILL the stroke width would have no visible effect.
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(strokWidth);
    }
}
