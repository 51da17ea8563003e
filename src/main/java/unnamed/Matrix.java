/*
 * Maps a point to its transformed position and returns it as a point.
 */
package unnamed;

import android.graphics.PointF;

/**
 * 坐标变换
 */
public interface Matrix {

    PointF mapPoint(PointF point);
}
