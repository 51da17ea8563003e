/*
 * An image view that clips its drawing to a shape. When autoCircle is on, the shape is the circle
 * inscribed in the view; otherwise it is a rounded rectangle with per-corner radii. Each setter
 * invalidates the view, so the next onDraw rebuilds the clip path.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角 / 圆形图片
 */
public class RoundImageView extends AppCompatImageView {

    private boolean autoCircle;
    /**
     * Corner radii in Path order: x and y pairs for top-left, top-right, bottom-right and
     * bottom-left.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int corner) {
        setPartCorners(corner, corner, corner, corner);
    }

    /**
     * The arguments arrive as leftTop, leftBottom, rightTop, rightBottom but are stored in
     * clockwise Path order, so the index mapping must not follow the argument order.
     */
    public void setPartCorners(int leftTop, int leftBottom, int rightTop, int rightBottom) {
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (autoCircle) {
            // Example: a 200 by 120 view gets a circle of radius 60 centred at (100, 60).
            float r = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // Save and restore keep the clip limited to this view's own content.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
