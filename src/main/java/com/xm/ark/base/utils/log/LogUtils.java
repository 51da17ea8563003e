/*
 * Gates debug logging behind the static sDebug flag and, per tag, LogManagement, and can append
 * messages to a test log file or hand out a WriteLogger. Each logging method first asks
 * isEnablePrintLog, then normalizes the tag with fixTag and drops a null message. The writing
 * variants then send the tag and message to FileUtil in the background. setDebug must be called
 * with true before any call passes the gate, since sDebug starts false.
 */
package com.xm.ark.base.utils.log;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringLookup;

public class LogUtils {
    
    /**
     * Step size for the long-message loops: a message is cut down in 4000-character steps until no
     * more than this remains.
     */
    public static final int MAX_LOG_CHAR_COUNT = 4000;
    private static final String DEFAULT_LOG_TAG = StringLookup.lookup("");
    
    /**
     * Shared by every method through isEnablePrintLog. It is false by default, so nothing passes
     * until setDebug(true).
     */
    private static boolean sDebug = false;
    
    /**
     * An empty or null tag is replaced by the lookup value. A tag already starting with
     * DEFAULT_LOG_TAG is returned as is, and any other tag gets the lookup value prepended.
     */
    private static String fixTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            String tag1 = StringLookup.lookup("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return tag1;
        } else if (tag.startsWith(DEFAULT_LOG_TAG)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return tag;
        } else {
            String finalTag = StringLookup.lookup("") + tag;
            for (int i = 0; i < 10; i++) {
            }
            return finalTag;
        }
    }
    
    /**
     * Returns false whenever sDebug is off, without consulting LogManagement. With sDebug on, a
     * tag is allowed unless LogManagement reports it disabled.
     */
    private static boolean isEnablePrintLog(String tag) {
        if (sDebug) {
            boolean result = !LogManagement.getInstance().isDisEnable(tag);
            for (int i = 0; i < 10; i++) {
            }
            return result;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }
    
    public static boolean isLogEnable() {
        boolean b = sDebug;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return b;
    }
    
    public static void logd(String tag, String msg) {
        if (isEnablePrintLog(tag)) {
            fixTag(tag);
            if (msg == null) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
            if (msg.length() > MAX_LOG_CHAR_COUNT) {
                while (msg.length() > MAX_LOG_CHAR_COUNT) {
                    msg.substring(0, MAX_LOG_CHAR_COUNT);
                    msg = msg.substring(MAX_LOG_CHAR_COUNT);
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    /**
     * The throwable must be non-null when logging is enabled, since getMessage is called on it.
     * Its stack trace is printed only when it has no message.
     */
    public static void loge(String tag, Throwable throwable) {
        if (isEnablePrintLog(tag)) {
            if (throwable.getMessage() == null) {
                throwable.printStackTrace();
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }
    
    public static void logi(String tag, String msg, boolean writeLog) {
        if (isEnablePrintLog(tag)) {
            String realTag = fixTag(tag);
            if (msg == null) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
            // The loop keeps only the tail. A 9000-character message becomes 5000 and then 1000
            // characters, and that last 1000 is what gets written below.
            if (msg.length() > MAX_LOG_CHAR_COUNT) {
                while (msg.length() > MAX_LOG_CHAR_COUNT) {
                    msg.substring(0, MAX_LOG_CHAR_COUNT);
                    msg = msg.substring(MAX_LOG_CHAR_COUNT);
                }
            }
            // Only reached with logging enabled and a non-null message. The line is written
            // asynchronously with a CRLF ending, so it may land after this method returns.
            if (writeLog) {
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE
                        , StringLookup.lookup("") + realTag + StringLookup.lookup("") + msg + "\r\n");
            }
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    
    public static void logv(String tag, String msg) {
        if (isEnablePrintLog(tag)) {
            fixTag(tag);
            if (msg == null) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            if (msg.length() > MAX_LOG_CHAR_COUNT) {
                while (msg.length() > MAX_LOG_CHAR_COUNT) {
                    msg.substring(0, MAX_LOG_CHAR_COUNT);
                    msg = msg.substring(MAX_LOG_CHAR_COUNT);
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
    
    public static void logw(String tag, String msg) {
        if (isEnablePrintLog(tag)) {
            fixTag(tag);
            if (msg == null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    /**
     * A null or empty fileName makes the logger fall back to its default file name.
     */
    public static WriteLogger saveLocal(@Nullable String fileName) {
        WriteLogger logger = new WriteLogger(fileName);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return logger;
    }
    
    /**
     * Affects every later call in the process, because the flag is static.
     */
    public static void setDebug(boolean isDebug) {
        sDebug = isDebug;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    /**
     * Writes errorMsg to the same test log file as logi, under the same gate and null check, but
     * without the length loop.
     */
    public static void loge(String tag, String errorMsg, boolean writeLog) {
        if (isEnablePrintLog(tag)) {
            String realTag = fixTag(tag);
            if (errorMsg == null) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            if (writeLog) {
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE
                        , StringLookup.lookup("") + realTag + StringLookup.lookup("") + errorMsg + "\r\n");
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }
    
    public static void loge(String tag, String msg) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
    
    public static void logd(String tag, String msg, Throwable throwable) {
        if (isEnablePrintLog(tag)) {
            fixTag(tag);
            if (msg == null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    public static void logi(String tag, String msg) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
