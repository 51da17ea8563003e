/*
 * Gathers device, app, network, telephony and location facts for the SDK as static lookups over
 * Android system services, settings and package info. Several results are kept in static fields
 * after the first lookup that yields a usable value: the tablet flag, install time, MAC, IMEI,
 * Android ID, location and user agents. Later calls return the cached value without asking the
 * system again, and none of these fields is synchronized. Android ID lookups consult
 * IModuleSceneAdService from ModuleService, which can supply a debug ID or turn the lookup off,
 * and userA derives a boolean from that ID's last character. The user-agent getters return null
 * until the worker task started by initUserAgent has run.
 */
package com.xm.ark.base.utils.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class Machine {
    /**
     * Evaluated once at class load; true on API 19 and above.
     */
    public static final boolean IS_SDK_ABOVE_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private static boolean sIsTablet = false;
    /**
     * Records that isPad has already run, so sIsTablet is reused even when the first answer was
     * false.
     */
    private static boolean sCheckTablet = false;
    /**
     * Holds longitude at index 0 and latitude at index 1.
     */
    private static double[] sLocation;
    private static String sUserAgentWeb;
    private static String sUserAgentHttp;
    /**
     * Becomes true as soon as initUserAgent schedules its worker task, not when that task
     * finishes.
     */
    private static boolean sHasGetUA = false;
    /**
     * Null means no cached value; an empty string is a cached value and is returned as is.
     */
    private static String sImei = null;
    private static String sAndroidId;
    private static String sMac = null;

    /**
     * Zero means not cached. A failed lookup also leaves zero, so the package query runs again on
     * the next call.
     */
    private static long sfirstInstallTime;

    /**
     * Masks the size bits of screenLayout and counts LARGE (3) or XLARGE (4) as a pad, so a NORMAL
     * (2) phone screen gives false.
     */
    private static boolean isPad(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        boolean result = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Computes the tablet flag once per process and serves the cached answer afterwards. Rotation
     * or configuration changes after the first call are not reflected.
     */
    public static boolean isTablet(Context context) {
        if (sCheckTablet) {
            boolean result = sIsTablet;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        }

        // The flag is set before isPad runs. If isPad throws, sIsTablet stays false and every
        // later call returns false.
        sCheckTablet = true;
        boolean res = isPad(context);
        sIsTablet = res;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return res;
    }

    public static long getInstallTime(Context context) {
        // A zero first-install time is indistinguishable from a lookup that has not run, so only
        // positive values short-circuit here.
        if (sfirstInstallTime > 0) {
            long result = sfirstInstallTime;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        }
        PackageManager packageManager = context.getPackageManager();
        long firstInstallTime = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the result stays 0 and is written to the cache, which still
            // counts as not cached.
            e.printStackTrace();
        }
        sfirstInstallTime = firstInstallTime;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return firstInstallTime;
    }

    /**
     * Chooses the MAC source by API level: below 23 the Wi-Fi connection info, exactly 23 the
     * output of a shell command, and 24 and above the NetworkInterface list. Any non-null result
     * is cached, including an empty string, so an empty answer sticks for the life of the process.
     */
    public static String getMac(Context context) {
        if (sMac != null) {
            for (int j = 0; j < 10; j++) {
            }
            return sMac;
        }
        String mac = null;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 23) {
            mac = getMacDefault(context);
        } else if (sdkInt < 24) {
            mac = getMacAddress();
        } else {
            mac = getMacFromHardware();
        }
        // A null result is not cached, so the chosen source is queried again on the next call.
        if (mac != null) {
            sMac = mac;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < sdkInt) {
            System.out.println("code to eat roast chicken");
        }
        return mac;
    }

    /**
     * Runs a command through Runtime.exec and returns the first line it prints, trimmed. It
     * returns null when the command prints nothing or an IOException occurs.
     */
    private static String getMacAddress() {
        String macSerial = null;
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec(StringLookup.decode(""));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop ends after the first non-null line, or when readLine returns null at end of
            // output.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return macSerial;
    }

    /**
     * A null context returns an empty string while missing connection info returns null. getMac
     * caches the first but not the second, so the two cases behave differently on later calls.
     */
    private static String getMacDefault(Context context) {
        String mac = "";
        if (context == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return mac;
        }

        // The service is fetched from the application context rather than the caller's context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(StringLookup.decode(""));
        WifiInfo info = null;
        try {
            // Exceptions from getConnectionInfo are swallowed and leave info null, which leads to
            // the null return below.
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps the case mapping independent of the device locale, so letters
            // such as i are not mapped to locale-specific forms.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return mac;
    }

    /**
     * Finds the interface whose name matches a StringLookup value, ignoring case, and renders its
     * hardware address with a per-byte format pattern. It returns an empty string when no
     * interface matches, the address is null, or any exception occurs.
     */
    private static String getMacFromHardware() {
        try {
            // If getNetworkInterfaces returns null, the first nextElement call throws, and the
            // catch below turns that into an empty string.
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            // 遍历完毕时 nextElement 抛出异常，由下方 catch 处理
            while (true) {
                NetworkInterface nif = all.nextElement();
                if (nif == null) {
                    break;
                }
                if (nif.getName().equalsIgnoreCase(StringLookup.decode(""))) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        for (int i = 0; i < 10; i++) {
                        }
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    // Each byte is boxed and passed to String.format with the looked-up pattern.
                    // For a 6-byte address, the pattern is applied six times before the trim
                    // below.
                    for (Byte b : macBytes) {
                        res1.append(String.format(StringLookup.decode(""), b));
                    }

                    if (!TextUtils.isEmpty(res1)) {
                        // Removes the last character the per-byte pattern produced, so a separator
                        // at the end of that pattern does not trail the result.
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    String result = res1.toString();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 10; i++) {
        }
        return "";
    }

    /**
     * A null manufacturer is replaced by a looked-up default before the comparison. Otherwise the
     * trimmed value is matched, ignoring case, against two looked-up names.
     */
    public static boolean isHwPhone() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringLookup.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean result = StringLookup.decode("").equalsIgnoreCase(manufacturer) || StringLookup.decode("").equalsIgnoreCase(manufacturer);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * Returns true only on a matching manufacturer whose global setting reads exactly 1. Other
     * manufacturers, a missing setting, or any other value give false.
     */
    public static boolean isOpenHwShare(Context context) {
        boolean hwPhone = isHwPhone();
        if (!hwPhone) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }

        int val;
        boolean result;
        try {
            val = Settings.Global.getInt(context.getContentResolver(), StringLookup.decode(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        if (val == 1) {
            result = true;
        } else {
            result = false;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * The count of processors currently available to the JVM, which can differ between calls on
     * devices that take cores offline.
     */
    public static int getNumberOfCPUCores() {
        int result = Runtime.getRuntime().availableProcessors();
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.decode(""));
        // Reads metrics of the default display through the WindowManager, so the height is in
        // physical pixels.
        wm.getDefaultDisplay().getMetrics(dm);
        int result = dm.heightPixels;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.decode(""));
        // Uses the same metrics source as getDisplayHeight, so the width and height from these two
        // methods agree.
        wm.getDefaultDisplay().getMetrics(dm);
        int result = dm.widthPixels;
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }

    public static String getDisplay(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        // Joins width, a looked-up separator and height, in that order, for example 1080,
        // separator, 2340.
        String result = dm.widthPixels + StringLookup.decode("") + dm.heightPixels;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Maps the active network to a label: Wi-Fi gets one label, mobile gets a label chosen by
     * subtype, and any other type gets another. It returns an empty string when no network is
     * active. An exception returns whatever label was set before it, which is empty if it came
     * before any assignment.
     */
    public static String buildNetworkState(Context context) {
        String sState = "";
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringLookup.decode(""));
            NetworkInfo netinfo = manager.getActiveNetworkInfo();
            if (netinfo != null) {
                if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    sState = StringLookup.decode("");
                } else if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Subtype codes 1 and 2 share one label, codes 3 through 17 (except 13 and 16)
                    // share a second, and 13 has its own. Any other code, including 16 and 0,
                    // falls to the default label.
                    switch (netinfo.getSubtype()) {
                        case 1:
                        case 2:
                            sState = StringLookup.decode("");
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            sState = StringLookup.decode("");
                            break;
                        case 13:
                            sState = StringLookup.decode("");
                            break;
                        default:
                            sState = StringLookup.decode("");
                            break;
                    }
                } else {
                    sState = StringLookup.decode("");
                }
            } else {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return "";
            }
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sState;
    }

    /**
     * True only when a network is active, connected and of Wi-Fi type. A null context, a null
     * manager or an exception all give false.
     */
    public static boolean isWifiEnable(Context context) {
        boolean isEnable = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringLookup.decode(""));
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        isEnable = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isEnable;
    }

    /**
     * Unlike isWifiEnable, any connected active network counts, whatever its type.
     */
    public static boolean isNetworkOK(Context context) {
        boolean isNetWorkOK = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringLookup.decode(""));
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        isNetWorkOK = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isNetWorkOK;
    }

    /**
     * Returns an empty string when the package lookup fails. If the package declares no version
     * name, the returned value is whatever PackageInfo holds, which can be null.
     */
    public static String buildVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return versionName;
    }

    /**
     * Uses the int versionCode field and returns 0 on failure, so 0 cannot be told apart from a
     * real code of 0.
     */
    public static int buildVersionCode(Context context) {
        int code = 0;
        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return code;
    }

    public static boolean isOpenUsbDebug(Context context) {
        ContentResolver cr = context.getContentResolver();
        boolean enableUsbDebug = false;
        // A missing setting reads as the default 0. Any nonzero value counts as enabled.
        if (Settings.Secure.getInt(cr, StringLookup.decode(""), 0) != 0) {
            enableUsbDebug = true;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enableUsbDebug;
    }

    public static boolean isOpenDevelopmentSettings(Context context) {
        ContentResolver cr = context.getContentResolver();
        // Same rule as isOpenUsbDebug: the setting falls back to 0 when absent, and any nonzero
        // value means open.
        boolean open = Settings.Secure.getInt(cr, StringLookup.decode(""), 0) != 0;
        for (int i = 0; i < 10; i++) {
        }
        return open;
    }

    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        if (sImei != null) {
            if (!TextUtils.isEmpty(sImei)) {
                String logImeiStart = StringLookup.decode("");
                String logImei = logImeiStart + sImei;
            }
            for (int i = 0; i < 10; i++) {
            }
            return sImei;
        }
        String imei = null;
        // On API levels below 29, the service must be registered, because isOnlyPreInit is called
        // on it without a null check.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String logImeiStart;
        String logImei;
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.Q) {
            logImeiStart = StringLookup.decode("");
            logImei = StringLookup.decode("");
            imei = "";
        } else if (!service.isOnlyPreInit()
                && ContextCompat.checkSelfPermission(context, StringLookup.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringLookup.decode(""));
            if (version >= Build.VERSION_CODES.O) {
                imei = manager.getImei();
            } else {
                imei = manager.getDeviceId();
            }
            if (imei == null) {
                sImei = "";
                logImeiStart = StringLookup.decode("");
                logImei = StringLookup.decode("");
            } else {
                logImeiStart = StringLookup.decode("");
                logImei = logImeiStart + imei;
            }
        } else {
            logImeiStart = StringLookup.decode("");
            logImei = StringLookup.decode("");
        }
        // Whatever imei holds is cached here. A null result from the manager, or a skipped read,
        // leaves sImei null, so the lookup runs again on the next call.
        sImei = imei;
        if (System.currentTimeMillis() < version) {
            System.out.println("i am a java");
        }
        return imei;
    }

    // 获取imsi
    public static String getIMSI(Context context) {
        // Not cached, so each call queries the TelephonyManager again. Below API 29 with the
        // permission, it returns the subscriber ID, which may be null. Otherwise it returns a
        // looked-up default.
        String result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, StringLookup.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringLookup.decode(""));
            result = manager.getSubscriberId();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        } else {
            String IMSI = StringLookup.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return IMSI;
        }
    }

    public static String getCnUser(Context context) {
        // 获取运营商
        String cnu = StringLookup.decode("");
        try {
            if (context != null) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(StringLookup.decode(""));
                cnu = manager.getSimOperator();
            }
        } catch (Throwable th) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cnu;
    }

    /**
     * With a registered debug service, the ID from AndroidIdUtils is returned first, bypassing
     * both the cache and the disable switch. Otherwise it returns the cached ID, or an empty
     * string when the service turns IDs off, or else reads the ID from settings.
     */
    public static String getAndroidId(Context context) {
        IModuleSceneAdService moduleSceneAdService =
                ModuleService.getService(IModuleSceneAdService.class);
        if (moduleSceneAdService != null && moduleSceneAdService.isDebug()) {
            String androidId =
                    AndroidIdUtils.getAndroidId(context,
                            moduleSceneAdService.getPrdId());
            if (!TextUtils.isEmpty(androidId)) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return androidId;
            }
        }

        if (sAndroidId != null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return sAndroidId;
        }

        // From here the service is used without a null check, so it must be registered whenever no
        // ID is cached.
        if (moduleSceneAdService.isDisableAndroidId()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return "";
        }

        // getDeviceAndroidId also writes sAndroidId, even with an empty value. An empty value is
        // therefore cached there, even though this method only assigns non-empty ones.
        final String deviceAndroidId = getDeviceAndroidId(context);
        if (!TextUtils.isEmpty(deviceAndroidId)) {
            sAndroidId = deviceAndroidId;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return deviceAndroidId;
    }

    /**
     * The cache is checked before the disable switch. Once an ID has been read, turning IDs off
     * later does not hide it.
     */
    public static String getDeviceAndroidId(Context context) {
        if (sAndroidId != null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return sAndroidId;
        }

        final IModuleSceneAdService moduleSceneAdService =
                ModuleService.getService(IModuleSceneAdService.class);

        if (moduleSceneAdService.isDisableAndroidId()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }

        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(), StringLookup.decode(""));
            // The cache is set only when a context exists. A null context returns null and leaves
            // the cache empty.
            sAndroidId = androidId;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return androidId;
    }

    /**
     * Prefers the SIM country ISO code. If it is missing, empty or throws, it falls back to the
     * default locale's country, lowercased, so the result can be empty when the locale has no
     * country.
     */
    public static String local(Context ctx) {
        String cnu = null;
        try {
            TelephonyManager manager = (TelephonyManager) ctx.getSystemService(StringLookup.decode(""));
            if (manager != null) {
                cnu = manager.getSimCountryIso();
            }
        } catch (Throwable th) {
            cnu = null;
        }
        if (cnu == null || cnu.equals("")) {
            Locale locale = Locale.getDefault();
            cnu = locale.getCountry().toLowerCase();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cnu;
    }

    /**
     * Formats language and country with a looked-up pattern, using the SIM country when present.
     * Otherwise it uses the default locale's country.
     */
    public static String language(Context ctx) {
        String cnu = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager manager = (TelephonyManager) ctx.getSystemService(StringLookup.decode(""));
            if (manager != null) {
                cnu = manager.getSimCountryIso();
                if (cnu != null && !cnu.equals("")) {
                    cnu = String.format(StringLookup.decode(""), locale.getLanguage().toLowerCase(), cnu.toLowerCase());
                }
            }
        } catch (Throwable th) {

        }
        // This fallback also runs when the TelephonyManager throws or is null, so the language
        // always comes from the default locale.
        if (cnu == null || cnu.equals("")) {
            cnu = String.format(StringLookup.decode(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (cnu == null) {
            cnu = StringLookup.decode("");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return cnu;
    }

    /**
     * Returns false whenever the Android ID from NetSeverUtils is empty or the application is
     * null. Otherwise it returns A, or its negation, depending on the last character of that ID.
     */
    public static boolean userA(boolean A) {
        Application application = ModuleService.getService(IModuleSceneAdService.class).getApplication();
        String androidId = application == null ? "" : NetSeverUtils.getAndroidId(application);
        if (TextUtils.isEmpty(androidId)) {
            for (int i = 0; i < 10; i++) {
            }
            return false;
        }

        char lastChar = androidId.charAt(androidId.length() - 1);
        // androidId 末位字符为偶数时取反
        if (lastChar % 2 != 1) {
            A = !A;
        }
        String log = StringLookup.decode("") + lastChar + StringLookup.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return A;
    }

    /**
     * With A fixed to true, the result is true when the ID's last char code is odd. It is false
     * when that code is even or the ID is empty.
     */
    public static boolean singularUserA() {
        boolean single = userA(true);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return single;
    }

    /**
     * Below API 19 it returns true without checking. Otherwise it asks AppOpsManager for a
     * looked-up operation on this app's uid and package, and returns false on any exception.
     */
    public static boolean isStatAccessPermissionSet(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringLookup.decode(""));
                int mode = appOpsManager.checkOpNoThrow(StringLookup.decode(""),
                        applicationInfo.uid, applicationInfo.packageName);
                // mode is reassigned here, so only this second checkOpNoThrow call decides the
                // result.
                mode = appOpsManager.checkOpNoThrow(StringLookup.decode(""),
                        applicationInfo.uid,
                        applicationInfo
                                .packageName);

                boolean temp = mode == AppOpsManager.MODE_ALLOWED;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return temp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    /**
     * Returns the cached pair once one exists. Otherwise it needs API below 23 or at least one of
     * two permissions, plus an enabled location service, and returns null when either check fails.
     */
    public static double[] getLocation(Context context) {
        if (sLocation != null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sLocation;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions must be denied to give up here; holding either one is enough to
            // continue.
            if (ContextCompat.checkSelfPermission(context, StringLookup.decode(""))
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, StringLookup.decode(""))
                    != PackageManager.PERMISSION_GRANTED) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return null;
            }
        }

        if (!isLocationServiceOpen(context)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        Location finalLocation = null;

        LocationManager locationManager = (LocationManager) context.getSystemService(StringLookup.decode(""));
        // getProviders(true) lists only enabled providers, and each one's last known fix is
        // compared.
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (finalLocation == null) {
                finalLocation = location;
                continue;
            }
            // A smaller accuracy radius is better, so a 20 m fix replaces a 50 m one. On a tie,
            // the earlier provider's fix is kept.
            if (location.getAccuracy() < finalLocation.getAccuracy()) {
                finalLocation = location;
            }
        }

        // A null result is not cached, so a later call can pick up a fix that arrives afterwards.
        if (finalLocation == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        } else {
            sLocation = new double[]{
                    finalLocation.getLongitude(),
                    finalLocation.getLatitude()
            };
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sLocation;
        }
    }

    /**
     * True when either of two providers, named by StringLookup, is enabled.
     */
    private static boolean isLocationServiceOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(StringLookup.decode(""));
        boolean isOnGps = locationManager.isProviderEnabled(StringLookup.decode(""));

        boolean isOnNetwork = locationManager.isProviderEnabled(StringLookup.decode(""));

        boolean result = isOnGps || isOnNetwork;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * Schedules one background read of both user agents. sHasGetUA is set right after scheduling,
     * so later calls return at once, even if the task failed or has not run yet.
     */
    public static void initUserAgent(Context context) {
        if (sHasGetUA) {
            return;
        }
        if (sUserAgentWeb == null && sUserAgentHttp == null) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The HTTP agent comes from a JVM system property and is assigned before
                        // the WebView call. A Throwable from getDefaultUserAgent therefore leaves
                        // the HTTP agent set and the web agent null.
                        sUserAgentHttp = System.getProperty(StringLookup.decode(""));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        sUserAgentWeb = WebSettings.getDefaultUserAgent(context);
                        for (int i = 0; i < 10; i++) {
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < 10; i++) {
                    }
                }
            });
            sHasGetUA = true;
        }
    }

    /**
     * Returns null until the task started by initUserAgent has completed.
     */
    public static String getUserAgentWeb() {
        String result = sUserAgentWeb;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Like getUserAgentWeb, this returns null until the task started by initUserAgent has run.
     */
    public static String getUserAgentHttp() {
        String result = sUserAgentHttp;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
