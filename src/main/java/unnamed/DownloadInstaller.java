/*
 * Downloads app files through the system DownloadManager, hands each finished file to the
 * installer, and opens chosen apps when a matching package broadcast arrives. A single shared
 * instance registers two broadcast receivers in its constructor. download() enqueues on a
 * background thread and records the returned download id against the package name. The download
 * receiver removes a package from the in-progress list and the package receiver removes it from
 * the auto-launch list. Once both lists are empty, both receivers are unregistered and the
 * instance is reset, so the next getInstance call starts fresh.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInstaller {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built object;
     * release() sets it back to null.
     */
    private static volatile DownloadInstaller instance;

    private Context context;
    /**
     * Fetched lazily on the first startDownload call; the download receiver also queries through
     * this field.
     */
    private DownloadManager downloadManager;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;
    /**
     * Maps each DownloadManager id to the package it should install; entries are only cleared in
     * release(), so an id stays resolvable for any broadcast that arrives before then.
     */
    private ConcurrentHashMap<Long, String> downloadPackages;
    private List<String> installingPackages; // 安装中的包名
    private List<String> autoLaunchPackages; // 安装完后需要自动打开的包名

    private DownloadInstaller(Context context) {
        // The application context is kept so the instance and its receivers do not hold an
        // Activity alive.
        this.context = context.getApplicationContext();

        // Synchronized lists because startDownload adds from a worker thread while the receivers
        // remove on the main thread.
        installingPackages = Collections.synchronizedList(new ArrayList<>());
        autoLaunchPackages = Collections.synchronizedList(new ArrayList<>());
        downloadPackages = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * Runs on the thread started by download(). It builds a request saved into the public app
     * download path under the title, with a notification that stays after completion. The package
     * is tracked only when a name is given; with an empty name the download still proceeds, but
     * nothing waits on it.
     */
    private void startDownload(final String title, String url, String packageName, boolean autoLaunch) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(com.obraren.step_obraren.StringDecoder.decode(""));
        }

        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // A null title falls back to the current millisecond timestamp; the suffix is appended
            // only when missing, so a title that already ends with it is not doubled.
            String fileName = title == null ? String.valueOf(System.currentTimeMillis()) : title;
            if (!fileName.endsWith(com.obraren.step_obraren.StringDecoder.decode(""))) {
                fileName += com.obraren.step_obraren.StringDecoder.decode("");
            }
            // 设置文件目录
            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, fileName);
            request.setDescription((title == null ? "" : title) + com.obraren.step_obraren.StringDecoder.decode(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(com.obraren.step_obraren.StringDecoder.decode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // enqueue returns the id that the completion broadcast later carries, which is why
            // tracking happens after this call and is keyed on it.
            long id = downloadManager.enqueue(request);
            if (!TextUtils.isEmpty(packageName)) {
                downloadPackages.put(id, packageName);
                installingPackages.add(packageName);
                // Example: download("Game", url, "com.example.game", true) yielding id 7 maps 7 to
                // com.example.game and puts the name in both lists. The completion broadcast
                // removes it from the in-progress list, but the auto-launch entry keeps the
                // receivers alive until the package broadcast launches the app and empties both.
                if (autoLaunch) {
                    autoLaunchPackages.add(packageName);
                }
            }
        } catch (Exception e) {
            // Toasts need the main looper and this code runs on a worker thread, so the failure
            // message is posted there; nothing is tracked for the failed request.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(context, title + com.obraren.step_obraren.StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // 在安装完毕包名和后台下载完成事件都已经 complete 后，需要执行 release
    // 比如游戏安装完打开执行了删除包名操作，但是后台下载还未完成，那么还不能进行 release
    private void releaseIfIdle() {
        if (installingPackages.isEmpty() && autoLaunchPackages.isEmpty()) {
            release();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void release() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);

        installingPackages.clear();
        autoLaunchPackages.clear();
        downloadPackages.clear();

        // Clearing the instance makes the next getInstance construct a new object, which registers
        // fresh receivers.
        instance = null;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void registerReceivers() {
        // The package name is read from the data URI's scheme-specific part; the filter below adds
        // a data scheme so that such broadcasts match.
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();

                if (action.equals(com.obraren.step_obraren.StringDecoder.decode(""))) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Only packages requested with autoLaunch are opened; any other package is
                    // ignored and does not trigger a release check.
                    if (autoLaunchPackages.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        autoLaunchPackages.remove(packageName);
                        releaseIfIdle();
                    }
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(com.obraren.step_obraren.StringDecoder.decode(""));
        filter.addDataScheme(com.obraren.step_obraren.StringDecoder.decode(""));
        context.registerReceiver(packageReceiver, filter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(com.obraren.step_obraren.StringDecoder.decode(""))) {
                    // The id defaults to -1 when the extra is missing, which matches no download,
                    // so the cursor has no row and fileUri stays null.
                    long id = intent.getLongExtra(com.obraren.step_obraren.StringDecoder.decode(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);

                    String fileUri = null;
                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // On API levels above M the column value is parsed as a URI and only
                            // its path is kept for the File; on M and below the value is used as a
                            // path directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String uriString = cursor.getString(cursor.getColumnIndex(com.obraren.step_obraren.StringDecoder.decode("")));
                                if (uriString != null) {
                                    fileUri = Uri.parse(uriString).getPath();
                                }
                            } else {
                                fileUri = cursor.getString(cursor.getColumnIndex(com.obraren.step_obraren.StringDecoder.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // The install is started only when a local path was found, but tracking is
                    // cleared either way, so a failed query still lets the instance release.
                    if (fileUri != null) {
                        AppUtils.gotoInstall(DownloadInstaller.this.context, new File(fileUri));
                    }

                    // An unknown id gives null here, and removing null from the list changes
                    // nothing.
                    String downloadedPackage = downloadPackages.get(id);
                    installingPackages.remove(downloadedPackage);
                    releaseIfIdle();
                }

            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(com.obraren.step_obraren.StringDecoder.decode("")));
    }

    /**
     * The unlocked check keeps later calls cheap, and the second check inside the lock stops two
     * threads from each building an instance and registering receivers twice.
     */
    public static DownloadInstaller getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInstaller.class) {
                if (instance == null) {
                    instance = new DownloadInstaller(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once; each call starts a new thread that runs the enqueue and any failure toast.
     */
    public void download(final String title, final String url, final String packageName, final boolean autoLaunch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(title, url, packageName, autoLaunch);
            }
        }).start();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
    }
}
