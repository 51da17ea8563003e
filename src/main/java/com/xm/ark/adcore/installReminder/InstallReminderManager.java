/*
 * Schedules delayed checks for downloaded APK files tied to ads, opens the system installer for
 * ones not yet installed, and records each install-state change as a statistics event. scan picks
 * one of three Runnables by ad source and runs it on the global work thread after a prompting
 * delay. After launching the installer, a Runnable parks the record in waitInstallApp under its
 * package name, and handelAppInstall later reports and drops it. Both maps are static concurrent
 * maps, shared by the worker threads and the caller.
 */
package com.xm.ark.adcore.installReminder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallReminderManager {
    private static volatile InstallReminderManager installReminderManager;
    /**
     * Keyed by package name; filled by recordWaitInstallApp, by the third branch of scan, and
     * after an installer launch.
     */
    private static Map<String, InstallAppData> waitInstallApp = new ConcurrentHashMap<>();//待安装的app
    /**
     * Keys are file paths for the second ad source and package names for the third, so one map
     * guards both against scheduling a duplicate scan.
     */
    private static Map<String, InstallAppData> scanningApps = new ConcurrentHashMap<>();//正在被扫描的
    /**
     * When a flag is false, the matching Runnable returns before opening the installer.
     */
    private boolean csjReminderUsable = false; //穿山甲的安装提醒功能是否可用
    private boolean gdtReminderUsable = false;//广点通的安装提醒功能是否可用
    private boolean commonReminderUsable = false; //其他普通的app安装提醒功能是否可用

    /**
     * Delays in milliseconds: 45 * 1000 = 45000, so each scheduled check runs 45 seconds after
     * scan.
     */
    private long gdtPromptingTime = 45 * 1000;
    private long csjPromptingTime = 45 * 1000;
    private long commonPromptingTime = 45 * 1000;

    /**
     * Reports the record's current install state along with its four ad fields as one event, so
     * callers must set the state before calling.
     */
    private void doStatistics(InstallAppData installAppData) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(StringLookup.lookup(""), installAppData.getInstallState());
        hashMap.put(StringLookup.lookup(""), installAppData.getAdType());
        hashMap.put(StringLookup.lookup(""), installAppData.getAdPlacement());
        hashMap.put(StringLookup.lookup(""), installAppData.getAdResourceId());
        hashMap.put(StringLookup.lookup(""), installAppData.getAdSource());
        StatsReporter.getInstance(AdSdkInitializer.getApplication()
        ).recordEventMap(StringLookup.lookup( ""), hashMap);
    }

    private InstallReminderManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static InstallReminderManager getInstance() {
        if (installReminderManager == null) {
            synchronized (InstallReminderManager.class) {
                if (installReminderManager == null) {
                    installReminderManager = new InstallReminderManager();
                }
            }
        }
        return installReminderManager;
    }

    /**
     * 当app安装成功时调用
     *
     * @param packageName
     */
    public void handelAppInstall(String packageName) {
        // Only packages recorded earlier are reported, and the removal means each one is reported
        // once.
        if (waitInstallApp.containsKey(packageName)) {
            InstallAppData installAppData = waitInstallApp.get(packageName);
            doStatistics(installAppData);
            waitInstallApp.remove(packageName);
        }
    }

    /**
     * 记录正在等待安装中的应用
     *
     * @param packageName
     * @param adAppData
     */
    public void recordWaitInstallApp(String packageName, InstallAppData adAppData) {
        // An empty package name or null data is ignored; a repeated package name replaces the
        // earlier record.
        if (!TextUtils.isEmpty(packageName) && adAppData != null) {
            waitInstallApp.put(packageName, adAppData);
        }
    }

    /**
     * 根据广告来源安排延时扫描
     *
     * @param installAppData
     */
    public void scan(InstallAppData installAppData) {
        if (installAppData == null) {
            return;
        }
        // This source scans a whole directory and has no duplicate guard, so every call schedules
        // another scan.
        if (TextUtils.equals(installAppData.getAdSource(), StringLookup.lookup(""))) {
            //开启子线程去扫描
            ExternalFileInstaller gdtFileInstaller = new ExternalFileInstaller(installAppData);
            ThreadUtils.runInGlobalWorkThreadDelay(gdtFileInstaller, gdtPromptingTime);
        } else if (TextUtils.equals(installAppData.getAdSource(), StringLookup.lookup(""))) {
            // Without a file path nothing is scheduled for this source.
            if (!TextUtils.isEmpty(installAppData.getFilePath())) {//如果filePath不为null。直接使用
                // A second scan for the same path is dropped until the pending Runnable starts and
                // removes the entry.
                if (scanningApps.containsKey(installAppData.getFilePath())) {
                    return;
                } else {
                    scanningApps.put(installAppData.getFilePath(), installAppData);
                }
                ScanningAppInstaller scanningAppInstaller = new ScanningAppInstaller(installAppData);
                ThreadUtils.runInGlobalWorkThreadDelay(scanningAppInstaller, csjPromptingTime);
                StringLookup.lookup("");
                installAppData.toString();
            }
        } else if (TextUtils.equals(installAppData.getAdSource(), StringLookup.lookup(""))) {
            // Schedules only when an earlier call already stored this package, no scan is pending
            // for it, and this call brings a file path. Example: the first call without a path
            // takes the else branch and stores the record; a second call with a path copies the
            // path onto that stored record and schedules it.
            if (waitInstallApp.containsKey(installAppData.getPackageName()) && !scanningApps.containsKey(installAppData.getPackageName()) && !TextUtils.isEmpty(installAppData.getFilePath())) {
                //如果filePath不为null。直接使用
                InstallAppData installAppData1 = waitInstallApp.get(installAppData.getPackageName());
                // Mutates the stored record, so the map entry and the Runnable share one object.
                installAppData1.setFilePath(installAppData.getFilePath());
                //把更新后的数据移到集合
                scanningApps.put(installAppData.getPackageName(), installAppData1);
                WaitingAppInstaller waitingAppInstaller = new WaitingAppInstaller(installAppData1);
                ThreadUtils.runInGlobalWorkThreadDelay(waitingAppInstaller, commonPromptingTime);
            } else {
                // Overwrites any earlier record for the same package name.
                installAppData.setInstallState(StringLookup.lookup(""));
                waitInstallApp.put(installAppData.getPackageName(), installAppData);
            }
        }
    }


    /**
     * 扫描下载目录并安装最新的APK
     */
    private class ExternalFileInstaller implements Runnable {
        private InstallAppData appData;

        public ExternalFileInstaller(InstallAppData appData) {
            this.appData = appData;
        }


        /**
         * Returns the newest file whose name contains the marker, parses as an APK, and is not
         * installed. It returns null for a non-directory, an empty directory, or any exception.
         */
        private File findLatestApk(String saveDir) {
            try {
                File fileDir = new File(saveDir);
                if (fileDir.isDirectory()) {
                    File[] files = fileDir.listFiles();
                    // A null listing throws inside the try and ends in the catch, so the method
                    // returns null.
                    if (files.length < 1) {
                        return null;
                    }
                    List<File> list = new ArrayList<>(files.length);
                    Collections.addAll(list, files);
                    //获取最新修改的文件
                    Collections.sort(list, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return compareByModified((File) lhs, (File) rhs);
                        }

                        private int compareByModified(File lhs, File rhs) {
                            if (lhs.lastModified() > rhs.lastModified()) {
                                return -1;
                            } else if (lhs.lastModified() == rhs.lastModified()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    });
                    for (File file : list) {
                        if (file.exists()) {
                            if (!file.getName().contains(StringLookup.lookup(""))) {
                                continue;
                            }
                            // A null result means the file did not parse as a package, and the
                            // loop moves on to the next file.
                            PackageInfo packageInfo = AdSdkInitializer.getApplication().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                            if (packageInfo != null && !AppUtils.isAppInstalled(packageInfo.packageName)) {
                                //没有安装
                                return file;
                            } else {
                                // An already-installed APK is reported, and the loop continues to
                                // older files.
                                if (packageInfo != null) {
                                    appData.setInstallState(StringLookup.lookup(""));
                                    doStatistics(appData);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void run() {
            File externalDir = null;
            // The scan directory depends on the ad source; any other source leaves it null, and
            // run does nothing.
            if (StringLookup.lookup("").equals(appData.getAdSource())) {
                externalDir = AdSdkInitializer.getApplication().getExternalFilesDir(StringLookup.lookup(""));
            } else if (StringLookup.lookup("").equals(appData.getAdSource())) {
                externalDir = new File(AdSdkInitializer.getApplication().getExternalCacheDir(), StringLookup.lookup(""));
            }
            if (externalDir != null && externalDir.exists()) {
                File targetFile = findLatestApk(externalDir.getAbsolutePath());
                if (targetFile != null && targetFile.exists()) {
                    StringLookup.lookup("");
                    targetFile.getName();
                    //判断是否允许安装?
                    if (StringLookup.lookup("").equals(appData.getAdSource()) && !csjReminderUsable) {
                        return;
                    } else if (StringLookup.lookup("").equals(appData.getAdSource()) && !gdtReminderUsable) {
                        return;
                    }
                    //安装app
                    AppUtils.installApp(targetFile);
                    PackageInfo packageInfo = AdSdkInitializer.getApplication().getPackageManager().getPackageArchiveInfo(targetFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    // The first state is reported now; the second stays on the record and is
                    // reported when handelAppInstall sees the package.
                    appData.setInstallState(StringLookup.lookup(""));
                    doStatistics(appData);
                    appData.setInstallState(StringLookup.lookup(""));
                    // findLatestApk already parsed this same file to a non-null package before
                    // returning it.
                    waitInstallApp.put(packageInfo.packageName, appData);

                }
            }
        }
    }


    /**
     * 扫描指定路径的APK并提醒安装
     */
    private class ScanningAppInstaller implements Runnable {
        private InstallAppData appData;

        public ScanningAppInstaller(InstallAppData appData) {
            this.appData = appData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(appData.getFilePath())) {
                File targetFile = new File(appData.getFilePath());
                if (!TextUtils.isEmpty(appData.getFilePath())) {
                    // Removing the entry at the start lets a later scan for this path be
                    // scheduled, even when this run returns early.
                    scanningApps.remove(appData.getFilePath());
                }
                if (targetFile.exists()) {
                    if (!targetFile.getName().contains(StringLookup.lookup(""))) {
                        return;
                    }
                    PackageInfo packageInfo = AdSdkInitializer.getApplication().getPackageManager().getPackageArchiveInfo(targetFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    // For an installed package, two states are reported back to back and nothing
                    // is added to waitInstallApp.
                    if (packageInfo != null && AppUtils.isAppInstalled(packageInfo.packageName)) {
                        appData.setInstallState(StringLookup.lookup(""));
                        doStatistics(appData);
                        appData.setInstallState(StringLookup.lookup(""));
                        doStatistics(appData);
                        return;
                    }
                    //判断是否允许安装
                    if (StringLookup.lookup("").equals(appData.getAdSource()) && !csjReminderUsable) {
                        return;
                    }
                    //安装app
                    AppUtils.installApp(targetFile);
                    appData.setInstallState(StringLookup.lookup(""));
                    doStatistics(appData);
                    appData.setInstallState(StringLookup.lookup(""));
                    // If the file did not parse, the installer still opens, but no wait entry is
                    // made, so no install event is reported.
                    if (packageInfo != null) {
                        waitInstallApp.put(packageInfo.packageName, appData);
                    }
                }
            }
        }
    }


    /**
     * 扫描等待安装的APP
     */
    private class WaitingAppInstaller implements Runnable {
        private InstallAppData appData;

        public WaitingAppInstaller(InstallAppData appData) {
            this.appData = appData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(appData.getFilePath())) {
                File targetFile = new File(appData.getFilePath());
                //删除待扫描的
                scanningApps.remove(appData.getPackageName());
                if (targetFile.exists()) {
                    if (!targetFile.getName().contains(StringLookup.lookup(""))) {
                        return;
                    }
                    PackageInfo packageInfo = AdSdkInitializer.getApplication().getPackageManager().getPackageArchiveInfo(targetFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    // Returns without reporting anything, unlike ScanningAppInstaller.
                    if (packageInfo != null && AppUtils.isAppInstalled(packageInfo.packageName)) {
                        return;
                    }

                    //判断是否允许安装
                    if (StringLookup.lookup("").equals(appData.getAdSource()) && !commonReminderUsable) {
                        return;
                    }
                    //安装app
                    AppUtils.installApp(targetFile);
                    // As in the other Runnables, one state is reported now and the next is held
                    // until handelAppInstall.
                    appData.setInstallState(StringLookup.lookup(""));
                    doStatistics(appData);
                    appData.setInstallState(StringLookup.lookup(""));
                    if (packageInfo != null) {
                        waitInstallApp.put(packageInfo.packageName, appData);
                    }
                }
            }
        }
    }
}
