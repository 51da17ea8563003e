/*
 * Draws a horizontal bar: a gray track over the full view, and over it from the left edge a
 * colored rectangle whose width is the stored fraction of the view's width.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 套餐用量进度条：按比例（0~1）画出已用部分，颜色随用量给出
 */
public class UsageProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public UsageProgressView(Context context) {
        this(context, null);
    }

    public UsageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.parseColor("#7291F3"));
        // The value is in raw pixels; no density scaling is applied.
        setMinimumHeight(24);
    }

    /**
     * @param progress 已用比例 0~1
     * @param color    已用部分的颜色，如 #RRGGBB；无法解析时保留原颜色
     */
    public void setProgress(float progress, String color) {
        // Out-of-range fractions are clamped: 1.4 draws a full bar and -0.2 an empty one.
        this.progress = Math.max(0f, Math.min(1f, progress));
        try {
            progressPaint.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        // A fraction of 0.3 on a 200 px wide view fills the left 60 px.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), progressPaint);
    }
}
