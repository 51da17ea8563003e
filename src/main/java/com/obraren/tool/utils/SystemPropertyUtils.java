/*
 * Reads system properties through a reflectively loaded class and a getter that takes one String,
 * with both names coming from decoded strings. When the call fails or gives an empty value, the
 * reader falls back to a default. getMethodName combines two such reads: it finds where one
 * property's value, the lookup keyword, appears in another property's value and cuts up to the
 * first '('. matchesSystemValue separately calls a public no-argument method and compares its
 * result with a decoded constant, ignoring case.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

public class SystemPropertyUtils {
    /**
     * The class is passed as the receiver to invoke, which a static method ignores. A null result,
     * an empty result and any Throwable all end with defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName(StringDecoder.decode(""));
            Method method = clz.getDeclaredMethod(StringDecoder.decode(""), String.class);
            value = (String) method.invoke(clz, key);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            } else {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return value;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            value = defaultValue;
        }
        return value;
    }

    public static String getMethodName() {
        // An unset or unreadable property gives "" right away, before the keyword is even read.
        String str = getSystemProperty(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(str)) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return "";
        }
        // Text from the keyword up to the first opening parenthesis
        int indexOf = str.indexOf(getLookupKeyword());
        // The '(' is the first one in the whole string, not the first after the keyword. For
        // "foo.bar(1)" with keyword "foo", indexOf is 0 and the '(' is at 7, so the result is
        // "foo.bar". For "a(b) foo.x(", the first '(' comes before the keyword, so the result is
        // "".
        int indexOf2 = str.indexOf('(');
        if (indexOf != -1 && indexOf2 != -1 && indexOf < indexOf2) {
            String substring = str.substring(indexOf, indexOf2);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return substring;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return "";
    }

    public static String getLookupKeyword() {
        String systemProperty = getSystemProperty(StringDecoder.decode(""), "");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return systemProperty;
    }

    /**
     * getMethod finds only public methods, including inherited ones. A null result makes toString
     * throw, and that is caught like any other failure, which gives false.
     */
    public static boolean matchesSystemValue() {
        try {
            Class<?> clz = Class.forName(StringDecoder.decode(""));
            Method method = clz.getMethod(StringDecoder.decode(""));
            Object invoke = method.invoke(clz);
            boolean equalsIgnoreCase = StringDecoder.decode("").equalsIgnoreCase(invoke.toString());
            for (int i = 0; i < 10; i++) {
            }
            return equalsIgnoreCase;
        } catch (Throwable th) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
    }
}
