/*
 * Prepares and opens the system live-wallpaper chooser for this app's LiveWallpaperService, and
 * keeps bitmaps that other code can draw. One instance, created on first use, holds the shared
 * state: a screen-sized thumbnail of the current wallpaper, a screen-sized default image, and a
 * flag saying the chooser was opened. requestLiveWallpaper must run first. It loads the default
 * image, saves the thumbnail to disk, sets the flag and starts the chooser.
 * onReturnFromWallpaperPicker then clears the flag once and brings the app's task forward.
 * isLiveWallpaperActive checks whether the active live wallpaper belongs to this package.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringLookup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 动态壁纸
 *
 */
public class WallpaperHelper {

    /**
     * Set just before the chooser starts and cleared on the first return, so the app is brought to
     * front only once per request.
     */
    private boolean waitingForResult;

    /**
     * Null until saveWallpaperCache runs. After that it holds a thumbnail taken from the system
     * wallpaper, or else from the disk cache, or else from the bundled image.
     */
    private Bitmap wallpaperThumb;

    /**
     * Filled on the first requestLiveWallpaper only, so getDefaultBitmap returns null before that
     * call.
     */
    private Bitmap defaultBitmap;

    /**
     * Screen size is read once, when the single instance is constructed, and is not updated later.
     */
    private int screenWidth = ScreenUtils.getScreenWidth();

    private int screenHeight = ScreenUtils.getScreenHeight();

    private WallpaperHelper() {
    }

    /**
     * The JVM initializes SingletonHolder on the first call here, which gives one shared instance
     * without explicit locking.
     */
    public static WallpaperHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 看是否是动态壁纸正在显示
     *
     * @param context 上下文
     * @return true 是动态壁纸上正在显示的壁纸
     */
    public boolean isLiveWallpaperActive(Context context) {
        WallpaperManager wallpaperManager = context.getSystemService(WallpaperManager.class);
        if (wallpaperManager == null) {
            return false;
        }
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // Only a live wallpaper has a WallpaperInfo, so a static wallpaper gives null and false. A
        // live wallpaper from another package also gives false.
        return wallpaperInfo != null && context.getPackageName().equals(wallpaperInfo.getPackageName());
    }

    /**
     * 缓存桌面壁纸，并将bitmap存储到磁盘上
     *
     * @param context 上下文
     */
    private void saveWallpaperCache(Context context) {
        // The cache file sits in the app-private files directory, under a name resolved by
        // StringLookup.
        File file = context.getFileStreamPath(StringLookup.lookup(
				""));

        WallpaperManager wallpaperManager = context.getSystemService(WallpaperManager.class);
        if (wallpaperManager != null) {
            try {
                // Only a BitmapDrawable yields a thumbnail. If reading the wallpaper throws, the
                // fallbacks below are used instead.
                Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                if (wallpaperDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                    // extractThumbnail scales and then center-crops to exactly the screen size.
                    // For example, a 2000x2000 wallpaper on a 1000x2000 screen is scaled to
                    // 2000x2000 and cropped to its middle 1000x2000.
                    wallpaperThumb = ThumbnailUtils.extractThumbnail(bitmap, screenWidth, screenHeight);
                }
            } catch (Exception e) {
            }
        }
        // First fallback: reuse the thumbnail saved by an earlier call.
        if (wallpaperThumb == null && file.exists()) {
            wallpaperThumb = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (wallpaperThumb == null) {
            wallpaperThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_wallpaper);
        }
        // Whatever thumbnail was chosen is written back as JPEG at quality 70, which overwrites
        // the cache file even if it was just read from it.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            wallpaperThumb.compress(Bitmap.CompressFormat.JPEG, 70, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将App切换到前台
     *
     * @param context 上下文
     */
    public static void bringAppToFront(Context context) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        final String packageName = context.getPackageName();
        // Scans up to 200 running tasks and acts on the first one whose root activity belongs to
        // this package. If none match, it returns without doing anything.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            ComponentName baseActivity = task.baseActivity;
            if (baseActivity.getPackageName().equals(packageName)) {
                activityManager.moveTaskToFront(task.id, 0);
                activityManager.moveTaskToFront(task.id, 0);
                activityManager.moveTaskToFront(task.id, 0);
                activityManager.moveTaskToFront(task.id, 0);
                return;
            }
        }
    }

    /**
     * 加载默认的壁纸
     *
     * @param context 上下文
     */
    private void loadDefaultWallpaper(Context context) {
        // The full-size decode is replaced by its screen-sized crop, so only the cropped bitmap is
        // kept in the field.
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_wallpaper);
        defaultBitmap = ThumbnailUtils.extractThumbnail(defaultBitmap, screenWidth, screenHeight);
    }

    /**
     * 单例持有类
     */
    private static class SingletonHolder {

        private static final WallpaperHelper INSTANCE = new WallpaperHelper();
    }

    /**
     * 获取默认壁纸
     */
    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }



    /**
     * 处理从系统设置壁纸界面返回的事件
     *
     * @param context 上下文对象
     */
    public void onReturnFromWallpaperPicker(Context context) {
        // Acts only after requestLiveWallpaper set the flag, so later calls, such as ordinary
        // resumes, do nothing.
        if (waitingForResult) {
            waitingForResult = false;
            bringAppToFront(context);
        }
    }
    /**
     * 获取当前壁纸的缩略图（默认尺寸是：ScreenUtils.getScreenWidth，ScreenUtils.getScreenHeight）
     */
    public Bitmap getWallpaperThumb() {
        return wallpaperThumb;
    }
    /**
     * 请求设置动态壁纸
     *
     * @param activity    当前上下文类
     * @param requestCode 请求码
     */
    public void requestLiveWallpaper(Activity activity, int requestCode) {
        if (defaultBitmap == null) {
            loadDefaultWallpaper(activity);
        }
        waitingForResult = true;
        // Runs on the caller's thread: it decodes, crops and writes the file before the chooser
        // intent is even built.
        saveWallpaperCache(activity);
        Intent intent = new Intent();
        // Keeps the chooser screen out of the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setAction(StringLookup.lookup(""));
        // The extra names this package's LiveWallpaperService as the wallpaper to preview; the
        // action and extra key come from StringLookup.
        intent.putExtra(StringLookup.lookup(""),
                new ComponentName(activity.getPackageName(), LiveWallpaperService.class.getName()));
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> lists = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // On ROMs that RomUtils.isOppo detects, when more than one activity matches, the second
        // match is targeted by class name. Otherwise the system resolves the intent itself.
        if (RomUtils.isOppo()) {
            if (lists.size() > 1) {
                ActivityInfo info = lists.get(1).activityInfo;
                intent.setClassName(info.packageName, info.name);
            }
        }
        // The result comes back through the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
