/*
 * Empty start and cancel handlers let subclasses implement only the completion and failure of
 * image loads.
 */
package unnamed;

import android.view.View;

/**
 * 只关心加载完成与失败的图片加载回调
 */
public abstract class LoadListener implements LoadCallback {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
