/*
 * Static helpers around PackageManager, intents, process names and usage statistics. Most methods
 * catch exceptions and return a default (null, 0, "" or false) instead of throwing. The exceptions
 * are gotoCamera and gotoPhoneCall, which call startActivity directly. Several launchers route
 * through startActivitySafely, and gotoInstall builds its intent with createInstallIntent first.
 * sInstallTime is the only shared state, and getCurProcessName tries several sources in a fixed
 * order.
 */
package com.xm.ark.base.utils.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppUtils {
    /**
     * Cache for getUserInstallTime; 0 means not yet read, so a failed read leaves it 0 and the
     * next call tries again.
     */
    private static long sInstallTime = 0;
    /**
     * Always returns an intent; data and type are set only when context is non-null and the file
     * exists as a regular file. Otherwise the returned intent carries only its action and flags.
     */
    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(StringLookup.lookup(""));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving installer read a FileProvider content
        // Uri, and NEW_TASK allows starting from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context != null && file.exists() && file.isFile()) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // A content Uri is used only when both the app's targetSdkVersion and the device are
            // at API 24 or above. For example, targetSdk 23 on an API 30 device still gets a file
            // Uri. The authority is the package name plus a looked-up suffix and must match a
            // FileProvider declared by the app.
            Uri data = targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24 ?
                    FileProvider.getUriForFile(context, context.getPackageName() + StringLookup.lookup(""), file) : Uri.fromFile(file);
            intent.setDataAndType(data, StringLookup.lookup(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return intent;
        } else {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return intent;
        }
    }

    /**
     * Keeps only packages whose ApplicationInfo lacks FLAG_SYSTEM, in PackageManager order.
     * Returns null, not an empty list, for a null context.
     */
    public static List<String> getAllInstallPackage(Context context) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            List<String> packageNames = new ArrayList<>();
            for (PackageInfo info : packageInfos) {
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    packageNames.add(info.packageName);
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return packageNames;
        } else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
    }

    /**
     * The first call stores the current time and later calls return that stored value; a stored 0
     * is treated as unset and gets overwritten.
     */
    public static long getAppFirstLaunchTime(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringLookup.lookup(""));
        long firstLaunchTime = sharePrefenceUtils.getLong(StringLookup.lookup(""));
        if (firstLaunchTime == 0) {
            firstLaunchTime = System.currentTimeMillis();
            sharePrefenceUtils.putLong(StringLookup.lookup(""), firstLaunchTime);
        }
        for (int i = 0; i < 10; i++) {
        }
        return firstLaunchTime;
    }

    /**
     * Returns null when the package is missing or loading the drawable fails; OutOfMemoryError is
     * caught as well, since icons can be large bitmaps.
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        if (context != null && pkgName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                Drawable icon = pm.getApplicationInfo(pkgName, 0).loadIcon(pm);
                for (int i = 0; i < 10; i++) {
                }
                return icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                ;
            }

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        } else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
    }

    /**
     * Returns the icon resource id from ApplicationInfo, or 0 (never a valid resource id) when the
     * package is unknown or an argument is null.
     */
    public static int getAppIconRes(Context context, String pkgName) {
        if (context != null && pkgName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                int icon = pm.getApplicationInfo(pkgName, 0).icon;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                ;
            }

            for (int i = 0; i < 10; i++) {
            }
            return 0;
        } else {
            for (int i = 0; i < 10; i++) {
            }
            return 0;
        }
    }

    /**
     * A null context or unknown package raises inside the try, so the result falls back to "".
     */
    public static String getAppName(Context context, String pkgName) {
        String name = "";

        try {
            PackageManager pm = context.getPackageManager();
            name = pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 10; i++) {
        }
        return name;
    }

    /**
     * Falls back to 0 on any lookup failure, including a null context or an unknown package.
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        int versionCode = 0;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return versionCode;
    }

    /**
     * Returns "" on failure, but can return null when the package declares no versionName.
     */
    public static String getAppVersionName(Context context, String pkgName) {
        String name = "";

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            name = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return name;
    }

    /**
     * Looks up the icon of a specific activity component, with the same null-on-failure rules as
     * getAppIcon.
     */
    public static Drawable getComponentIcon(Context context, ComponentName cm) {
        if (context != null && cm != null) {
            try {
                PackageManager pm = context.getPackageManager();
                Drawable icon = pm.getActivityIcon(cm);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                ;
            }

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        } else {
            for (int i = 0; i < 10; i++) {
            }
            return null;
        }
    }

    /**
     * Tries sources in order: Application.getProcessName on API 28+, then the first line of a
     * per-pid file whose path is a looked-up prefix, the pid and a looked-up suffix, then the
     * running-process list, then reflection. An empty result from one source moves on to the next.
     */
    public static String getCurProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return processName;
            }
        }

        try {
            String path = StringLookup.lookup("");
            int pid = android.os.Process.myPid();
            String suff = StringLookup.lookup("");
            BufferedReader cmdlineReader = new BufferedReader(new FileReader(new File(path + pid + suff)));
            // readLine returns null for an empty file; trim then throws, and the catch moves on to
            // the ActivityManager path.
            String procName = cmdlineReader.readLine().trim();
            cmdlineReader.close();
            if (!TextUtils.isEmpty(procName)) {
                for (int i = 0; i < 10; i++) {
                }
                return procName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringLookup.lookup(""));

        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        // The reflection fallback runs only when the process list itself is null. A non-null list
        // with no entry for this pid returns null directly.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return process.processName;
                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }

        String processName = getCurrentProcessNameByActivityThread();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return processName;
    }

    /**
     * Loads a looked-up class without initializing it, then calls a looked-up declared method with
     * a null receiver, which requires a static method. Any Throwable, including a missing class or
     * method, yields null.
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;

        try {
            Class<?> activityThread = Class.forName(StringLookup.lookup(""), false, Application.class.getClassLoader());
            Method getProcessName = activityThread.getDeclaredMethod(StringLookup.lookup(""));
            getProcessName.setAccessible(true);
            Object result = getProcessName.invoke((Object) null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return processName;
    }

    /**
     * Returns null when either argument is null or the package has no launcher activity.
     */
    public static Intent getIntentForPkgname(String pkgname, Context context) {
        if (pkgname != null && context != null) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgname);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return launchIntent;
        }
        for (int i = 0; i < 10; i++) {
        }
        return null;
    }

    /**
     * Returns the external storage root only when the storage state equals a looked-up value,
     * ignoring case; otherwise null.
     */
    public static String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringLookup.lookup(""))) {
            String dir = Environment.getExternalStorageDirectory().toString();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return dir;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

    /**
     * Reads this app's own firstInstallTime once and caches it. On failure it returns 0 without
     * caching.
     */
    public static long getUserInstallTime(Context context) {
        if (sInstallTime != 0) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return sInstallTime;
        }
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = pi.firstInstallTime;
            StringLookup.lookup("");
            String installInfo = StringLookup.lookup("")
                    + firstInstallTime
                    + StringLookup.lookup("")
                    + pi.lastUpdateTime;
            sInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long installTime = sInstallTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return installTime;
    }

    /**
     * Opens the screen for a looked-up action as a new task; a failure to start is logged and
     * dropped by startActivitySafely.
     */
    public static void gotoAccessibilitySettings(Context context) {
        Intent intent = new Intent(StringLookup.lookup(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns true only when startActivity did not throw, for example when no app handles the Uri.
     * A null url returns false without building an intent.
     */
    public static boolean gotoBrowser(Context mContext, String url) {
        if (url == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        } else {
            Uri uri = Uri.parse(url);
            boolean started = false;
            if (uri != null) {
                Intent intent = new Intent(StringLookup.lookup(""), uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    mContext.startActivity(intent);
                    started = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return started;
        }
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED. Without the permission, only an Activity context can
     * prompt, and the result comes back to that activity's onRequestPermissionsResult with request
     * code 1001; other contexts do nothing. Unlike the Safely helpers, startActivity here is not
     * guarded and can throw.
     */
    public static void gotoCamera(Context context) {
        if (ContextCompat.checkSelfPermission(context, StringLookup.lookup("")) == 0) {
            Intent intent = new Intent(StringLookup.lookup(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            String[] permissions = new String[]{StringLookup.lookup("")};
            ActivityCompat.requestPermissions((Activity) context, permissions, 1001);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public static boolean gotoInstall(Context context, File apkFile) {
        Intent intent = createInstallIntent(context, apkFile);
        // The application context is used so that a short-lived caller is not held; this works
        // because createInstallIntent already sets FLAG_ACTIVITY_NEW_TASK.
        boolean started = startActivitySafely(context.getApplicationContext(), intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return started;
    }

    /**
     * startActivity is called without a guard, so an unresolvable action throws to the caller.
     */
    public static void gotoPhoneCall(Context context) {
        Intent phoneIntent = new Intent(StringLookup.lookup(""));
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(phoneIntent);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same pattern as gotoAccessibilitySettings with another looked-up action.
     */
    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(StringLookup.lookup(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Builds an explicit intent for the component and reports true when PackageManager resolves at
     * least one activity for it.
     */
    public static boolean isActivity(Context context, ComponentName className) {
        if (context != null && className != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent();
                intent.setComponent(className);
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                if (list != null && !list.isEmpty()) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        } else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package; that is swallowed, and
     * the null packageInfo becomes false.
     */
    public static boolean isAppInstall(Context context, String pkgName) {
        if (context != null && pkgName != null) {
            PackageInfo packageInfo = null;

            try {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(pkgName, 0);
            } catch (Exception e) {
                ;
            }

            boolean installed = packageInfo != null;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return installed;
        } else {
            for (int i = 0; i < 10; i++) {
            }
            return false;
        }
    }

    /**
     * Reports whether any activity resolves a looked-up action on a looked-up Uri, without
     * starting it. A null context throws.
     */
    public static boolean isInstallAlipay(Context context) {
        Uri uri = Uri.parse(StringLookup.lookup(""));
        Intent intent = new Intent(StringLookup.lookup(""), uri);
        boolean installed = intent.resolveActivity(context.getPackageManager()) != null;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return installed;
    }

    /**
     * Calendar field 1 is Calendar.YEAR, so the window runs from one year ago to now, and interval
     * 3 is UsageStatsManager.INTERVAL_YEARLY. A non-empty list shows the query returned data; a
     * null or empty list gives false.
     */
    @TargetApi(21)
    private static boolean isOpenUsageState(Context context) {
        Calendar instance = Calendar.getInstance();
        long end = instance.getTimeInMillis();
        instance.add(1, -1);
        long start = instance.getTimeInMillis();
        List<UsageStats> stats = queryUserState(context, 3, start, end);
        boolean result = stats != null && stats.size() > 0;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * Any exception while looking up the launch intent or starting it is logged and gives false.
     */
    public static boolean launchApp(Context context, String pkgName) {
        boolean launched = false;

        try {
            PackageManager pm = context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(pkgName);
            context.startActivity(launchIntent);
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return launched;
    }

    /**
     * duration is passed as the UsageStatsManager interval type. Returns null if the service
     * lookup or query throws, for example a null context.
     */
    @TargetApi(21)
    public static List<UsageStats> queryUserState(Context context, int duration, long start, long end) {
        List<UsageStats> stats = null;

        try {
            UsageStatsManager manager = (UsageStatsManager) context.getSystemService(StringLookup.lookup(""));
            stats = manager.queryUsageStats(duration, start, end);
        } catch (Exception e) {
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stats;
    }

    /**
     * Returns false instead of throwing when the activity cannot be started; on success the result
     * arrives later in the activity's onActivityResult with requestCode.
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    /**
     * Shared launcher for the goto helpers: any exception from startActivity, such as no matching
     * activity, is logged and turned into false.
     */
    public static boolean startActivitySafely(Context mContext, Intent intent) {
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        for (int i = 0; i < 10; i++) {
        }
        return true;
    }

    /**
     * Overload that labels an ApplicationInfo the caller already holds, with no package lookup. It
     * returns "" for null arguments or a null label.
     */
    public static String getAppName(Context mContext, ApplicationInfo info) {

        String name = "";

        if (null != mContext && null != info) {
            PackageManager pm = mContext.getPackageManager();
            CharSequence label = info.loadLabel(pm);
            if (null != label) {
                name = label.toString();
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return name;
        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "";
        }
    }

    /**
     * Overload that loads the icon straight from the given ApplicationInfo; null arguments give
     * null, but a failing loadIcon is not caught here.
     */
    public static Drawable getAppIcon(Context mContext, ApplicationInfo info) {
        if (null != mContext && null != info) {
            PackageManager pm = mContext.getPackageManager();
            Drawable icon = info.loadIcon(pm);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return icon;
        } else {
            for (int i = 0; i < 10; i++) {
            }
            return null;
        }
    }
}
