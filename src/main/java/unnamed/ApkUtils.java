package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.base.utils.device.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The upgrade's APK: downloads it into the app's files, reads the version and package of a
 * downloaded APK and of the running app, and hands the APK to the system installer.
 */
public final class ApkUtils {

    public interface DownloadListener2 {
        void onProgress(int progress);

        void onError(Throwable e);

        void onComplete(File file);
    }

    private static Context context;

    private ApkUtils() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Downloads on a worker thread; the listener hears on the main thread. */
    public static void download(String url, DownloadListener2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(context.getFilesDir(), "upgrade.apk");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int length = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        if (length > 0) {
                            int progress = (int) (read * 100 / length);
                            main.post(() -> listener.onProgress(progress));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                main.post(() -> listener.onComplete(file));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    /** The download shows no progress view of its own; the loading toast follows when it completes. */
    public static void showProgress(int percent) {
    }

    public static int getApkVersionCode(String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static String getApkPackageName(String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? null : info.packageName;
    }

    public static int getAppVersionCode() {
        return AppUtils.getAppVersionCode(context, context.getPackageName());
    }

    public static boolean installApk(File apk) {
        return AppUtils.gotoInstall(context, apk);
    }
}
