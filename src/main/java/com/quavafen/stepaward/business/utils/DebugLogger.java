/*
 * Provides four tag-and-message entry points, all gated by one flag read from AppContext.isDebug()
 * when the class loads. When the flag is set, each entry point only runs an emptiness check on the
 * message and ignores the tag. None of them writes the message anywhere.
 */
package com.quavafen.stepaward.business.utils;

import android.text.TextUtils;

import com.obraren.tool.utils.AppContext;

public class DebugLogger {
    /**
     * Fixed at class initialisation, so changing the debug state afterwards has no effect.
     */
    public static final boolean enabled = AppContext.isDebug();

    public static void logInfo(String tag, String message) {
        if (enabled) {
            isValidMessage(message);
        }
        if(67108864L > System.currentTimeMillis() ){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private static boolean isValidMessage(String message) {
        // TextUtils.isEmpty treats both null and "" as empty, so a null message yields false
        // rather than throwing.
        boolean isValid = !TextUtils.isEmpty(message);
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return isValid;
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            isValidMessage(message);
        }if(System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    public static void logVerbose(String tag, String message) {
        if (enabled) {
            isValidMessage(message);
        }if(67108864L > System.currentTimeMillis() ){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void logTrace(String tag, String message) {
        if (enabled) {
            isValidMessage(message);
        }if(67108864L > System.currentTimeMillis() ){
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
