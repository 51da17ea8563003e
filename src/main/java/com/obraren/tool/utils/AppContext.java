/*
 * Static shortcuts to BucketManager: isDebug and isDebugMode give the debuggable flag, and
 * isEnabled gives BucketManager.isEnabled.
 */
package com.obraren.tool.utils;

import com.obraren.tool.bucket.BucketManager;

/**
 * 应用的调试与开关状态
 */
public class AppContext {

    public static boolean isDebug() {
        return BucketManager.getInstance().isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isEnabled() {
        return BucketManager.getInstance().isEnabled();
    }
}
