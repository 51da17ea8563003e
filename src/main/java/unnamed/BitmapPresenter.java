/*
 * Shows a loaded bitmap on its image target and is also told where the bitmap came from: memory,
 * disk or network.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 把加载好的图片显示到目标上
 */
public interface BitmapPresenter {

    void display(Bitmap bitmap, ImageTarget imageAware, LoadedFrom loadedFrom);
}
