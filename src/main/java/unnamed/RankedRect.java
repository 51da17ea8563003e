/*
 * Pairs a rectangle with an integer rank and derives new rectangles from it, by clipping to
 * another rectangle or the screen, or by mapping through a Matrix. Derived instances keep the
 * original index and never modify the bounds in place. Ordering is by index, highest first.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

class RankedRect implements Comparable<RankedRect> {
    final RectF bounds;
    final int index;

    RankedRect(@NonNull RectF bounds, int index) {
        this.bounds = bounds;
        this.index = index;
    }

    // Grows the rectangle so that it contains the point.
    private void expandToInclude(@NonNull RectF rect, @NonNull PointF point) {
        rect.left = Math.min(rect.left, point.x);
        rect.top = Math.min(rect.top, point.y);
        rect.right = Math.max(rect.right, point.x);
        rect.bottom = Math.max(rect.bottom, point.y);
    }

    @NonNull
    RankedRect fromSize(@NonNull ScreenInfo screen) {
        return intersect(new RectF(0.0f, 0.0f, screen.getWidth(), screen.getHeight()));
    }

    @NonNull
    RankedRect intersect(@NonNull RectF other) {
        // Overlap takes the larger left/top and smaller right/bottom; for disjoint inputs, e.g.
        // left 0 right 5 against left 10 right 20, the result is left 10 right 5, an inverted
        // rectangle.
        RectF result = new RectF();
        result.set(Math.max(other.left, this.bounds.left), Math.max(other.top, this.bounds.top), Math.min(other.right,
                this.bounds.right), Math.min(other.bottom, this.bounds.bottom));
        return new RankedRect(result, this.index);
    }

    @NonNull
    RankedRect transform(@NonNull Matrix matrix) {
        // Starts inverted at the float extremes so the first mapped corner sets all four edges;
        // growing the box around each of the four mapped corners also covers rotation or skew.
        RectF result = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        PointF corner = new PointF();
        corner.set(this.bounds.left, this.bounds.top);
        PointF mapped = matrix.mapPoint(corner);
        expandToInclude(result, mapped);
        mapped.set(this.bounds.right, this.bounds.top);
        mapped = matrix.mapPoint(mapped);
        expandToInclude(result, mapped);
        mapped.set(this.bounds.right, this.bounds.bottom);
        mapped = matrix.mapPoint(mapped);
        expandToInclude(result, mapped);
        mapped.set(this.bounds.left, this.bounds.bottom);
        mapped = matrix.mapPoint(mapped);
        expandToInclude(result, mapped);
        return new RankedRect(result, this.index);
    }

    @Override
    public int compareTo(@NonNull RankedRect o) {
        // Negated so larger indices sort first: index 3 against index 1 gives -1, putting 3 ahead.
        return -Integer.valueOf(this.index).compareTo(o.index);
    }
}
