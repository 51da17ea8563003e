/*
 * Each engine redraws only when it becomes visible or its surface changes; there is no animation
 * loop. The picture is WallpaperHelper's cached thumb, else its default bitmap, scaled over the
 * whole surface.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * 动态壁纸服务：铺满显示设置前缓存的桌面壁纸，没有缓存时显示默认壁纸
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    private class WallpaperEngine extends Engine {

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        private void draw(SurfaceHolder holder) {
            WallpaperHelper helper = WallpaperHelper.getInstance();
            Bitmap bitmap = helper.getWallpaperThumb() != null ? helper.getWallpaperThumb() : helper.getDefaultBitmap();
            // With neither bitmap there is nothing to draw, and the surface keeps what it last
            // showed.
            if (bitmap == null) {
                return;
            }
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is not ready; unlocking only a
                // canvas that was locked, inside finally, keeps a failed draw from leaving the
                // surface locked.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    // A null source rect takes the whole bitmap and the destination is the full
                    // canvas, so the picture is stretched to fill without keeping its aspect
                    // ratio.
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
