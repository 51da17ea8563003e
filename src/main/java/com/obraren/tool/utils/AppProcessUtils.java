/*
 * Manages the app's own tasks and process: it can drop the app's first task from the recent-apps
 * list unless that task's base activity matches a given class list. It also checks whether a
 * package is installed, starts an activity while catching failures, finds one matching activity of
 * the app's own package, and names the current process. The exclusion call checks the
 * ActivityManager, the SDK level and the task list in turn, and returns quietly at the first gap.
 * The process name comes from the platform call on SDK 28 and above; below that it comes from
 * reading a file, and then from a reflective static call if the file gives nothing. The methods
 * share no state; each reads what it needs from the Context or the platform.
 */
package com.obraren.tool.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class AppProcessUtils {
    /**
     * Acts only on entry 0 of getAppTasks(), so any other tasks of the app are left as they are. A
     * null list never protects a task, and on SDK 21 and 22 the list is never consulted at all.
     */
    public static void excludeCurrentTaskFromRecents(Context context, List<Class<?>> list) {
        try {
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            if (activityManager == null) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            } else if (Build.VERSION.SDK_INT < 21) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            } else {
                // getAppTasks() is called again at each check, so every step works on a fresh list
                // of task handles rather than on one saved list.
                if (activityManager.getAppTasks() == null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                } else if (activityManager.getAppTasks().size() == 0) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                } else if (activityManager.getAppTasks().get(0).getTaskInfo() == null) {
                    for (int i = 0; i < 10; i++) {
                    }
                    return;
                } else {
                    // The base activity is only compared from SDK 23 on; on SDK 21 and 22 the code
                    // skips this block and always excludes the task.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ComponentName componentName = activityManager.getAppTasks().get(0).getTaskInfo().baseActivity;
                        StringDecoder.decode("");
                        String str = StringDecoder.decode("") + componentName.getClassName();
                        // Tasks whose base activity is in the given list stay in recents
                        if (list != null && containsClassName(componentName.getClassName(), list)) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            for (int i2 = 0; i2 < 10; i2++) {
                            }
                            return;
                        }
                    }
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Reached when no class in the list matched the base activity, or when the SDK
                    // is below 23.
                    activityManager.getAppTasks().get(0).setExcludeFromRecents(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Uses substring matching, so equals adds nothing beyond contains. For example, a base
     * activity "com.x.MainActivity" matches a listed class named "com.x.Main". An empty list
     * always gives false.
     */
    private static boolean containsClassName(String str, List<Class<?>> list) {
        Iterator<Class<?>> it = list.iterator();
        while (it.hasNext()) {
            Class<?> next = it.next();
            if (str.equals(next.getName()) || str.contains(next.getName())) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    /**
     * Gives false for a null context or a null or empty package name without querying. Any lookup
     * failure, such as PackageManager.NameNotFoundException, is printed and also gives false.
     */
    public static boolean isPackageInstalled(Context context, String str) {
        PackageInfo packageInfo;
        if (context == null || TextUtils.isEmpty(str)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        boolean z = packageInfo != null;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return z;
    }

    /**
     * Gives true as soon as startActivity returns. An ActivityNotFoundException, a
     * SecurityException or any other exception is printed and gives false instead of reaching the
     * caller.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
    }

    /**
     * Looks up the app's own package, builds an intent whose action and category come from decoded
     * strings, and limits it to that package. It returns the class name of the first activity that
     * resolves, or null when the package lookup fails or nothing resolves.
     */
    public static String getLauncherActivityName(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        String str = packageInfo.packageName;
        Intent intent = new Intent(StringDecoder.decode(""), null);
        intent.addCategory(StringDecoder.decode(""));
        // setPackage limits resolution to activities declared by this app, so other apps with the
        // same action and category are never returned.
        intent.setPackage(str);
        Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
        // Only the first result is used, in the order queryIntentActivities returns. If several
        // activities match, the others are ignored.
        if (it.hasNext()) {
            ResolveInfo next = it.next();
            if (next != null) {
                String str2 = next.activityInfo.packageName;
                String str3 = next.activityInfo.name;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return str3;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    /**
     * Tries three sources in order and stops at the first non-empty one:
     * Application.getProcessName, then the file read, then the reflective call.
     */
    public static String getCurrentProcessName() {
        String readProcessCmdline;
        try {
            // Application.getProcessName exists only from API 28, so older devices go to the two
            // fallbacks.
            if (Build.VERSION.SDK_INT >= 28) {
                String processName = Application.getProcessName();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return processName;
            }
            readProcessCmdline = readProcessCmdline();
            // A null or empty file result, for example a file holding only a leading zero byte,
            // sends the lookup to the reflective call.
            if (TextUtils.isEmpty(readProcessCmdline)) {
                readProcessCmdline = getProcessNameFromActivityThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
            for (int i = 0; i < 10; i++) {
            }
            return null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return readProcessCmdline;
    }

    /**
     * Reads the file named by a decoded path one byte at a time and decodes the bytes with a
     * charset named by a decoded string. For example, the bytes 'a', 'b', 0 give "ab". No bytes, a
     * missing file or an unknown charset give null.
     */
    private static String readProcessCmdline() {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(StringDecoder.decode(""));
            byte[] bArr = new byte[256];
            int i = 0;
            // Read up to the first NUL byte, at most 256 bytes
            while (true) {
                int read = fileInputStream.read();
                // A result of -1 means end of stream and 0 is the terminator, so both end the
                // loop. The i >= 256 test stops bArr from overflowing, so longer content is cut at
                // 256 bytes.
                if (read <= 0 || i >= 256) {
                    break;
                }
                bArr[i] = (byte) read;
                i++;
            }
            // When zero bytes are read, the method gives null, which the caller treats as empty.
            if (i > 0) {
                String str = new String(bArr, 0, i, StringDecoder.decode(""));
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return str;
            }
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
    }

    /**
     * Loads a class by decoded name through the Application class loader without initialising it.
     * It then takes a declared no-argument method by decoded name, makes it accessible and calls
     * it with a null receiver, so the method must be static. A result that is not a String, or any
     * Throwable, gives null.
     */
    private static String getProcessNameFromActivityThread() {
        Object invoke;
        try {
            Method declaredMethod = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoder.decode(""));
            declaredMethod.setAccessible(true);
            if ((invoke = declaredMethod.invoke(null)) instanceof String) {
                return (String) invoke;
            }
            return null;
        } catch (Throwable th) {
            return null;
        } finally {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }
}
