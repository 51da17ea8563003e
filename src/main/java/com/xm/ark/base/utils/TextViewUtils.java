package com.xm.ark.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

/** Text weights the SDK's pages use. */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /** A weight between normal and bold: the glyphs are stroked thinly. */
    public static void setTextMedium(TextView textView) {
        if (textView == null) {
            return;
        }
        Paint paint = textView.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.8f);
        textView.invalidate();
    }
}
