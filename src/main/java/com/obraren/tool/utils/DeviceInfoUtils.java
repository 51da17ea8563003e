/*
 * Static helpers that report device, locale and platform details, such as the SIM or locale region
 * tag, time zone, IMEI, WebView user agent, a secure setting, a reflected dimension resource, a
 * property-based type code, brand, model and OS version. Three values are cached in static fields
 * after the first successful read: cachedUserAgent, cachedImei and cachedDimension. Each later
 * call returns the cached value, and a failed read leaves the field empty so the next call tries
 * again. Property names, permission names and format patterns all come from StringLookup.decode
 * when the class loads or at the point of use. getPropertyTypeCode uses readProperty on newer API
 * levels and reads a properties file on older ones.
 */
package com.obraren.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class DeviceInfoUtils {
    /**
     * Stays null until getUserAgent runs on the main thread and a WebView is created there without
     * throwing.
     */
    private static String cachedUserAgent;

    /**
     * Property names checked by getPropertyTypeCode, in groups: keys 1 to 3 give code 2, keys 4 to
     * 7 give code 5, keys 8 to 10 give code 3, and keys 11 to 13 give code 6.
     */
    private static final String propertyKey1 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey2 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey3 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey4 = com.obraren.step_obraren.StringLookup.decode("");
    /**
     * The value of propertyKey4 must contain this substring to count toward code 5, so having the
     * key alone is not enough.
     */
    private static final String propertyValueMarker = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey5 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey6 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey7 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey8 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey9 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey10 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey11 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey12 = com.obraren.step_obraren.StringLookup.decode("");
    private static final String propertyKey13 = com.obraren.step_obraren.StringLookup.decode("");
    /**
     * -1 means not resolved yet, and a failed lookup leaves it at -1 so the next call tries again.
     */
    private static int cachedDimension = -1;

    /**
     * Builds a lowercased language-region tag from the default locale's language and the SIM
     * country. It uses the locale's own country instead when there is no SIM country or when
     * telephony access throws.
     */
    public static String getLocaleTag(Context context) {
        String ret = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager manager = context.getSystemService(TelephonyManager.class);
            if(manager != null) {
                // An empty ISO code, for example when no SIM is present, is not formatted, so it
                // reaches the fallback below.
                ret = manager.getSimCountryIso();
                if(ret != null && !ret.equals(""))
                    ret = String.format(com.obraren.step_obraren.StringLookup.decode(""), locale.getLanguage().toLowerCase(), ret.toLowerCase());
            }
        } catch (Throwable e) {
        }

        // Covers a missing TelephonyManager, an empty or null SIM country, and any Throwable
        // caught above.
        if(ret == null || ret.equals(""))
            ret = String.format(com.obraren.step_obraren.StringLookup.decode(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        if(ret == null)
            ret = com.obraren.step_obraren.StringLookup.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }

    public static String getTimeZoneName() {
        // Passing false selects the standard-time name even while daylight saving time is in
        // effect, and SHORT selects the abbreviated form.
        String displayName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return displayName;
    }

    /**
     * An empty string means not read yet, so a null or empty read is retried on the next call.
     */
    private static String cachedImei = "";

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(cachedImei)) {
            for (int i = 0; i < 10; i++) {}
            return cachedImei;
        }

        // On API 29 and later this returns an empty string without reading or caching anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return "";
        }
        // Without the permission whose name comes from StringLookup.decode, the method skips to
        // the final empty return.
        if (ContextCompat.checkSelfPermission(context, com.obraren.step_obraren.StringLookup.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
            // getImei is used on API 26 and later and getDeviceId below that. A null result is
            // stored and returned, and TextUtils.isEmpty then treats it as not cached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cachedImei = telephonyManager.getImei();
            } else {
                cachedImei = telephonyManager.getDeviceId();
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return cachedImei;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return "";
    }

    /**
     * Returns the default WebView user agent. If the cache is empty and the call is off the main
     * thread, it returns the current cached value, which may be null.
     */
    public static String getUserAgent(Context context) {
        if (TextUtils.isEmpty(cachedUserAgent)) {
            // A WebView can only be constructed on the main thread, so other threads never fill
            // the cache.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                try {
                    WebView webView = new WebView(context);
                    cachedUserAgent = webView.getSettings().getUserAgentString();
                } catch (Exception ex) {
                    // A failed WebView construction leaves the cache empty, and the next
                    // main-thread call tries again.
                    ex.printStackTrace();
                }
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return cachedUserAgent;
    }

    public static String getSecureSetting(Context context) {
        // A null context returns null without touching the resolver. Otherwise the result is the
        // secure setting's current value, or null if it is not set.
        String id = context != null ? Settings.Secure.getString(context.getContentResolver(), com.obraren.step_obraren.StringLookup.decode("")) : null;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return id;
    }

    /**
     * Resolves a dimension resource id through reflection and caches its pixel size.
     */
    public static int getResourceDimension(Context context) {
        if (cachedDimension != -1) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return cachedDimension;
        }

        Class<?> c;
        Object obj;
        Field field;
        int x;
        try {
            // Loads the class named by StringLookup.decode and creates it with its no-argument
            // constructor. It reads a public field, parses the field's string form as an int
            // resource id, and resolves that id to whole pixels.
            c = Class.forName(com.obraren.step_obraren.StringLookup.decode(""));
            obj = c.newInstance();
            field = c.getField(com.obraren.step_obraren.StringLookup.decode(""));
            x = Integer.parseInt(field.get(obj).toString());
            cachedDimension = context.getResources().getDimensionPixelSize(x);
        } catch (Exception ex) {
            // Any step failing, such as a missing class or field, a non-numeric value or an
            // unknown resource, keeps cachedDimension at -1, and that value is what the method
            // returns.
            ex.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cachedDimension;
    }

    /**
     * Returns a type code derived from which of the known properties are present.
     */
    public static int getPropertyTypeCode() {
        // Above API 25, properties are read through readProperty. On API 25 and below, a
        // properties file under the system root directory is parsed. The two paths check the
        // groups in a different order. For example, if a device has both propertyKey1 and
        // propertyKey8, the newer path returns 3 and the older path returns 2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // readProperty gets "" as its default, so a missing property and an empty one are
            // treated the same.
            if (!TextUtils.isEmpty(readProperty(propertyKey8, "")) || !TextUtils.isEmpty(readProperty(propertyKey9, "")) || !TextUtils.isEmpty(readProperty(propertyKey10, ""))) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 3;
            }
            else if (!TextUtils.isEmpty(readProperty(propertyKey1, "")) || !TextUtils.isEmpty(readProperty(propertyKey2, "")) || !TextUtils.isEmpty(readProperty(propertyKey3, ""))) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return 2;
            }
            else if ((!TextUtils.isEmpty(readProperty(propertyKey4, "")) && readProperty(propertyKey4, "").contains(propertyValueMarker)) || !TextUtils.isEmpty(readProperty(propertyKey5, "")) || !TextUtils.isEmpty(readProperty(propertyKey6, "")) || !TextUtils.isEmpty(readProperty(propertyKey7, ""))) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 5;
            }
            else if (!TextUtils.isEmpty(readProperty(propertyKey11, "")) || !TextUtils.isEmpty(readProperty(propertyKey12, "")) || !TextUtils.isEmpty(readProperty(propertyKey13, ""))) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 6;
            } else {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // No known property was found, so the result is 1.
                return 1;
            }
        } else {
            FileInputStream is = null;
            Properties prop = null;
            try {
                // root Directory
                File rootDirectory = Environment.getRootDirectory();
                File propFile = new File(rootDirectory, com.obraren.step_obraren.StringLookup.decode(""));
                is = new FileInputStream(propFile);
                prop = new Properties();
                prop.load(is);
                // This path tests for null, so a key that is present with an empty value still
                // counts here, unlike on the readProperty path.
                if (prop.getProperty(propertyKey1) != null || prop.getProperty(propertyKey2) != null || prop.getProperty(propertyKey3) != null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return 2;
                }
                else if ((prop.getProperty(propertyKey4) != null && prop.getProperty(propertyKey4).contains(propertyValueMarker)) || prop.getProperty(propertyKey5) != null || prop.getProperty(propertyKey6) != null || prop.getProperty(propertyKey7) != null) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return 5;
                }
                else if (prop.getProperty(propertyKey8) != null || prop.getProperty(propertyKey9) != null || prop.getProperty(propertyKey10) != null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return 3;
                }
                else if (prop.getProperty(propertyKey11) != null || prop.getProperty(propertyKey12) != null || prop.getProperty(propertyKey13) != null) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return 6;
                } else {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return 1;
                }
            } catch (Exception e) {
                // A missing or unreadable file lands here and falls through to the final return of
                // 1.
                e.printStackTrace();
            } finally {
                // The finally block also runs after each return inside the try, so the stream is
                // closed on every exit.
                try {
                    if (is != null) {
                        is.close();
                        is = null;
                    }
                    if (prop != null) {
                        prop.clear();
                        prop = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Reached only when the older file-reading path throws.
        return 1;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return brand;
    }

    public static String getOsVersion() {
        // When SystemPropertyUtils.matchesSystemValue() is true, the value from
        // SystemPropertyUtils.getMethodName() takes the place of Build.VERSION.RELEASE.
        if (SystemPropertyUtils.matchesSystemValue()) {
            String version = SystemPropertyUtils.getMethodName();
            for (int i = 0; i < 10; i++) {}
            return version;
        }
        String release = Build.VERSION.RELEASE;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return release;
    }

    /**
     * Looks up a property through a reflected static getter, falling back to the default on failure.
     */
    private static String readProperty(String name, String defaultValue) {
        try {
            // The class and method names come from StringLookup.decode. The method is looked up
            // with a (String, String) signature and invoked with the name and default.
            Class<?> clazz = Class.forName(com.obraren.step_obraren.StringLookup.decode(""));
            Method method = clazz.getMethod(com.obraren.step_obraren.StringLookup.decode(""), String.class, String.class);
            // For a static method, invoke ignores the receiver argument, and a non-String result
            // makes the cast throw, which the catch below handles.
            String value = (String) method.invoke(clazz, name, defaultValue);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return value;
        } catch (Exception e) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
        return defaultValue;

    }

    public static String getModel() {
        String model = Build.MODEL;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return model;
    }

    public static String getTimeZoneId() {
        // Returns the zone ID, for example "Europe/Paris", unlike getTimeZoneName, which returns a
        // display name.
        String id = TimeZone.getDefault().getID();
        for (int i = 0; i < 10; i++) {}
        return id;
    }
}
