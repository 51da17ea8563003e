/*
 * Draws a gauge as a 270-degree gray track with a value arc over it whose sweep is proportional to
 * the current scale. setCurScale and reset change the value and clear the completed flag. complete
 * only switches the value arc's color, and each of them calls invalidate.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测速仪表盘：刻度 0~10，按当前刻度画出一段圆弧
 */
public class SpeedDashboardView extends View {

    private static final float MAX_SCALE = 10f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float curScale;
    private boolean completed;

    public SpeedDashboardView(Context context) {
        this(context, null);
    }

    public SpeedDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(16f);
        trackPaint.setColor(Color.LTGRAY);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(16f);
        valuePaint.setColor(Color.parseColor("#7291F3"));
    }

    public void setCurScale(float scale) {
        // Clamps to 0..10: 12 becomes 10 and -1 becomes 0.
        curScale = Math.max(0f, Math.min(MAX_SCALE, scale));
        completed = false;
        invalidate();
    }

    public float getCurScale() {
        return curScale;
    }

    public void reset() {
        curScale = 0f;
        completed = false;
        invalidate();
    }

    public void complete() {
        completed = true;
        invalidate();
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square's side leaves 8 px on each side for half of the 16 px stroke: a 400 by 300
        // view gives 284, so the arc box runs from 58 to 342 across and from 8 to 292 down.
        float size = Math.min(getWidth(), getHeight()) - 16f;
        arc.set((getWidth() - size) / 2f, 8f, (getWidth() + size) / 2f, 8f + size);
        // Starting at 135 degrees and sweeping 270 leaves the 90-degree gap at the bottom.
        canvas.drawArc(arc, 135f, 270f, false, trackPaint);
        valuePaint.setColor(completed ? Color.parseColor("#27DDCB") : Color.parseColor("#7291F3"));
        // The sweep scales with the value: scale 5 sweeps 135 degrees.
        canvas.drawArc(arc, 135f, 270f * curScale / MAX_SCALE, false, valuePaint);
    }
}
