/*
 * Something that shows a bitmap and reports whether it accepted it.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 显示图片的目标
 */
public interface ImageTarget {

    boolean setImageBitmap(Bitmap bitmap);
}
